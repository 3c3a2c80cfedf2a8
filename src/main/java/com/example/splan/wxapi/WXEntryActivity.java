/*
 * Receives WeChat SDK callbacks. Requests from WeChat that open a shared message are parsed and
 * routed to a plan or trends screen. Responses to this app's requests are turned into a result
 * message, and a successful login whose state matches authState is posted as a wxlogin event on
 * EventBus. onCreate builds the IWXAPI and hands it the launching intent, and onNewIntent does the
 * same for later intents; the SDK then calls onReq or onResp on this activity.
 */
package com.example.splan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.ui.activity.AcTrendPlanInfo;
import com.example.splan.ui.activity.AcTrendsDetail;
import com.example.splan.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /** The state sent with the pending authorisation request; WeChat hands it back unchanged. */
    public static String authState;

    //onCreate方法用来初始化IWXAPI和接收微信触发回调请求。
    // 在AndroidManifest.xml中设置好WXEntryActivity的启动模式， 必须为singleTop 或者singleInstance，
    // 否则微信回调后会重新创建WXEntryActivity。显示消息内容如下部分，因为可能主动分享出去就走的这个类。
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.handleIntent(getIntent(), this);
        // The activity has no screen of its own and closes as soon as the intent has been handed
        // to the SDK.
        finish();
    }
    // 在单独开启一个activity页面后重写此方法，为了更新微信App原始请求。
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // api is always set here, because onNewIntent only reaches an instance whose onCreate has
        // already run.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        int type = baseReq.getType();
        switch (type) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // The request is cast below, so any other request class is ignored.
                if (!(baseReq instanceof ShowMessageFromWX.Req)) {
                    break;
                }
                WXMediaMessage wxMediaMessage = ((ShowMessageFromWX.Req) baseReq).message;
                String ext = wxMediaMessage == null ? null : wxMediaMessage.messageExt;
                if (ext == null) {
                    break;
                }
                int typeStart = ext.indexOf("redirect_uri=");
                if (typeStart < 0) {
                    break;
                }
                // 13 is the length of "redirect_uri=", so typeStart now points at the first
                // character of its value; for "redirect_uri=trends&trends_id=42" type1 becomes
                // "trends".
                typeStart += 13;
                // The value must end with an ampersand; a redirect_uri at the very end of ext is
                // ignored.
                int typeEnd = ext.indexOf("&", typeStart);
                if (typeEnd < 0) {
                    break;
                }
                String type1 = ext.substring(typeStart, typeEnd);
                // Any redirect value other than these two leads to no screen.
                if (type1.equals("plansnap")) {
                    int keyStart = ext.indexOf("share_key=");
                    if (keyStart < 0) {
                        break;
                    }
                    // The share key is everything after "share_key=" (10 characters) up to the end
                    // of ext, including any later parameters.
                    AcTrendPlanInfo.launch(this, ext.substring(keyStart + 10));
                } else if (type1.equals("trends")) {
                    int idStart = ext.indexOf("trends_id=");
                    if (idStart < 0) {
                        break;
                    }
                    int trendsId;
                    try {
                        // "trends_id=" is also 10 characters. The whole remainder must parse as an
                        // int, so "trends_id=42" gives 42, while anything after the number makes
                        // the parse throw and the message is dropped.
                        trendsId = Integer.parseInt(ext.substring(idStart + 10));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    AcTrendsDetail.launch(this, trendsId);
                }
                break;
            // Other request types are ignored.
            default:
        }
    }

    //注意：
//
//1.第三方向微信终端发送请求，要求微信客户端作出响应并回调第三方应用时，返回到第三方应用界面的流程。
//
//2.微信响应请求后，向第三方应用发送回调时，会回调到第三方应用的onResp()方法。
// onResp()包含了整个分享回调函数。
//微信终端返回给第三方的关于该请求的执行结果、结果详情。第三方可根据这些信息，进行下一步的工作流程。
    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // result is only shown as a toast in the auth-denied branch; the other branches just pick
        // the string.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = getString(R.string.share_success);
                // Only login responses carry an auth code; share responses do not. A code counts
                // only once, and only with the state of the request this app sent.
                if (baseResp instanceof SendAuth.Resp && authState != null && authState.equals(((SendAuth.Resp) baseResp).state)) {
                    // Cleared before posting, so a repeated response with the same state fails the
                    // null check.
                    authState = null;
                    String wxCode = ((SendAuth.Resp) baseResp).code;
                    EventBean bean = new EventBean();
                    bean.setAction("wxlogin");
                    bean.setCode(wxCode);
                    EventBus.getDefault().post(bean);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.share_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = getString(R.string.wx_login_failed);
                ToastUtils.show(this, result);
                break;
            // Every other error code maps to the share-failed message.
            default:
                result = getString(R.string.share_fail);
                break;

        }
    }
}
