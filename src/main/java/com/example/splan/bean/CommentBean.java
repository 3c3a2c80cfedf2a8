/*
 * Holds one page of a post's comments as sent by the server: the totals, then the comments, each
 * with its author, text, time, like count and like flag, plus an optional quoted comment. Only the
 * like count and the like flag have setters, so a row can show a like or unlike right away without
 * loading the page again.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * One page of the comments on a post.
 */
public class CommentBean {

    private int total;
    private int total_page;
    private List<ItemsBean> items;

    public int getTotal() {
        return total;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One comment. quote is the comment it replies to, or null.
     */
    public static class ItemsBean {

        private int comment_id;
        private int user_id;
        private String nickname;
        private String headimgurl;
        private String content;
        private String created_str;
        private int zan_num;
        /**
         * Whether the current user has liked this comment; the list changes it together with
         * zan_num.
         */
        private boolean user_zan;
        private QuoteBean quote;

        public int getComment_id() {
            return comment_id;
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

        public String getContent() {
            return content;
        }

        public String getCreated_str() {
            return created_str;
        }

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public boolean isUser_zan() {
            return user_zan;
        }

        public void setUser_zan(boolean user_zan) {
            this.user_zan = user_zan;
        }

        public QuoteBean getQuote() {
            return quote;
        }

        /**
         * The quoted comment carries only its author and text, with no comment id, so the quote is
         * shown but cannot be used to find the quoted comment.
         */
        public static class QuoteBean {

            private int user_id;
            private String nickname;
            private String content;

            public int getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
