package com.example.splan.bean;

/**
 * Result of one finished Qiniu upload: local path, size in bytes and storage key.
 */
public class QiniuParams {

    private String path;
    private String length;
    private String key;

    public QiniuParams(String path, String length, String key) {
        this.path = path;
        this.length = length;
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public String getLength() {
        return length;
    }

    public String getKey() {
        return key;
    }
}
