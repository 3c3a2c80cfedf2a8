// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: the
// message a share sends: text, one image or several.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
}
