// Stand-in for the JPush client SDK (cn.jpush.android), which no registry serves: the
// receiver of push events, which the app subclasses. No push server sends events here, so the
// base handles none of its own.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /** A geofence event arrived; subclasses override it. */
    public void onGeofenceReceived(Context context, String geofence) {
    }
}
