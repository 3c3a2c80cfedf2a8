/*
 * Holds one page of messages for one message-centre tab: the page count and the messages. Each
 * message carries its kind (type, type_str, comment_type), the sender, the text and time, and the
 * ids that a tap can open: a post with its image and deleted flag, an extend id or a plan share
 * key. An optional quote holds only text. All fields are read-only.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * One page of messages of one message-centre tab.
 */
public class MessageTotalBean {

    private int total_page;
    private List<ItemsBean> items;

    public int getTotal_page() {
        return total_page;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One message. type and comment_type 4 point at a shared plan (plan_share_key), other values
     * at a post (trends_id); an assistant message opens extend_id. quote is the quoted text, or
     * null.
     */
    public static class ItemsBean {

        private int type;
        private String type_str;
        /**
         * comment_type is a separate field from type; both are checked for 4 before a shared plan
         * is opened.
         */
        private int comment_type;
        private int user_id;
        private String nickname;
        private String headimgurl;
        private String content;
        private String created_str;
        private int trends_id;
        private String trends_img;
        /**
         * Whether the post the message points at has been deleted.
         */
        private boolean trends_del;
        private int extend_id;
        private String plan_share_key;
        private QuoteBean quote;

        public int getType() {
            return type;
        }

        public String getType_str() {
            return type_str;
        }

        public int getComment_type() {
            return comment_type;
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

        public int getTrends_id() {
            return trends_id;
        }

        public String getTrends_img() {
            return trends_img;
        }

        public boolean isTrends_del() {
            return trends_del;
        }

        public int getExtend_id() {
            return extend_id;
        }

        public String getPlan_share_key() {
            return plan_share_key;
        }

        public QuoteBean getQuote() {
            return quote;
        }

        /**
         * Unlike the quote of CommentBean it has only the text, with no author, so a message can
         * show the quoted words but not who wrote them.
         */
        public static class QuoteBean {

            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
