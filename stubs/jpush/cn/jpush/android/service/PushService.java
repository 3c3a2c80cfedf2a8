// Stand-in for the JPush client SDK (cn.jpush.android), which no registry serves: the SDK's
// push Service, which the app starts. No push connection exists here, so it stops as soon as it
// is started.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
