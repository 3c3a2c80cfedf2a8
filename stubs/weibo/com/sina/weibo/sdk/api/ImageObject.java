// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: the single
// image of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
