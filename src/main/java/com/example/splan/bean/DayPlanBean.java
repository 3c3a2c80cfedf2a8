/*
 * Describes one day of a training plan as nested data: the day holds a list of actions, and each
 * action holds a list of groups. The nested ActListBean and GroupListBean each override toString
 * to write JSON-style text. The action's text stops right after opening its group_list array, so
 * building a whole object means appending the groups' text and then closing with ]}. Counts such
 * as act_max, group_sum and group_num are stored fields and are never computed from the list
 * sizes.
 */
package com.example.splan.bean;

import java.util.List;

public class DayPlanBean {

    private int act_max;
    private int day;
    private int train_id;
    private String title;
    private int group_sum;
    private int rope_length_min;
    private int rope_length_max;
    private boolean user_weight_limit;
    private String user_weight_max_kg;
    private String user_weight_max_lb;
    private int user_weight_unit;
    private List<ActListBean> act_list;

    /**
     * The no-argument constructor leaves every field at its default (0, false or null), so
     * act_list stays null until it is set.
     */
    public DayPlanBean(){}

    /**
     * Only these six fields are filled; rope_length_min, rope_length_max and the user_weight
     * fields stay at 0, false or null until their setters are called.
     */
    public DayPlanBean(int act_max, int day, int train_id, String title, int group_sum, List<ActListBean> act_list) {
        this.act_max = act_max;
        this.day = day;
        this.train_id = train_id;
        this.title = title;
        this.group_sum = group_sum;
        // The list reference is stored without copying, so the caller and this bean share one
        // list.
        this.act_list = act_list;
    }

    public int getAct_max() {
        return act_max;
    }

    public void setAct_max(int act_max) {
        this.act_max = act_max;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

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

    public static class ActListBean {

        private int id;
        private int act_id;
        private String act_name;
        private String act_img;
        private int use_mirror;
        private int act_meter;
        private int act_state;
        private int group_num;
        /**
         * group_num is a separate stored count; nothing here keeps it equal to group_list.size().
         */
        private List<GroupListBean> group_list;

        public ActListBean(){}

        public ActListBean(int id, int act_id, String act_name, String act_img, int use_mirror, int act_meter, int act_state, int group_num, List<GroupListBean> group_list) {
            this.id = id;
            this.act_id = act_id;
            this.act_name = act_name;
            this.act_img = act_img;
            this.use_mirror = use_mirror;
            this.act_meter = act_meter;
            this.act_state = act_state;
            this.group_num = group_num;
            this.group_list = group_list;
        }

        public int getUse_mirror() {
            return use_mirror;
        }

        public void setUse_mirror(int use_mirror) {
            this.use_mirror = use_mirror;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getAct_state() {
            return act_state;
        }

        public void setAct_state(int act_state) {
            this.act_state = act_state;
        }

        public int getGroup_num() {
            return group_num;
        }

        public void setGroup_num(int group_num) {
            this.group_num = group_num;
        }

        public List<GroupListBean> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupListBean> group_list) {
            this.group_list = group_list;
        }

        // Leaves the "group_list" array open for the groups to be appended
        @Override
        public String toString() {
            // For example, id 1, act_id 5, act_name "Squat", act_img null, use_mirror 0, act_meter
            // 3, act_state 0 and group_num 2 give {"id":1, "act_id":5,
            // "act_name":"Squat","act_img":"null","use_mirror":0, "act_meter":3,
            // "act_state":0,"group_num":2,"group_list":[ in which a null string shows as the
            // quoted text null. String values are inserted exactly as they are, and group_list
            // itself is never read here.
            return "{\"id\":"+id+", \"act_id\":"+act_id+", \"act_name\":\""+act_name+"\"," +
                    "\"act_img\":\""+act_img+"\",\"use_mirror\":"+use_mirror+", \"act_meter\":"+act_meter+
                    ", \"act_state\":"+act_state+",\"group_num\":"+group_num+",\"group_list\":[";
        }

        public static class GroupListBean {
            /**
             * Neither constructor sets is_red, so it stays false until setIs_red is called, and
             * toString leaves it out of the text.
             */
            private boolean is_red;
            private int group_id;
            /**
             * weight, times, space and second are all held as text, so toString quotes them even
             * when they hold digits.
             */
            private String weight;
            private int weight_unit;
            private String times;
            private String space;
            private String second;

            public GroupListBean(){}

            /**
             * This constructor fills every field except is_red.
             */
            public GroupListBean(int group_id, String weight, int weight_unit, String times, String space, String second) {
                this.group_id = group_id;
                this.weight = weight;
                this.weight_unit = weight_unit;
                this.times = times;
                this.space = space;
                this.second = second;
            }

            public boolean isIs_red() {
                return is_red;
            }

            public void setIs_red(boolean is_red) {
                this.is_red = is_red;
            }

            public String getSecond() {
                return second;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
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

            @Override
            public String toString() {
                // The buffer holds a single appended string. For example, group_id 2, weight "20",
                // weight_unit 1, times "12", space "60" and second null give
                // {"group_id":2,"weight":"20", "weight_unit":1, "times":"12", "space":"60",
                // "second":"null"} with the ints unquoted and the strings quoted.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("{\"group_id\":"+group_id+",\"weight\":\""+weight+"\", \"weight_unit\":"+weight_unit+
                        ", \"times\":\""+times+"\", \"space\":\""+space+"\", \"second\":\""+second+"\"}");
                return stringBuffer.toString();
            }
        }
    }
}
