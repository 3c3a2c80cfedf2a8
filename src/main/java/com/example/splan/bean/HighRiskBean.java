package com.example.splan.bean;

import java.util.List;

/**
 * The high-risk questionnaire; version is sent back with the answers.
 */
public class HighRiskBean {

    private int version;
    private List<ListBean> list;

    public int getVersion() {
        return version;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One question. type 7 is the single-choice question.
     */
    public static class ListBean {

        private int type;
        private String title;
        private List<ChildBean> child;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }
    }
}
