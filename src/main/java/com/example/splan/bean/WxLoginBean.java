package com.example.splan.bean;

/**
 * Result of a WeChat login. Unless is_bind, the account still needs a phone, bound with bind_token.
 */
public class WxLoginBean {

    private boolean is_bind;
    private String bind_token;
    private String token;
    private int assess;

    public boolean isIs_bind() {
        return is_bind;
    }

    public String getBind_token() {
        return bind_token;
    }

    public String getToken() {
        return token;
    }

    public int getAssess() {
        return assess;
    }
}
