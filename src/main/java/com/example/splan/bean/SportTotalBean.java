/*
 * Holds summary totals for sport activity, mostly as strings that carry their unit in the text,
 * for example 12kcal and 2kcal in the sample. Alongside these it keeps an int weight unit, a
 * reg_time string and a list of SportPartBean entries. Because values such as total_kcal include
 * unit text, code that needs a number must strip the unit or parse the string itself. Every member
 * is a plain getter or setter.
 */
package com.example.splan.bean;

import java.util.List;

public class SportTotalBean {
    /**
     * draw_num : 4
     * total_day : 30
     * sport_day : 12
     * sport_time : 30分钟
     * series_day : 6
     * total_kcal : 12kcal
     * per_kcal : 2kcal
     * weight_max : 0.5
     * weight_unit : 0
     * all_part_max_kcal : 胸腹/98kcal
     * all_part : [{"pos":0,"weight":0,"mix":0},{"pos":0,"weight":0,"mix":0},{"pos":0,"weight":0,"mix":0},{"pos":0,"weight":0,"mix":0},{"pos":0,"weight":0,"mix":0},{"pos":0,"weight":0,"mix":0}]
     */

    private String draw_num;
    private String total_day;
    private String sport_day;
    private String sport_time;
    private String series_day;
    private String total_kcal;
    private String per_kcal;
    private String weight_max;
    /**
     * weight_unit is the only int field, so it reads 0 when never set.
     */
    private int weight_unit;
    /**
     * One combined string, as in the sample with a part name and a kcal value joined by a slash;
     * splitting it apart is left to the reader.
     */
    private String all_part_max_kcal;
    /**
     * reg_time is not in the sample keys and stays null until set.
     */
    private String reg_time;
    /**
     * The list is stored by reference, with no copy on get or set.
     */
    private List<SportPartBean> all_part;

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

    public String getSeries_day() {
        return series_day;
    }

    public void setSeries_day(String series_day) {
        this.series_day = series_day;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(String total_kcal) {
        this.total_kcal = total_kcal;
    }

    public String getPer_kcal() {
        return per_kcal;
    }

    public void setPer_kcal(String per_kcal) {
        this.per_kcal = per_kcal;
    }

    public String getDraw_num() {
        return draw_num;
    }

    public void setDraw_num(String draw_num) {
        this.draw_num = draw_num;
    }

    public String getWeight_max() {
        return weight_max;
    }

    public void setWeight_max(String weight_max) {
        this.weight_max = weight_max;
    }

    public String getAll_part_max_kcal() {
        return all_part_max_kcal;
    }

    public void setAll_part_max_kcal(String all_part_max_kcal) {
        this.all_part_max_kcal = all_part_max_kcal;
    }

    public List<SportPartBean> getAll_part() {
        return all_part;
    }

    public void setAll_part(List<SportPartBean> all_part) {
        this.all_part = all_part;
    }
}
