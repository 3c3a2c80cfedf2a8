package com.example.splan.bean;

/**
 * One selectable option (label) of a question or filter group. checked is its selection state;
 * key is the group it belongs to. item_type 1 marks a sort option of the course filter; min and
 * max bound the range of a plan-share mark. The course filter is parsed with fastjson, which fills
 * fields through their setters.
 */
public class ChildBean {

    private int id;
    private String name;
    private String key;
    private int pos;
    private int item_type;
    private boolean checked;
    private boolean is_forbidden;
    private String answer_name;
    private int answer_pos;
    private String min;
    private String max;

    public ChildBean() {
    }

    public ChildBean(String name, int item_type, String key, boolean checked) {
        this.name = name;
        this.item_type = item_type;
        this.key = key;
        this.checked = checked;
    }

    public ChildBean(String name, boolean checked, int pos, String min, String max) {
        this.name = name;
        this.checked = checked;
        this.pos = pos;
        this.min = min;
        this.max = max;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isIs_forbidden() {
        return is_forbidden;
    }

    public void setIs_forbidden(boolean is_forbidden) {
        this.is_forbidden = is_forbidden;
    }

    public String getAnswer_name() {
        return answer_name;
    }

    public void setAnswer_name(String answer_name) {
        this.answer_name = answer_name;
    }

    public int getAnswer_pos() {
        return answer_pos;
    }
}
