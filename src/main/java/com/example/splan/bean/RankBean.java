/*
 * Carries the leaderboard as parsed: a list of rows, each with the user, the position and the kj
 * figure. No class here has a setter, so rows keep their parsed values.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * The leaderboard.
 */
public class RankBean {

    private List<RankListBean> ranking_list;

    public List<RankListBean> getRanking_list() {
        return ranking_list;
    }

    /**
     * One row. rank and user_id arrive as text; kj is shown through Utils.kjTransform with unit.
     */
    public static class RankListBean {

        private String user_id;
        private String nickname;
        private String headimgurl;
        /**
         * rank is text, so parse it before sorting or comparing; as strings, "10" sorts before
         * "9".
         */
        private String rank;
        private String kj;
        private int unit;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getRank() {
            return rank;
        }

        public String getKj() {
            return kj;
        }

        public int getUnit() {
            return unit;
        }
    }
}
