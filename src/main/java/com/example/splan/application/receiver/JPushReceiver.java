/*
 * Hooks into the push library's callbacks. On a geofence event it runs the inherited handling
 * first, then starts the library's PushService from the given context.
 */
package com.example.splan.application.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;
import cn.jpush.android.service.PushService;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onGeofenceReceived(Context context, String s) {
        super.onGeofenceReceived(context, s);
        context.startService(new Intent(context, PushService.class));
    }
}
