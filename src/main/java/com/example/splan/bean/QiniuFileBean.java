package com.example.splan.bean;

/**
 * A file waiting for its Qiniu upload: local path, storage key, upload token and size in bytes.
 */
public class QiniuFileBean {

    private String path;
    private String key;
    private String token;
    private String length;

    public QiniuFileBean(String path, String key, String token, String length) {
        this.path = path;
        this.key = key;
        this.token = token;
        this.length = length;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }

    public String getLength() {
        return length;
    }
}
