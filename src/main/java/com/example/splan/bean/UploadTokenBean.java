/*
 * Holds a token string and an int expire value, sample 300, each stored and returned unchanged;
 * nothing here checks expiry.
 */
package com.example.splan.bean;

public class UploadTokenBean {

    /**
     * upload_token : sadasdasdasd
     * expire : 300
     */

    private String upload_token;
    private int expire;

    public String getUpload_token() {
        return upload_token;
    }

    public void setUpload_token(String upload_token) {
        this.upload_token = upload_token;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }
}
