/*
 * Pairs an action string with optional values such as ids, a state, from and to strings, a Bitmap,
 * sport totals and a few related beans. The constructors each fill a different subset of fields
 * and leave the rest at 0, false or null. Many setters return this so calls can be chained, but
 * setCode, setHigh_risk_assess, setPos, setObj_str, setObj_int, setCourseItemsBean, setItemsBean
 * and setParamsBean return void, so a chain has to end at any of them.
 */
package com.example.splan.bean;

import android.graphics.Bitmap;

public class EventBean {

    private String action;
    private int state;
    private int id;
    private String from;
    private String to;
    /**
     * Only the two-argument constructor and setHigh_risk_assess change this flag; every other
     * constructor leaves it false.
     */
    private boolean high_risk_assess;
    private String code;
    private String tag;

    /**
     * The event holds a reference to the Bitmap it is given, not a copy.
     */
    private Bitmap bitmap;
    private String sportTime;
    private String sportEnergy;
    private String sportJoin;
    private boolean is_total;
    private boolean chosen_picture;
    private int pos;
    private int obj_int;
    private String obj_str;

    /**
     * The field name starts with a capital C, unlike the others; the setter's parameter starts
     * with a lowercase c, so its plain assignment still reaches the field.
     */
    private CourseBean.ItemsBean CourseItemsBean;

    private TrendsBean.ItemsBean itemsBean;
    private ActParamsBean paramsBean;


    public EventBean(){}
    public EventBean(String action){
        this.action = action;
    }

    public EventBean(String action, boolean high_risk_assess){
        this.action = action;
        this.high_risk_assess = high_risk_assess;
    }

    /**
     * This constructor and the one taking a Bitmap both accept (String, String, ...) arguments, so
     * a call with a literal null as the third argument does not compile until the null is cast to
     * String or Bitmap.
     */
    public EventBean(String action, String from, String to){
        this.action = action;
        this.from = from;
        this.to = to;
    }

    public EventBean(String action, String from, Bitmap bitmap){
        this.action = action;
        this.from = from;
        this.bitmap = bitmap;
    }


    /**
     * The id comes before the state here, which is the opposite of the order in which the fields
     * are declared.
     */
    public EventBean(String action, int id, int state){
        this.action = action;
        this.id = id;
        this.state = state;
    }

    public String getObj_str() {
        return obj_str;
    }

    public void setObj_str(String obj_str) {
        this.obj_str = obj_str;
    }

    public int getObj_int() {
        return obj_int;
    }

    public void setObj_int(int obj_int) {
        this.obj_int = obj_int;
    }

    public CourseBean.ItemsBean getCourseItemsBean() {
        return CourseItemsBean;
    }

    public void setCourseItemsBean(CourseBean.ItemsBean courseItemsBean) {
        CourseItemsBean = courseItemsBean;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns this so that further calls can follow in one chain, for example new
     * EventBean("x").setId(3).setState(1).
     */
    public EventBean setState(int state) {
        this.state = state;
        return this;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns void, so a call chain cannot continue after setCode.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public EventBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getTo() {
        return to;
    }

    public EventBean setTo(String to) {
        this.to = to;
        return this;
    }

    public EventBean setFrom(String from) {
        this.from = from;
        return this;
    }

    public String getFrom() {
        return from;
    }

    public String getAction() {
        return action;
    }

    public EventBean setAction(String action) {
        this.action = action;
        return this;
    }

    public boolean isHigh_risk_assess() {
        return high_risk_assess;
    }

    public void setHigh_risk_assess(boolean high_risk_assess) {
        this.high_risk_assess = high_risk_assess;
    }

    public String getTag() {
        return tag;
    }

    public EventBean setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public EventBean setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public String getSportTime() {
        return sportTime;
    }

    public EventBean setSportTime(String sportTime) {
        this.sportTime = sportTime;
        return this;
    }

    public String getSportEnergy() {
        return sportEnergy;
    }

    public EventBean setSportEnergy(String sportEnergy) {
        this.sportEnergy = sportEnergy;
        return this;
    }

    public String getSportJoin() {
        return sportJoin;
    }

    public EventBean setSportJoin(String sportJoin) {
        this.sportJoin = sportJoin;
        return this;
    }

    public boolean isIs_total() {
        return is_total;
    }

    public EventBean setIs_total(boolean is_total) {
        this.is_total = is_total;
        return this;
    }

    public boolean isChosen_picture() {
        return chosen_picture;
    }

    public EventBean setChosen_picture(boolean chosen_picture) {
        this.chosen_picture = chosen_picture;
        return this;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public TrendsBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(TrendsBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public ActParamsBean getParamsBean() {
        return paramsBean;
    }

    public void setParamsBean(ActParamsBean paramsBean) {
        this.paramsBean = paramsBean;
    }
}
