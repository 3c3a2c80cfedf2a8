/*
 * Turns push-library notification broadcasts into app state and navigation. A received
 * notification raises a per-user unread counter held by SpCon and copies it onto the launcher
 * badge. An opened one reads redirect_uri from the JSON extras and picks a message-center tab or
 * the plan page. Every broadcast ends by starting PushService.
 */
package com.example.splan.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.service.PushService;

import com.example.splan.application.BaseApplication;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.shortcutbadger.ShortcutBadgeException;
import com.example.splan.coustom.view.shortcutbadger.ShortcutBadger;
import com.example.splan.dbsp.SpCon;
import com.example.splan.ui.activity.AcMessageCenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {

    public PushBroadcastReceiver() {
    }

    /**
     * Dispatches on the intent action, which must be non-null because equals is called on it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            receivingNotification(context, intent.getExtras());
        } else if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            openNotification(context, intent.getExtras());
        } else if (intent.getAction().equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
        }
        // Runs after every branch, so PushService is started for any action this receiver gets.
        context.startService(new Intent(context, PushService.class));
    }

    /**
     * 接收到通知栏消息
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String mes = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.i("RR", "receivingNotification: -->title " + title + "\n mes---> " + mes + " \nextras---> " + extras);
        try {
            // The counter is read before parsing and is keyed by the current user id. If the
            // extras are not valid JSON, the JSONException skips both the save and the badge
            // update.
            int n = SpCon.app().getMessagePushNum(SpCon.user().getUserId());
            JSONObject jsonObject = new JSONObject(extras);
            String uri = jsonObject.optString("redirect_uri");
            // optString yields an empty string when redirect_uri is absent, so only an explicit
            // planpage leaves the count alone. Example: with 3 stored, redirect inboxzan saves 4
            // and sets a badge of 4; planpage keeps 3 and sets the badge to 3.
            if (!uri.equals("planpage")) {
                n++;
                SpCon.app().cacheMessagePushNum(SpCon.user().getUserId(), n);
            }
            // 更新桌面角标
            ShortcutBadger.applyCountOrThrow(context, SpCon.app().getMessagePushNum(SpCon.user().getUserId()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ShortcutBadgeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知栏消息被用户点击
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Stays empty when the extras fail to parse, so the switch below matches no case and
        // nothing opens.
        String uri = "";
        try {
            JSONObject jsonObject = new JSONObject(extras);
            uri = jsonObject.optString("redirect_uri");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (uri) {
            // For each inbox case, a running AcMessageCenter gets the tab name over EventBus;
            // otherwise that screen is launched with the tab name.
            case "inboxcomment":
                if (BaseApplication.isForeground(context, "AcMessageCenter"))
                    EventBus.getDefault().post(new EventBean("fragment_comment", "JPush", AcMessageCenter.class.getSimpleName()));
                else
                    AcMessageCenter.launch(BaseApplication.getContext(), "fragment_comment");
                break;
            case "inboxzan":
                if (BaseApplication.isForeground(context, "AcMessageCenter"))
                    EventBus.getDefault().post(new EventBean("fragment_zan", "JPush", AcMessageCenter.class.getSimpleName()));
                else
                    AcMessageCenter.launch(BaseApplication.getContext(), "fragment_zan");
                break;
            case "inboxsys":
                if (BaseApplication.isForeground(context, "AcMessageCenter"))
                    EventBus.getDefault().post(new EventBean("fragment_system", "JPush", AcMessageCenter.class.getSimpleName()));
                else
                    AcMessageCenter.launch(BaseApplication.getContext(), "fragment_system");
                break;
            case "planpage":
                //跳转到计划页
                EventBus.getDefault().post(new EventBean("switch_to_plan", "JPush", "FmHomePage"));
                break;

        }

    }
}
