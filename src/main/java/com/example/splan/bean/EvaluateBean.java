package com.example.splan.bean;

import java.util.List;
import java.util.Map;

/**
 * Data of the assessment pages. strength_map maps strength levels to their thresholds and is read
 * only by Utils.getStrength.
 */
public class EvaluateBean {

    private String user_phone;
    private AssessSportBaseBean assess_sport_base;
    private List<SportBean> sport;
    private Map<String, String> strength_map;

    public String getUser_phone() {
        return user_phone;
    }

    public AssessSportBaseBean getAssess_sport_base() {
        return assess_sport_base;
    }

    public List<SportBean> getSport() {
        return sport;
    }

    public Map<String, String> getStrength_map() {
        return strength_map;
    }

    /**
     * The training-experience question: its title and the answers.
     */
    public static class AssessSportBaseBean {

        private String title;
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }
    }

    /**
     * One sport-preference group. select 1 is single choice; tag is a note set locally.
     */
    public static class SportBean {

        private String key;
        private String name;
        private int select;
        private String tag;
        private List<ChildBean> child;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getSelect() {
            return select;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public List<ChildBean> getChild() {
            return child;
        }
    }
}
