package com.example.splan.bean;

import java.util.List;

/**
 * Data of the plan share page: the plan summary and the mark sections the user can tick.
 */
public class PlanPoolShareBean {

    private String nickname;
    private String headimgurl;
    private String date_show;
    private String plan_name;
    private String sport_num_show;
    private List<String> part_list;
    private List<MarkSectionBean> mark_section;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getDate_show() {
        return date_show;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getSport_num_show() {
        return sport_num_show;
    }

    public List<String> getPart_list() {
        return part_list;
    }

    public List<MarkSectionBean> getMark_section() {
        return mark_section;
    }

    /**
     * A mark section. select 1 is single choice. In the "fat_rate" section each child is a sex
     * group ("男性" or the other) holding its own options.
     */
    public static class MarkSectionBean {

        private String key;
        private String name;
        private int select;
        private List<ChildBeanX> child;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public int getSelect() {
            return select;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        /**
         * An option of a mark section; min and max bound its range.
         */
        public static class ChildBeanX {

            private String name;
            private int pos;
            private boolean checked;
            private String min;
            private String max;
            private List<ChildBean> child;

            public String getName() {
                return name;
            }

            public int getPos() {
                return pos;
            }

            public boolean isChecked() {
                return checked;
            }

            public String getMin() {
                return min;
            }

            public String getMax() {
                return max;
            }

            public List<ChildBean> getChild() {
                return child;
            }
        }
    }
}
