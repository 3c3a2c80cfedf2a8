// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: how a
// share ended.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
