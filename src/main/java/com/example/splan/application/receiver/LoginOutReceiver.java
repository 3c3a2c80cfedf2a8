package com.example.splan.application.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.example.splan.coustom.manager.MyActivityManager;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.activity.AcLogin;
import com.example.splan.ui.dialog.DgCheckUpgrade;

public class LoginOutReceiver extends BroadcastReceiver {
    /**
     * Static, so the value is shared by every receiver instance. It holds the class name of the
     * last activity that showed the dialog, which stops one activity class from showing it twice
     * before the user confirms it; confirming clears it.
     */
    private static String last_activity = "";

    /**
     * The activity is read when the receiver is constructed, not in onReceive, so the delayed task
     * uses that earlier activity.
     */
    Activity activity = MyActivityManager.getInstance().getCurrentActivity();

    DgCheckUpgrade dg;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The no-argument Handler binds to the looper of the thread running onReceive. The dialog
        // appears 500 ms later.
        new Handler().postDelayed(() -> {
            // show the logout dialog only once per activity
            if (activity != null && !last_activity.equals(activity.getLocalClassName())) {
                String content = intent.getStringExtra("content");
                dg = new DgCheckUpgrade(activity, 0);
                dg.show();

                dg.setTitle("设备登出提醒")
                        .setContent(content)
                        .setSingleBtnText("确定")
                        .setOnUpgradeListener(() -> {
                            dg.dismiss();
                            // The observer is empty, so the report's result and errors are
                            // ignored. Clearing the user and opening login do not wait for it.
                            RequestUtils.jpushReport(context, JPushInterface.getRegistrationID(context), new BaseObserver<Object>() {
                            });
                            SpCon.user().clearAll();
                            last_activity = "";
                            Intent i = new Intent(context, AcLogin.class);
                            // AcLogin is started with target "restart".
                            i.putExtra("target", "restart");
                            activity.startActivity(i);
                        });

                last_activity = activity.getLocalClassName();
            }

        }, 500);


    }
}
