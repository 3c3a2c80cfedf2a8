package com.example.splan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A tile of the picture picker: item type 1 is the camera tile, 2 a picture at path. clicked and
 * index (1-based order of choice) are the selection state.
 */
public class IssueBean implements MultiItemEntity {

    private int itemType;
    private String path;
    private boolean clicked;
    private int index;

    public IssueBean(int itemType) {
        this.itemType = itemType;
    }

    public IssueBean(int itemType, String path) {
        this.itemType = itemType;
        this.path = path;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPath() {
        return path;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
