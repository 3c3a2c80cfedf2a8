package com.example.splan.bean;

/**
 * Result of the update check. type 1 is a forced update, 2 an optional one; file is the APK url.
 */
public class UpgradeBean {

    private boolean is_upgrade;
    private int type;
    private String version;
    private String intro;
    private String file;

    public boolean isIs_upgrade() {
        return is_upgrade;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getIntro() {
        return intro;
    }

    public String getFile() {
        return file;
    }
}
