package com.example.splan.bean;

/**
 * A home banner. type 1 opens type_info as a web page; other types use type_info as their target.
 */
public class BannersBean {

    private String img_url;
    private int type;
    private String type_info;

    public String getImg_url() {
        return img_url;
    }

    public int getType() {
        return type;
    }

    public String getType_info() {
        return type_info;
    }
}
