// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: there is
// no Weibo app on this host, so every share fails. The failure reaches the activity at once when
// it is itself the WbShareCallback; otherwise it waits for the next doResultIntent, where the
// caller hands its callback over.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;
    /** A share failed and its callback has not been told yet. */
    private boolean failurePending;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareFail();
        } else {
            failurePending = true;
        }
    }

    /** Reports a pending failed share to callback; returns whether there was one. */
    public boolean doResultIntent(Intent data, WbShareCallback callback) {
        if (!failurePending) {
            return false;
        }
        failurePending = false;
        if (callback != null) {
            callback.onWbShareFail();
        }
        return true;
    }
}
