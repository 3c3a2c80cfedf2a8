package com.example.splan.utils;

import java.util.List;

/**
 * One photo album of the device, as PictureAlbumHelper gathers it.
 */
public class PictureImageBucket {
    public String bucketName;
    public int count;
    public List<PictureImageItem> imageList;
}
