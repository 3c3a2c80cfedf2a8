// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: there is
// no Weibo app on this host to register with, so installing does nothing.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
