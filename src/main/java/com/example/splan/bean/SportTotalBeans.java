/*
 * Holds sport totals whose sample values are bare numbers, such as sport_time 30, while
 * SportTotalBean's samples carry unit text. It also adds total_kj and weight_total and has its own
 * nested PartBean list. All numeric values except weight_unit are kept as strings, and every
 * member is a plain getter or setter.
 */
package com.example.splan.bean;

import java.util.List;

public class SportTotalBeans {
    /**
     * total_day : 30
     * sport_day : 12
     * sport_time : 30
     * total_kcal : 12
     * total_kj : 285.5
     * weight_total : 5
     * weight_unit : 0
     * draw_num : 4
     * all_part : [{"pos":1,"weight":50,"mix":0},{"pos":2,"weight":50,"mix":0},{"pos":3,"weight":50,"mix":0}]
     */

    private String reg_time;
    private String total_day;
    private String sport_day;
    private String sport_time;
    private String total_kcal;
    /**
     * Kept as text such as 285.5, so the decimal part is kept as stored.
     */
    private String total_kj;
    private String weight_total;
    /**
     * Primitive int, so it reads 0 when absent.
     */
    private int weight_unit;
    private String draw_num;
    /**
     * The elements are this class's own PartBean, separate from
     * SportReportBeans.RecordBean.PartBean even though the fields match, and unlike that one it
     * does not implement Serializable.
     */
    private List<PartBean> all_part;

    public String getDraw_num() {
        return draw_num;
    }

    public void setDraw_num(String draw_num) {
        this.draw_num = draw_num;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getTotal_day() {
        return total_day;
    }

    public void setTotal_day(String total_day) {
        this.total_day = total_day;
    }

    public String getSport_day() {
        return sport_day;
    }

    public void setSport_day(String sport_day) {
        this.sport_day = sport_day;
    }

    public String getSport_time() {
        return sport_time;
    }

    public void setSport_time(String sport_time) {
        this.sport_time = sport_time;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(String total_kcal) {
        this.total_kcal = total_kcal;
    }

    public String getTotal_kj() {
        return total_kj;
    }

    public void setTotal_kj(String total_kj) {
        this.total_kj = total_kj;
    }

    public String getWeight_total() {
        return weight_total;
    }

    public void setWeight_total(String weight_total) {
        this.weight_total = weight_total;
    }

    public List<PartBean> getAll_part() {
        return all_part;
    }

    public void setAll_part(List<PartBean> all_part) {
        this.all_part = all_part;
    }

    public static class PartBean {
        /**
         * pos : 1
         * weight : 50
         * mix : 0
         */

        private int pos;
        /**
         * The sample shows a number such as 50, but the field is a String, so callers must parse
         * it before doing any arithmetic.
         */
        private String weight;
        private int mix;

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getMix() {
            return mix;
        }

        public void setMix(int mix) {
            this.mix = mix;
        }
    }
}
