/*
 * Models one page of the post feed as parsed: paging counts, an optional author header, and the
 * posts. Each post gives trends_type as its item type, so a multi-type adapter built on
 * MultiItemEntity can pick a layout for each post. The like, comment and collect counters and
 * flags have setters, so the list can update a post in place after a user action, while is_del and
 * the other fields keep their parsed values.
 */
package com.example.splan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * One page of posts. user_info is set when the page lists one user's posts.
 */
public class TrendsBean {

    /**
     * Comparing page with total_page shows whether more pages remain; page 3 with total_page 3 is
     * the last one.
     */
    private int total;
    private int total_page;
    private int page;
    /**
     * Left null when the response carries no user_info, so check before reading it.
     */
    private UserInfoBean user_info;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getPage() {
        return page;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * role_type 0 is a plain user; 1 to 3 carry a badge.
     */
    public static class UserInfoBean {

        private String nickname;
        private String headimgurl;
        private int role_type;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getRole_type() {
            return role_type;
        }
    }

    /**
     * One post. Its item type is trends_type: 1 a plain post, 2 a post with a plan card.
     */
    public static class ItemsBean implements MultiItemEntity {

        private int trends_id;
        private int trends_type;
        private int user_id;
        private String nickname;
        private String headimgurl;
        private int role_type;
        private boolean is_current_user;
        private String content;
        private String created_str;
        private List<ImgsBean> imgs;
        private int course_id;
        private String course_name;
        /**
         * Read for trends_type 2 posts; on a plain post it may be null.
         */
        private PlanCardBean plan_card;
        private String share_key;
        private int zan_num;
        private boolean user_zan;
        private int comment_num;
        private int collect_num;
        private boolean is_collect;
        private boolean is_del;

        @Override
        public int getItemType() {
            return trends_type;
        }

        public int getTrends_id() {
            return trends_id;
        }

        public int getTrends_type() {
            return trends_type;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getRole_type() {
            return role_type;
        }

        public boolean isIs_current_user() {
            return is_current_user;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_str() {
            return created_str;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public PlanCardBean getPlan_card() {
            return plan_card;
        }

        public String getShare_key() {
            return share_key;
        }

        public int getZan_num() {
            return zan_num;
        }

        /**
         * These setters let a post change in place after a tap; keep each count and its flag in
         * step, for example a like moves zan_num from 4 to 5 and sets user_zan to true.
         */
        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public boolean isUser_zan() {
            return user_zan;
        }

        public void setUser_zan(boolean user_zan) {
            this.user_zan = user_zan;
        }

        public int getComment_num() {
            return comment_num;
        }

        /**
         * comment_num has a setter but no matching flag, so a new comment only raises the count by
         * one.
         */
        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public int getCollect_num() {
            return collect_num;
        }

        /**
         * Same pairing as the like counters: collect_num moves together with is_collect.
         */
        public void setCollect_num(int collect_num) {
            this.collect_num = collect_num;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * is_del has no setter, so the deleted state only comes from parsing.
         */
        public boolean isIs_del() {
            return is_del;
        }

        /**
         * A picture; width and height are pixels as text.
         */
        public static class ImgsBean {

            private String url;
            /**
             * Both are text; parse them before computing an aspect ratio, for example "750" over
             * "1000" gives 0.75.
             */
            private String width;
            private String height;

            public String getUrl() {
                return url;
            }

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }
        }

        /**
         * The plan shared by the post. sex 1 is male; is_del marks a plan its author has deleted.
         */
        public static class PlanCardBean {

            /**
             * The card's own share_key, kept apart from the share_key field of the post.
             */
            private String share_key;
            private String plan_name;
            private String nickname;
            private String headimgurl;
            private String date_show;
            private int sex;
            private String target_name;
            private List<String> part_list;
            private String sport_num_show;
            private String sport_base_name;
            private int sport_base_pos;
            private boolean is_del;

            public String getShare_key() {
                return share_key;
            }

            public String getPlan_name() {
                return plan_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getDate_show() {
                return date_show;
            }

            public int getSex() {
                return sex;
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

            public boolean isIs_del() {
                return is_del;
            }
        }
    }
}
