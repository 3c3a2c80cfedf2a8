// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: the app
// key, redirect url and scope the app registers with. No registration happens here (see WbSdk),
// so nothing reads them.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
