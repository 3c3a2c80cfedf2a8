package com.example.splan.bean;

import com.google.gson.Gson;

/**
 * An uploaded picture as the publish request lists it. toString gives its JSON object, for example
 * {"key":"img/trends/ab12","length":"2048","width":"750","height":"1000","type":"png"}.
 */
public class PublishBean {

    private String key;
    private String length;
    private String width;
    private String height;
    private String type;

    public PublishBean(String key, String length, String width, String height, String type) {
        this.key = key;
        this.length = length;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
