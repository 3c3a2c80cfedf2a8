/*
 * Holds one page of course cards with the page count; each card has its id, name, cover, target, a
 * sport base position, time and kcal as text, the collect flag and a list of marks. Every field
 * but is_collect is read-only.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * One page of courses.
 */
public class CourseBean {

    private int total_page;
    private List<ItemsBean> items;

    public int getTotal_page() {
        return total_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A course card. total_time and total_kcal are display text; is_collect is toggled locally
     * after a collect request succeeds.
     */
    public static class ItemsBean {

        private int course_id;
        private String name;
        private String cover;
        private String target;
        private int sport_base_pos;
        private String total_time;
        private String total_kcal;
        private boolean is_collect;
        /**
         * marks starts out null and nothing in this class gives it a list, so code that reads it
         * has to allow for null.
         */
        private List<MarkBean> marks;

        public int getCourse_id() {
            return course_id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getTarget() {
            return target;
        }

        public int getSport_base_pos() {
            return sport_base_pos;
        }

        public String getTotal_time() {
            return total_time;
        }

        public String getTotal_kcal() {
            return total_kcal;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public List<MarkBean> getMarks() {
            return marks;
        }

        /**
         * A mark has only a name and is read as a label of the course.
         */
        public static class MarkBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
