/*
 * One group of course-filter options: its key, title, choice mode and ChildBean options. Every
 * field has a setter and there is a public no-arg constructor, because the fastjson parser creates
 * the object and fills it through those setters.
 */
package com.example.splan.bean;

import java.util.List;

/**
 * One filter group of the course drawer. check_type 1 is single choice, 2 multiple choice.
 */
public class CourseSearchBean {

    private String key;
    private String name;
    private int check_type;
    private List<ChildBean> child;

    public CourseSearchBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCheck_type() {
        return check_type;
    }

    public void setCheck_type(int check_type) {
        this.check_type = check_type;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }
}
