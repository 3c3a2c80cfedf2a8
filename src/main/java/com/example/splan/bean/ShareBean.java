package com.example.splan.bean;

/**
 * Share link, picture and text of a post.
 */
public class ShareBean {

    private String share_url;
    private String img;
    private String content;

    public String getShare_url() {
        return share_url;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
