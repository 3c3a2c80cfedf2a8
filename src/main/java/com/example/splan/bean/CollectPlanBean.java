package com.example.splan.bean;

import java.util.List;

/**
 * One page of the plans the user collected.
 */
public class CollectPlanBean {

    private int total_page;
    private List<ItemsBean> items;

    public int getTotal_page() {
        return total_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A collected plan card. sex 1 is male; sport_base_pos 1 to 4 is the level; is_del marks a
     * plan its author has deleted.
     */
    public static class ItemsBean {

        private String share_key;
        private String plan_name;
        private String nickname;
        private String headimgurl;
        private String date_show;
        private int sex;
        private String target_name;
        private List<String> part_list;
        private String sport_num_show;
        private String sport_base_name;
        private int sport_base_pos;
        private boolean is_del;

        public String getShare_key() {
            return share_key;
        }

        public String getPlan_name() {
            return plan_name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getDate_show() {
            return date_show;
        }

        public int getSex() {
            return sex;
        }

        public String getTarget_name() {
            return target_name;
        }

        public List<String> getPart_list() {
            return part_list;
        }

        public String getSport_num_show() {
            return sport_num_show;
        }

        public String getSport_base_name() {
            return sport_base_name;
        }

        public int getSport_base_pos() {
            return sport_base_pos;
        }

        public boolean isIs_del() {
            return is_del;
        }
    }
}
