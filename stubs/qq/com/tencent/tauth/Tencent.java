// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: there is no QQ app
// on this host, so a share is reported to the listener as an error, never as a success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /**
     * Hands the share to the QQ app. None is installed here, so the listener gets onError, on the
     * main thread as an SDK's callback reaches an app, whichever thread shared.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError()));
        }
    }

    /**
     * Passes a result that QQ sent back to the listener. No share ever reaches QQ here, so no result
     * is QQ's: returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
