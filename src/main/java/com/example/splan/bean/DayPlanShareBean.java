/*
 * Holds the data of one training day's share card: the user's name and avatar, the date and sport
 * time as text, the weight, kJ and kcal totals, and every action with its sets. All fields are
 * read-only, so the card shows the server's values as they arrive.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * The share card of one training day. The totals are display text; weight_unit 1 is KG.
 */
public class DayPlanShareBean {

    private String nickname;
    private String headimgurl;
    private String date_show;
    private String sport_time_show;
    private String weight_total;
    private int weight_unit;
    private String total_kj;
    private String total_kcal;
    /**
     * Inside this class ActListBean means the nested class below, which shadows
     * com.example.splan.bean.ActListBean of the same package.
     */
    private List<ActListBean> act_list;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getDate_show() {
        return date_show;
    }

    public String getSport_time_show() {
        return sport_time_show;
    }

    public String getWeight_total() {
        return weight_total;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public String getTotal_kj() {
        return total_kj;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public List<ActListBean> getAct_list() {
        return act_list;
    }

    /**
     * act_meter 1 counts reps, 2 seconds; use_mirror 1 shows the weight column.
     */
    public static class ActListBean {

        private String act_name;
        private String act_img;
        private int act_meter;
        private int use_mirror;
        /**
         * The sets of this action in the order they arrive from the server.
         */
        private List<GroupListBean> group_list;

        public String getAct_name() {
            return act_name;
        }

        public String getAct_img() {
            return act_img;
        }

        public int getAct_meter() {
            return act_meter;
        }

        public int getUse_mirror() {
            return use_mirror;
        }

        public List<GroupListBean> getGroup_list() {
            return group_list;
        }

        /**
         * One set, with the field types of DayPlanBean.ActListBean.GroupListBean.
         */
        public static class GroupListBean {

            /**
             * Weight, times, second and space are strings, so the server's text is shown without
             * any number parsing.
             */
            private String weight;
            /**
             * Each set has its own weight_unit, besides the unit of the card's total.
             */
            private int weight_unit;
            private String times;
            private String second;
            private String space;
            /**
             * Whether this set was finished.
             */
            private boolean is_complete;

            public String getWeight() {
                return weight;
            }

            public int getWeight_unit() {
                return weight_unit;
            }

            public String getTimes() {
                return times;
            }

            public String getSecond() {
                return second;
            }

            public String getSpace() {
                return space;
            }

            public boolean isIs_complete() {
                return is_complete;
            }
        }
    }
}
