/*
 * Callbacks for a Weibo login: an access token on success, a cancel, or an error message.
 */
package com.example.splan.utils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * 定义新浪登录要执行的方法
 */

public interface WbAuthListener {
  void onSuccess(Oauth2AccessToken oauth2AccessToken);

  void cancel();

  void onFailure(WbConnectErrorMessage wbConnectErrorMessage);
}
