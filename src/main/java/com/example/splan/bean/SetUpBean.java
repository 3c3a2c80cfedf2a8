/*
 * Holds three settings values, a version string, an image string and a boolean binding flag, each
 * behind a plain getter and setter; the strings stay null and the flag false until set.
 */
package com.example.splan.bean;

public class SetUpBean {

    /**
     * version :
     * wx_headimg :
     * is_bind_wx : false
     */

    private String version;
    private String wx_headimg;
    private boolean is_bind_wx;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWx_headimg() {
        return wx_headimg;
    }

    public void setWx_headimg(String wx_headimg) {
        this.wx_headimg = wx_headimg;
    }

    public boolean isIs_bind_wx() {
        return is_bind_wx;
    }

    public void setIs_bind_wx(boolean is_bind_wx) {
        this.is_bind_wx = is_bind_wx;
    }
}
