package com.example.splan.bean;

/**
 * Energy spent on one body part. kcal is numeric text; pos picks the part's icon.
 */
public class SportPartBean {

    private int id;
    private String name;
    private int pos;
    private String kcal;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPos() {
        return pos;
    }

    public String getKcal() {
        return kcal;
    }
}
