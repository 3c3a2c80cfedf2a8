package com.example.splan.bean;

/**
 * Text of the user agreement or the privacy policy.
 */
public class CommonBean {

    private String content;

    public String getContent() {
        return content;
    }
}
