package com.example.splan.bean;

/**
 * A small name/tag pair. From the server it carries message_num, the count of unread messages.
 */
public class SimpleBean {

    private int message_num;
    private String name;
    private String tag;

    public SimpleBean(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public int getMessage_num() {
        return message_num;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }
}
