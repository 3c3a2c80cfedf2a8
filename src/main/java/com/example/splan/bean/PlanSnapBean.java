/*
 * Models a shared-plan snapshot as parsed data: an upper level of author and plan summary, and a
 * list of days, each with an optional training made of actions that hold sets. After parsing, only
 * the collect count and flag and each day's select flag can be changed through setters. A day's
 * week and tag stay null until setWeekAndTag runs on that day, so a caller fills them before
 * showing the week strip.
 */
package com.example.splan.bean;

import com.example.splan.utils.Utils;
import java.util.List;

/**
 * Snapshot of a shared plan: its author, summary and one PlanContentBean per day.
 */
public class PlanSnapBean {

    private int user_id;
    private String nickname;
    private String headimgurl;
    private int sex;
    private String plan_name;
    private String target_name;
    private List<String> part_list;
    private String sport_num_show;
    private String sport_base_name;
    private int sport_base_pos;
    /**
     * collect_num and is_collect are the only top-level fields with setters, so a collect toggle
     * can update the snapshot in place; change the two together.
     */
    private int collect_num;
    private boolean is_collect;
    private String share_key;
    private String share_url;
    private String share_img;
    private String share_content;
    /**
     * Days are read in list order; call setWeekAndTag on each entry before its week or tag is
     * shown.
     */
    private List<PlanContentBean> plan_content;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getPlan_name() {
        return plan_name;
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

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public String getShare_key() {
        return share_key;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_content() {
        return share_content;
    }

    public List<PlanContentBean> getPlan_content() {
        return plan_content;
    }

    /**
     * One day of the plan (day 1 to 7). week and tag are the labels of the week strip, filled by
     * setWeekAndTag; select is client state.
     */
    public static class PlanContentBean {

        private int day;
        private TrainListBean train_list;
        private String week;
        private String tag;
        private boolean select;

        /**
         * Names the day as MakePlanAdapter does, and tags it with the training title, or "休息" on
         * a day without sets.
         */
        public void setWeekAndTag() {
            // week and tag stay null until this runs, because nothing else in the class assigns
            // them; day is passed to Utils.numToWeekStr as parsed, together with false.
            week = Utils.numToWeekStr(false, day);
            // A null train_list or a group_sum of 0 or below gives the rest tag: group_sum 3 with
            // title "Legs" gives "Legs", while group_sum 0 gives "休息" even when a title is
            // present.
            tag = train_list != null && train_list.getGroup_sum() > 0 ? train_list.getTitle() : "休息";
        }

        /**
         * May be null; setWeekAndTag treats that as a rest day, so check for null before reading
         * the sets.
         */
        public TrainListBean getTrain_list() {
            return train_list;
        }

        public String getWeek() {
            return week;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Apart from what setWeekAndTag fills, select is the only field of a day that changes
         * after parsing.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * The training of a day; group_sum 0 means a rest day.
         */
        public static class TrainListBean {

            private String title;
            /**
             * setWeekAndTag uses title as the tag only when this is above 0.
             */
            private int group_sum;
            private List<ActListBean> act_list;

            public String getTitle() {
                return title;
            }

            public int getGroup_sum() {
                return group_sum;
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
                     * All set figures except weight_unit are strings, so any sum or comparison of
                     * them needs parsing first.
                     */
                    private String weight;
                    private int weight_unit;
                    private String times;
                    private String second;
                    private String space;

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
                }
            }
        }
    }
}
