/*
 * Groups a user's weight limits with a list of acts. The outer fields hold the maximum user weight
 * twice, as kg and lb strings, plus a unit code, a limit flag, a cap on acts and rope-length
 * bounds. ActListBean holds per-act values such as weight, rope length and text fields for times,
 * space and second. All members are plain fields behind getters and setters, with no conversion or
 * validation.
 */
package com.example.splan.bean;

import java.util.List;

public class ActWeightBean {

    /**
     * Both maximums are strings and are not derived from each other; setting one leaves the other
     * unchanged.
     */
    private String user_weight_max_kg;
    private int user_weight_unit;
    /**
     * Defaults to false until set; the getter uses the is prefix because the field is a boolean.
     */
    private boolean user_weight_limit;
    private String user_weight_max_lb;
    /**
     * act_max is not checked against the size of act_list by any code here.
     */
    private int act_max;
    private int rope_length_min;
    private int rope_length_max;
    /**
     * Null until setAct_list runs; the getter hands out the stored list itself.
     */
    private List<ActListBean> act_list;

    public int getAct_max() {
        return act_max;
    }

    public void setAct_max(int act_max) {
        this.act_max = act_max;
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

    public boolean isUser_weight_limit() {
        return user_weight_limit;
    }

    public void setUser_weight_limit(boolean user_weight_limit) {
        this.user_weight_limit = user_weight_limit;
    }

    public String getUser_weight_max_kg() {
        return user_weight_max_kg;
    }

    public void setUser_weight_max_kg(String user_weight_max_kg) {
        this.user_weight_max_kg = user_weight_max_kg;
    }

    public String getUser_weight_max_lb() {
        return user_weight_max_lb;
    }

    public void setUser_weight_max_lb(String user_weight_max_lb) {
        this.user_weight_max_lb = user_weight_max_lb;
    }

    public int getUser_weight_unit() {
        return user_weight_unit;
    }

    public void setUser_weight_unit(int user_weight_unit) {
        this.user_weight_unit = user_weight_unit;
    }

    public List<ActListBean> getAct_list() {
        return act_list;
    }

    public void setAct_list(List<ActListBean> act_list) {
        this.act_list = act_list;
    }

    /**
     * Static nested, so items can be created without an outer ActWeightBean. Each item keeps its
     * own weight_unit, separate from user_weight_unit above.
     */
    public static class ActListBean {

        private int act_id;
        private String act_name;
        private String act_img;
        private int act_meter;
        /**
         * Weight stays text, so any numeric parsing and any use of weight_unit happen outside this
         * class.
         */
        private String weight;
        private int weight_unit;
        /**
         * times, space and second are strings too, so a missing value is null, not 0.
         */
        private String times;
        private String space;
        private String second;
        private int use_mirror;
        /**
         * Nothing here bounds this per-act length by rope_length_min or rope_length_max of the
         * outer bean.
         */
        private int rope_length;//绳长

        public int getRope_length() {
            return rope_length;
        }

        public void setRope_length(int rope_length) {
            this.rope_length = rope_length;
        }

        public int getUse_mirror() {
            return use_mirror;
        }

        public void setUse_mirror(int use_mirror) {
            this.use_mirror = use_mirror;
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

        public String getAct_img() {
            return act_img;
        }

        public void setAct_img(String act_img) {
            this.act_img = act_img;
        }

        public int getAct_meter() {
            return act_meter;
        }

        public void setAct_meter(int act_meter) {
            this.act_meter = act_meter;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getWeight_unit() {
            return weight_unit;
        }

        public void setWeight_unit(int weight_unit) {
            this.weight_unit = weight_unit;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getSpace() {
            return space;
        }

        public void setSpace(String space) {
            this.space = space;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }
}
