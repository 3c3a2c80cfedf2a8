package com.example.splan.bean;

/**
 * Result of saving the marks of a plan share: what the share links to and shows.
 */
public class SaveShareMarkBean {

    private String share_key;
    private String share_url;
    private String plan_name;
    private String content;
    private String img;

    public String getShare_key() {
        return share_key;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
