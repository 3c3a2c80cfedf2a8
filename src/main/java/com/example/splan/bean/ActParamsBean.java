/*
 * Carries the parameters chosen for one act. These are pack and act ids, a weight kept as text
 * with a unit code, a rope length with its bounds, a title, an image list, a timestamp and a
 * mirror setting. It implements Serializable, so the whole object, list included, can go through
 * Java serialization.
 */
package com.example.splan.bean;

import java.io.Serializable;
import java.util.List;

public class ActParamsBean implements Serializable {

    /**
     * Starts at -1 rather than 0, so an instance whose pack id was never set can be told apart
     * from one set to 0.
     */
    private int pack_id = -1;

    private int act_id;

    private String weight;

    private int length;

    private int weight_unit;

    private String title; //标题
    /**
     * The list object assigned here must itself be Serializable at runtime for serialization of
     * this bean to succeed.
     */
    private List<String> part_img;
    private String maxWeight;
    private int maxLength;
    private int minLength;
    private long timeStamp ;
    private int use_mirror;

    public int getUse_mirror() {
        return use_mirror;
    }

    public void setUse_mirror(int use_mirror) {
        this.use_mirror = use_mirror;
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    private String act_img;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the int field autoboxed to Integer, so the result is never null and reads 0 when
     * unset; getMaxLength does the same.
     */
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public List<String> getPart_img() {
        return part_img;
    }

    public void setPart_img(List<String> part_img) {
        this.part_img = part_img;
    }

    public String getMaxWeight() {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getPack_id() {
        return pack_id;
    }

    public void setPack_id(int pack_id) {
        this.pack_id = pack_id;
    }

    public int getAct_id() {
        return act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWeight_unit() {
        return weight_unit;
    }

    public void setWeight_unit(int weight_unit) {
        this.weight_unit = weight_unit;
    }

    /**
     * Prints length, maxLength and minLength inside quotes although they are ints, e.g. length='0'
     * on a new instance. timeStamp, use_mirror and act_img are left out.
     */
    @Override
    public String toString() {
        return "ActParamsBean{" +
                "pack_id=" + pack_id +
                ", act_id=" + act_id +
                ", weight='" + weight + '\'' +
                ", length='" + length + '\'' +
                ", maxWeight='" + maxWeight + '\'' +
                ", maxLength='" + maxLength + '\'' +
                ", minLength='" + minLength + '\'' +
                ", weight_unit=" + weight_unit +
                ", title='" + title + '\'' +
                ", part_img=" + part_img +
                '}';
    }
}
