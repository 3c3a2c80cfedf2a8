package com.example.splan.bean;

import java.util.List;

/**
 * Sport report of the share chart: every body part (all_part) and one RecordBean per bar.
 */
public class SportReportBean {

    private List<SportPartBean> all_part;

    public List<SportPartBean> getAll_part() {
        return all_part;
    }

    /**
     * One bar. date is a timestamp in seconds as text, time the seconds of sport, total the kcal;
     * select is client state.
     */
    public static class RecordBean {

        private String date;
        private String name;
        private String time;
        private String total;
        private String draw_num;
        private List<SportPartBean> part;
        private boolean select;

        public String getDate() {
            return date;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getTotal() {
            return total;
        }

        public String getDraw_num() {
            return draw_num;
        }

        public List<SportPartBean> getPart() {
            return part;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
