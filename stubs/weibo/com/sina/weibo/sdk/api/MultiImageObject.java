// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: the
// images (content Uris) of a Weibo share.
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {

    private ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> imageList) {
        this.imageList = imageList;
    }
}
