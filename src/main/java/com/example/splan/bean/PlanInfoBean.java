/*
 * Describes one plan: a name string, flags for whether it is used and whether it can be shared, a
 * tip string, and a list of PlanContent day entries. PlanContent carries per-day date strings, a
 * completion flag, an int type and a select flag that the sample keys do not list. All members are
 * plain getters and setters with no logic, so the list and strings are null until set and the
 * flags start false.
 */
package com.example.splan.bean;

import java.util.List;

public class PlanInfoBean {

    /**
     * plan_name : 腰腹燃脂计划
     * plan_used : false
     * plan_can_share : true
     * plan_not_share_tip : 耐力打底计划」包含在计划中，因此不能同时使用
     */

    private String plan_name;
    private boolean plan_used;
    private boolean plan_can_share;
    private String plan_not_share_tip;
    /**
     * The list is held by reference, so edits to the caller's list after setPlan_content are seen
     * here too.
     */
    private List<PlanContent> plan_content;

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public boolean isPlan_used() {
        return plan_used;
    }

    public void setPlan_used(boolean plan_used) {
        this.plan_used = plan_used;
    }

    public boolean isPlan_can_share() {
        return plan_can_share;
    }

    public void setPlan_can_share(boolean plan_can_share) {
        this.plan_can_share = plan_can_share;
    }

    public String getPlan_not_share_tip() {
        return plan_not_share_tip;
    }

    public void setPlan_not_share_tip(String plan_not_share_tip) {
        this.plan_not_share_tip = plan_not_share_tip;
    }

    public List<PlanContent> getPlan_content() {
        return plan_content;
    }

    public void setPlan_content(List<PlanContent> plan_content) {
        this.plan_content = plan_content;
    }

    /**
     * Static nested class, so each entry can be created without a PlanInfoBean instance; one
     * object stands for one element of plan_content.
     */
    public static class PlanContent {
        /**
         * date_show : 星期四
         * is_complete : false
         * type : 0
         */

        private String date;
        private String date_show;
        private String date_week;
        private boolean is_complete;
        /**
         * select has no key in the sample above, so it stays false until setSelect is called and
         * is carried only inside this object.
         */
        private boolean select;
        /**
         * type is a primitive int, so an entry whose type was never set reads as 0.
         */
        private int type;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDate_week() {
            return date_week;
        }

        public void setDate_week(String date_week) {
            this.date_week = date_week;
        }

        public String getDate_show() {
            return date_show;
        }

        public void setDate_show(String date_show) {
            this.date_show = date_show;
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
    }
}
