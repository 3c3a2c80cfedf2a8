package com.example.splan.utils;

/**
 * One picture of a PictureImageBucket: its media-store id and file path.
 */
public class PictureImageItem {

    private String imageId;
    private String imagePath;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
