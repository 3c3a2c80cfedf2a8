package com.example.splan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the action library: the paged items plus the user's most chosen actions
 * (top_actlist).
 */
public class ActListBean {

    private int total;
    private int total_page;
    private List<ItemsBean> items;
    private List<ItemsBean> top_actlist;

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public List<ItemsBean> getTop_actlist() {
        return top_actlist;
    }

    /**
     * Item type 0 is an action from the server; type 1 is a header row made locally, whose title
     * is kept in act_name. select and part_id are client state.
     */
    public static class ItemsBean implements MultiItemEntity {

        private int act_id;
        private String act_name;
        private String act_img;
        private List<String> part_img;
        private int rope_length;
        private int part_id;
        private boolean select;
        private int itemType;

        public ItemsBean(String title, int itemType) {
            this.act_name = title;
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public int getAct_id() {
            return act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public String getAct_img() {
            return act_img;
        }

        public List<String> getPart_img() {
            return part_img;
        }

        public int getRope_length() {
            return rope_length;
        }

        public int getPart_id() {
            return part_id;
        }

        public void setPart_id(int part_id) {
            this.part_id = part_id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
