/*
 * Holds one day of a plan pool: a date string, a completion flag, an int type and a TrainListBean.
 * Its TrainListBean adds a lock flag and a completion-rate string compared with the one in
 * PlanPoolBean, and its action list uses DayPlanBean.ActListBean elements instead of a nested
 * class of its own. Every member is a plain getter or setter, so nothing is checked or derived.
 */
package com.example.splan.bean;

import java.util.List;

public class PlanPoolDayBean {

    /**
     * is_complete : false
     * type : 1
     * train_list : {"train_id":1,"title":"测试训练","group_sum":1,"is_lock":true,"complete_rate":"100%","act_list":[{"id":30,"act_id":28,"act_name":"小腿-推腿机-左","act_img":"_X9htEUpOp_CRHPhylr0yQ==","act_state":1}]}
     */

    private String date;
    private boolean is_complete;
    /**
     * Primitive int, so a missing type reads as 0.
     */
    private int type;
    private TrainListBean train_list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TrainListBean getTrain_list() {
        return train_list;
    }

    public void setTrain_list(TrainListBean train_list) {
        this.train_list = train_list;
    }

    /**
     * A static nested class of its own, separate from PlanPoolBean.PlanContentBean.TrainListBean,
     * so the two cannot be used in place of each other.
     */
    public static class TrainListBean {
        /**
         * train_id : 1
         * title : 测试训练
         * group_sum : 1
         * is_lock : true
         * complete_rate : 100%
         * act_list : [{"id":30,"act_id":28,"act_name":"小腿-推腿机-左","act_img":"_X9htEUpOp_CRHPhylr0yQ==","act_state":1}]
         */

        private int train_id;
        private String title;
        private int group_sum;
        private boolean is_lock;
        /**
         * Kept as text, as in the sample value 100%, so the percent sign is part of the string; a
         * caller that needs a number must parse it.
         */
        private String complete_rate;
        /**
         * The elements are DayPlanBean.ActListBean, not PlanPoolBean's ActListBean, so code that
         * reads this list must use that class; the list is stored by reference.
         */
        private List<DayPlanBean.ActListBean> act_list;

        public int getTrain_id() {
            return train_id;
        }

        public void setTrain_id(int train_id) {
            this.train_id = train_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getGroup_sum() {
            return group_sum;
        }

        public void setGroup_sum(int group_sum) {
            this.group_sum = group_sum;
        }

        public boolean isIs_lock() {
            return is_lock;
        }

        public void setIs_lock(boolean is_lock) {
            this.is_lock = is_lock;
        }

        public String getComplete_rate() {
            return complete_rate;
        }

        public void setComplete_rate(String complete_rate) {
            this.complete_rate = complete_rate;
        }

        public List<DayPlanBean.ActListBean> getAct_list() {
            return act_list;
        }

        public void setAct_list(List<DayPlanBean.ActListBean> act_list) {
            this.act_list = act_list;
        }

    }
}
