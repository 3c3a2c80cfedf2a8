/*
 * Holds a single sport record: ids, mode, course, nickname, start and end values, total time,
 * calorie text, a count, course name, weight unit, maximum weight and a date. Values that the
 * sample gives as whole numbers are int fields, while total_kcal and weight_max stay strings, so
 * text such as 0.02 and 5.00 keeps its decimal form as stored. Each field has only a plain getter
 * and setter.
 */
package com.example.splan.bean;

public class SportSingleShareBean {


    /**
     * id : 35
     * mode : 4
     * course_id : 729
     * total_time : 40
     * total_kcal : 0.02
     * draw_num : 15
     * course_name : 引擎盖(挑战模式)
     * weight_unit : 0
     * weight_max : 5.00
     */

    private int id;
    /**
     * sport_id is a String and separate from the int id; it is not among the sample keys.
     */
    private String sport_id;
    private int mode;
    private int course_id;
    private String nickname;
    /**
     * sport_st and sport_et are plain ints that are not in the sample; nothing in this class
     * derives total_time from them.
     */
    private int sport_st;
    private int sport_et;
    private int total_time;
    private String total_kcal;
    /**
     * draw_num is an int here, while SportTotalBean and SportTotalBeans hold it as a String, so
     * moving a value between them needs a conversion.
     */
    private int draw_num;
    private String course_name;
    private int weight_unit;
    /**
     * Kept as text, for example 5.00, so trailing zeros are kept and no rounding happens here.
     */
    private String weight_max;
    /**
     * sport_date is not in the sample keys and stays null until set.
     */
    private String sport_date;

    public String getSport_date() {
        return sport_date;
    }

    public void setSport_date(String sport_date) {
        this.sport_date = sport_date;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSport_st() {
        return sport_st;
    }

    public void setSport_st(int sport_st) {
        this.sport_st = sport_st;
    }

    public int getSport_et() {
        return sport_et;
    }

    public void setSport_et(int sport_et) {
        this.sport_et = sport_et;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public String getTotal_kcal() {
        return total_kcal;
    }

    public void setTotal_kcal(String total_kcal) {
        this.total_kcal = total_kcal;
    }

    public int getDraw_num() {
        return draw_num;
    }

    public void setDraw_num(int draw_num) {
        this.draw_num = draw_num;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getWeight_max() {
        return weight_max;
    }

    public void setWeight_max(String weight_max) {
        this.weight_max = weight_max;
    }
}
