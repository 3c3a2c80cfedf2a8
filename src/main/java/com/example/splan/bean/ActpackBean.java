/*
 * Describes a user's list of packs: a cap and a count, rope-length bounds, a maximum user weight
 * as text with its unit code, and the list itself. Each PackListBean item records one pack entry
 * with its act, weight, rope length, images, state, mirror setting and a timestamp. Fields are
 * plain with getters and setters only, so nothing keeps the count, the cap and the list
 * consistent.
 */
package com.example.splan.bean;

import java.util.List;

public class ActpackBean {

    /**
     * pack_num and pack_max are stored as given; nothing here compares pack_num with pack_max or
     * with the size of pack_list.
     */
    private int pack_max;
    private int pack_num;
    private int rope_length_min;
    private int rope_length_max;
    /**
     * user_weight_max is text paired with the int weight_unit; no conversion happens here.
     */
    private String user_weight_max;
    private int weight_unit;

    public String getUser_weight_max() {
        return user_weight_max;
    }

    public void setUser_weight_max(String user_weight_max) {
        this.user_weight_max = user_weight_max;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    public int getRope_length_min() {
        return rope_length_min;
    }

    public void setRope_length_min(int rope_length_min) {
        this.rope_length_min = rope_length_min;
    }

    public int getRope_length_max() {
        return rope_length_max;
    }

    public void setRope_length_max(int rope_length_max) {
        this.rope_length_max = rope_length_max;
    }

    /* 计划列表 */

    private List<PackListBean> pack_list;


    public int getPack_max() {
        return pack_max;
    }

    public void setPack_max(int pack_max) {
        this.pack_max = pack_max;
    }

    public int getPack_num() {
        return pack_num;
    }

    public void setPack_num(int pack_num) {
        this.pack_num = pack_num;
    }

    public List<PackListBean> getPack_list() {
        return pack_list;
    }

    public void setPack_list(List<PackListBean> pack_list) {
        this.pack_list = pack_list;
    }

    /**
     * Static nested, so items can be built on their own; pack_id and act_id sit side by side with
     * no uniqueness enforced.
     */
    public static class PackListBean {

        private int pack_id;
        private int act_id;
        private String act_name;
        /**
         * weight is kept as a string; its unit code is the separate weight_unit field below.
         */
        private String weight;
        private int rope_length;
        /**
         * Null until set; the getter returns this same list, not a copy.
         */
        private List<String> part_img;

        private int weight_unit;//重量单位

        private int act_state;//活动状态
        private String act_img;
        private int use_mirror;
        /**
         * Explicitly starts at 0L, the same value a long field gets by default, so an unset
         * timestamp reads 0.
         */
        private long timeStamp = 0L;

        public String getAct_img() {
            return act_img;
        }

        public void setAct_img(String act_img) {
            this.act_img = act_img;
        }


        public int getUse_mirror() {
            return use_mirror;
        }

        public void setUse_mirror(int use_mirror) {
            this.use_mirror = use_mirror;
        }


        public int getAct_state() {
            return act_state;
        }

        public void setAct_state(int act_state) {
            this.act_state = act_state;
        }

        public int getWeight_unit() {
            return weight_unit;
        }

        public void setWeight_unit(int weight_unit) {
            this.weight_unit = weight_unit;
        }


        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getPack_id() {
            return pack_id;
        }

        public void setPack_id(int pack_id) {
            this.pack_id = pack_id;
        }

        public int getAct_id() {
            return act_id;
        }

        public void setAct_id(int act_id) {
            this.act_id = act_id;
        }

        public String getAct_name() {
            return act_name;
        }

        public void setAct_name(String act_name) {
            this.act_name = act_name;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getRope_length() {
            return rope_length;
        }

        public void setRope_length(int rope_length) {
            this.rope_length = rope_length;
        }

        public List<String> getPart_img() {
            return part_img;
        }

        public void setPart_img(List<String> part_img) {
            this.part_img = part_img;
        }
    }
}
