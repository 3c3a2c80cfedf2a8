/*
 * Holds a set of answers and body figures as plain fields with getters and setters. Nothing here
 * checks, converts or computes any of them, so each value is exactly what was last set.
 */
package com.example.splan.bean;

import java.util.List;

public class EvaluateResultBean {

    /**
     * Unlike the other fields, answer_pos has no note beside it; it is an int that reads 0 when
     * never set.
     */
    private int answer_pos;
    private int sex;//性别
    private String birth;//出生年月
    private String weight;//体重
    private String height;//身高
    /**
     * bmi is a stored float and is not computed from weight and height, which are held as strings,
     * so nothing here keeps the three values consistent.
     */
    private float bmi;//bmi
    /**
     * This value is held as a String, while the neighbouring fields are ints.
     */
    private String sport_difficulty_level;//训练难度系数
    /**
     * The field and its accessors keep the spelling targe.
     */
    private int targe;//训练目标
    private int sport_base;//运动基础
    private int is_often_sport;//是否经常参加运动
    private int wotui_weight_type;//卧推重量类型
    private String wotui_weight_value;//卧推重量
    private int shendun_weight_type;//深蹲重量类型
    private String shendun_weight_value;//深蹲重量
    /**
     * Both lists are null until set, and their elements are boxed Integers, so a null element
     * throws NullPointerException when unboxed.
     */
    private List<Integer> key_part;//想要训练的部位
    private List<Integer> equip_type;//拥有的器械


    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public String getSport_difficulty_level() {
        return sport_difficulty_level;
    }

    public void setSport_difficulty_level(String sport_difficulty_level) {
        this.sport_difficulty_level = sport_difficulty_level;
    }

    public int getAnswer_pos() {
        return answer_pos;
    }

    public void setAnswer_pos(int answer_pos) {
        this.answer_pos = answer_pos;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getTarge() {
        return targe;
    }

    public void setTarge(int targe) {
        this.targe = targe;
    }

    public int getSport_base() {
        return sport_base;
    }

    public void setSport_base(int sport_base) {
        this.sport_base = sport_base;
    }

    public int getIs_often_sport() {
        return is_often_sport;
    }

    public void setIs_often_sport(int is_often_sport) {
        this.is_often_sport = is_often_sport;
    }

    public int getWotui_weight_type() {
        return wotui_weight_type;
    }

    public void setWotui_weight_type(int wotui_weight_type) {
        this.wotui_weight_type = wotui_weight_type;
    }

    public String getWotui_weight_value() {
        return wotui_weight_value;
    }

    public void setWotui_weight_value(String wotui_weight_value) {
        this.wotui_weight_value = wotui_weight_value;
    }

    public int getShendun_weight_type() {
        return shendun_weight_type;
    }

    public void setShendun_weight_type(int shendun_weight_type) {
        this.shendun_weight_type = shendun_weight_type;
    }

    public String getShendun_weight_value() {
        return shendun_weight_value;
    }

    public void setShendun_weight_value(String shendun_weight_value) {
        this.shendun_weight_value = shendun_weight_value;
    }

    public List<Integer> getKey_part() {
        return key_part;
    }

    public void setKey_part(List<Integer> key_part) {
        this.key_part = key_part;
    }

    public List<Integer> getEquip_type() {
        return equip_type;
    }

    public void setEquip_type(List<Integer> equip_type) {
        this.equip_type = equip_type;
    }
}
