/*
 * Holds a mark section in display form: key, name and select are fixed when it is built, while its
 * child list can be swapped later through setChild.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * Holds the mark sections as PlanPoolShareAdapter reshapes them for display.
 */
public class PlanPoolShareShapeBean {

    public static class MarkSectionBean {

        private String key;
        private String name;
        private int select;
        /**
         * Unlike PlanPoolShareBean.MarkSectionBean, the children here are ChildBean rather than
         * ChildBeanX.
         */
        private List<ChildBean> child;

        public MarkSectionBean(String key, String name, int select, List<ChildBean> child) {
            this.key = key;
            this.name = name;
            this.select = select;
            this.child = child;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getSelect() {
            return select;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * The only setter; it stores the list it is given, so later changes to that list show here
         * too.
         */
        public void setChild(List<ChildBean> child) {
            this.child = child;
        }
    }
}
