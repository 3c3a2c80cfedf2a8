/*
 * Holds the detail of a single act as plain fields with paired getters and setters and no logic.
 * The fields cover text, media references, rope-length bounds, a current rope length, a list of
 * equipment entries and lists of image strings. The nested ActEquipBean carries one equipment
 * entry. Getters return the stored references, so a list taken from here and then changed is
 * changed inside the bean too.
 */
package com.example.splan.bean;

import java.util.List;

public class ActDetailBean {

    private int act_id;
    private String act_name;
    private String act_intro;
    private String act_risk;
    /**
     * video and act_img are plain strings; no format is checked when they are set.
     */
    private String video;
    private String act_img;
    /**
     * Kept as an int rather than a boolean; this class gives its values no meaning.
     */
    private int use_mirror;
    /**
     * The setters store these three values as given. Nothing here keeps rope_length within
     * rope_length_min..rope_length_max, and all three read 0 until set.
     */
    private int rope_length_min;
    private int rope_length_max;
    private int rope_length;
    /**
     * Each list field stays null until its setter runs, so readers must handle null as well as an
     * empty list.
     */
    private List<ActEquipBean> act_equip;
    private List<String> part_img;
    private List<String> right_img;
    private List<String> error_img;

    public int getAct_id() {
        return act_id;
    }

    public void setAct_id(int act_id) {
        this.act_id = act_id;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public String getAct_intro() {
        return act_intro;
    }

    public void setAct_intro(String act_intro) {
        this.act_intro = act_intro;
    }

    public String getAct_risk() {
        return act_risk;
    }

    public void setAct_risk(String act_risk) {
        this.act_risk = act_risk;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAct_img() {
        return act_img;
    }

    public void setAct_img(String act_img) {
        this.act_img = act_img;
    }

    public List<ActEquipBean> getAct_equip() {
        return act_equip;
    }

    public void setAct_equip(List<ActEquipBean> act_equip) {
        this.act_equip = act_equip;
    }

    public List<String> getPart_img() {
        return part_img;
    }

    public void setPart_img(List<String> part_img) {
        this.part_img = part_img;
    }

    public List<String> getRight_img() {
        return right_img;
    }

    public void setRight_img(List<String> right_img) {
        this.right_img = right_img;
    }

    public List<String> getError_img() {
        return error_img;
    }

    public void setError_img(List<String> error_img) {
        this.error_img = error_img;
    }

    public int getUse_mirror() {
        return use_mirror;
    }

    public void setUse_mirror(int use_mirror) {
        this.use_mirror = use_mirror;
    }

    public int getRope_length_min() {
        return rope_length_min;
    }

    public void setRope_length_min(int rope_length_min) {
        this.rope_length_min = rope_length_min;
    }

    public int getRope_length_max() {
        return rope_length_max;
    }

    public void setRope_length_max(int rope_length_max) {
        this.rope_length_max = rope_length_max;
    }

    public int getRope_length() {
        return rope_length;
    }

    public void setRope_length(int rope_length) {
        this.rope_length = rope_length;
    }

    /**
     * Static nested, so entries can be built without an enclosing ActDetailBean; equip_pos and
     * equip_id are independent ints with no ordering enforced.
     */
    public static class ActEquipBean {

        private int equip_id;
        private int equip_pos;
        private String equip_name;
        private String img;

        public int getEquip_id() {
            return equip_id;
        }

        public void setEquip_id(int equip_id) {
            this.equip_id = equip_id;
        }

        public int getEquip_pos() {
            return equip_pos;
        }

        public void setEquip_pos(int equip_pos) {
            this.equip_pos = equip_pos;
        }

        public String getEquip_name() {
            return equip_name;
        }

        public void setEquip_name(String equip_name) {
            this.equip_name = equip_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
