package com.example.splan.bean;

/**
 * Result of a login or a third-party bind. assess 1 means the assessment is done.
 */
public class LoginBean {

    private String token;
    private int assess;

    public String getToken() {
        return token;
    }

    public int getAssess() {
        return assess;
    }
}
