// Stand-in for the Weibo share SDK 4.x (com.sina.weibo.sdk), which no registry serves: the error
// a failed Weibo sign-in yields. No sign-in happens here; the app only names the type.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
