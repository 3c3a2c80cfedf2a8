// Stand-in for the JPush client SDK (cn.jpush.android), which no registry serves: the SDK's
// Service the app subclasses and declares. No push connection exists here, so it does no work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
