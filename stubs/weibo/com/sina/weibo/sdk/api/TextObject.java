// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: the text
// part of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
    /** Address of the page, video or audio the text links to. */
    public String actionUrl;
}
