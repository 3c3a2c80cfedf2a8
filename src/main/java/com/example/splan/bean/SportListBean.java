/*
 * Groups sport records under a day: a tag and a list of records, both filled through setters after
 * a no-arg construction. Each record holds its totals and, for plan records, a nested plan day
 * with its act, set and weight figures. Every class here has a setter for each field, so a parser
 * can fill it field by field.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * The sport records of one day. tag is that day's timestamp as text.
 */
public class SportListBean {

    private String tag;
    /**
     * Null until setSingleBeans is called; the list is stored as passed, not copied.
     */
    private List<SingleBean> singleBeans;

    /**
     * Explicit no-arg constructor: the day is built empty and then filled through setTag and
     * setSingleBeans.
     */
    public SportListBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<SingleBean> getSingleBeans() {
        return singleBeans;
    }

    public void setSingleBeans(List<SingleBean> singleBeans) {
        this.singleBeans = singleBeans;
    }

    /**
     * One sport record. mode 10 is a training plan (see plan), 1 a course; total_time is in
     * seconds. Parsed by fastjson, so every field has a setter.
     */
    public static class SingleBean {

        private String sport_id;
        private String title;
        private int mode;
        private float speed;
        /**
         * Whole seconds; for example 3725 is 1 h 2 min 5 s.
         */
        private int total_time;
        /**
         * Energy totals arrive as text and need parsing before they are summed.
         */
        private String total_kcal;
        private String total_kj;
        /**
         * Only mode 10 records carry a plan day; check for null before reading it for other modes.
         */
        private PlanBeanX plan;

        public String getSport_id() {
            return sport_id;
        }

        public void setSport_id(String sport_id) {
            this.sport_id = sport_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public int getTotal_time() {
            return total_time;
        }

        public void setTotal_time(int total_time) {
            this.total_time = total_time;
        }

        public String getTotal_kcal() {
            return total_kcal;
        }

        public void setTotal_kcal(String total_kcal) {
            this.total_kcal = total_kcal;
        }

        public String getTotal_kj() {
            return total_kj;
        }

        public void setTotal_kj(String total_kj) {
            this.total_kj = total_kj;
        }

        public PlanBeanX getPlan() {
            return plan;
        }

        public void setPlan(PlanBeanX plan) {
            this.plan = plan;
        }

        /**
         * The plan day of a mode 10 record; weight_unit 1 is KG.
         */
        public static class PlanBeanX {

            private String date;
            private int act_num;
            private int group_num;
            /**
             * Text read together with weight_unit: "60" with weight_unit 1 is 60 KG.
             */
            private String weight;
            private int weight_unit;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getAct_num() {
                return act_num;
            }

            public void setAct_num(int act_num) {
                this.act_num = act_num;
            }

            public int getGroup_num() {
                return group_num;
            }

            public void setGroup_num(int group_num) {
                this.group_num = group_num;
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
        }
    }
}
