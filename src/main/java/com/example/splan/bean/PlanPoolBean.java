/*
 * Models a plan pool: a plan name, usage and sharing flags, a tip, and a list of PlanContentBean
 * days, each holding a day number, an int type and one TrainListBean with train fields and a list
 * of ActListBean actions. PlanContentBean implements MultiItemEntity and returns its type from
 * getItemType, so a multi-type list adapter from that library picks a row layout per day from the
 * same value that the TRAIN and RESET constants name. Each of the three nested classes overrides
 * toString to write JSON-like text from its own fields only; none of them calls another one's
 * toString.
 */
package com.example.splan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class PlanPoolBean {

    /**
     * plan_name : ##1
     * plan_used : false
     * plan_can_share : false
     * plan_not_share_tip : 耐力打底计划」包含在计划中，因此不能同时使用
     * plan_content : [{"day":1,"type":0,"train_list":[]},{"day":1,"type":1,"train_list":{"train_id":13,"title":"考试","group_sum":2,"act_list":[{"id":1,"act_id":2,"act_name":"竖排136","act_img":"","act_state":1},{"id":1,"act_id":3,"act_name":"跳绳","act_img":"","act_state":2},{"id":1,"act_id":5,"act_name":"开合跳","act_img":"","act_state":3}]}},{"day":2,"type":2,"train_list":{}}]
     */
    private String plan_name;
    private boolean plan_used;
    private boolean plan_can_share;
    private String plan_not_share_tip;
    /**
     * Stored by reference; the getter returns the same list object that was set, or null if none
     * was.
     */
    private List<PlanContentBean> plan_content;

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

    public List<PlanContentBean> getPlan_content() {
        return plan_content;
    }

    public void setPlan_content(List<PlanContentBean> plan_content) {
        this.plan_content = plan_content;
    }

    /**
     * The item type that MultiItemEntity reports is exactly the type field, so any change through
     * setType also changes the layout choice for that row.
     */
    public static class PlanContentBean implements MultiItemEntity{
        /**
         * day : 1
         * type : 0
         * train_list : []
         */


        //训练类型(0=非训练日，1=训练日，2=重置日)
        public static final int DEFAULT = 0;
        /**
         * The codes 0, 1 and 2 are what type is expected to hold; getItemType passes any other int
         * through unchanged, and no constant names it.
         */
        public static final int TRAIN = 1;
        public static final int RESET = 2;

        /**
         * Primitive int, so a day that was never set reads as 0.
         */
        private int day;
        private int type;
        private TrainListBean train_list;

        @Override
        public int getItemType() {
            // Returns the raw type with no mapping; for example, a day built with type 2 reports
            // item type 2, the same value as RESET.
            return type;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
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

            // Accepts null and keeps the given object by reference, with no copy.
            this.train_list = train_list;
        }

        @Override
        public String toString() {
            //{"day":1,"type":1,"train_list":{"train_id":13,"title":"考试","group_sum":2,"act_list":[{"id":231,"act_id":2,"act_name":"竖排136","act_img":"","act_state":0},{"id":232,"act_id":3,"act_name":"跳绳","act_img":"","act_state":0}]}},{"day":2,"type":0,"train_list":[]},{"day":3,"type":2,"train_list":{}}
            StringBuffer sb = new StringBuffer();
            // Writes only day and type and stops just after the opening brace of train_list; for
            // day 1 and type 1 the result is {"day":1,"type":1,"train_list":{ and train_list's own
            // fields are not appended here.
            sb.append("{\"day\":"+day+",\"type\":"+type+",\"train_list\":{");
            return sb.toString();
        }

        /**
         * Holds one training: an int id, a title, an int group count and the list of actions for
         * that day.
         */
        public static class TrainListBean {

            /**
             * train_id : 13
             * title : 考试
             * group_sum : 2
             * act_list : [{"id":1,"act_id":2,"act_name":"竖排136","act_img":"","act_state":1},{"id":1,"act_id":3,"act_name":"跳绳","act_img":"","act_state":2},{"id":1,"act_id":5,"act_name":"开合跳","act_img":"","act_state":3}]
             */

            private int train_id;
            private String title;
            private int group_sum;
            private List<ActListBean> act_list;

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

            public List<ActListBean> getAct_list() {
                return act_list;
            }

            public void setAct_list(List<ActListBean> act_list) {
                this.act_list = act_list;
            }

            @Override
            public String toString() {
                StringBuffer sb = new StringBuffer();
                // The branch depends only on whether act_list is null. With train_id 13, title T
                // and group_sum 2 and a non-null list, the result is
                // "train_id":13,"title":"T","group_sum":2,"act_list":[ with none of the actions
                // themselves written.
                if(act_list!=null) {
                    sb.append("\"train_id\":" + train_id + ",\"title\":\"" + title + "\",\"group_sum\":" + group_sum + ",\"act_list\":[");
                }else {
                    // When act_list is null, the output is just the two closing braces, and
                    // train_id, title and group_sum are left out.
                    sb.append("}}");
                }
                return sb.toString();
            }

            /**
             * One action inside a training, with two int ids, a name, an image string and an int
             * state.
             */
            public static class ActListBean {
                /**
                 * id : 1
                 * act_id : 2
                 * act_name : 竖排136
                 * act_img :
                 * act_state : 1
                 */

                private int id;
                private int act_id;
                private String act_name;
                private String act_img;
                private int act_state;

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

                public int getAct_state() {
                    return act_state;
                }

                public void setAct_state(int act_state) {
                    this.act_state = act_state;
                }

                @Override
                public String toString() {
                   StringBuffer sb = new StringBuffer();
                   // Writes a full object from all five fields. For example, id 1, act_id 2,
                   // act_name A, act_img empty and act_state 1 give
                   // {"id":1,"act_id":2,"act_name":"A","act_img":"","act_state":1}; a null string
                   // field becomes the text null inside the quotes, through Java string
                   // concatenation.
                   sb.append("{\"id\":" + id + ",\"act_id\":" + act_id + ",\"act_name\":\"" + act_name + "\",\"act_img\":\"" + act_img + "\",\"act_state\":" + act_state + "}");
                    return sb.toString();
                }
            }
        }
    }
}
