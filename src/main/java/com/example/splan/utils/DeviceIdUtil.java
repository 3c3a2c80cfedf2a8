package com.example.splan.utils;

import android.content.Context;
import android.provider.Settings;

import com.example.splan.dbsp.SpCon;

import java.util.UUID;

/**
 * Id of this device, sent as the "did" header.
 */
public class DeviceIdUtil {

    /**
     * The ANDROID_ID of the device. Without one, the id the caller stored before
     * (SpCon.app().getDid(), "0" when none) is kept, and only the first time a random UUID is made.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!Cnv.emptys(androidId)) {
            return androidId;
        }
        String did = SpCon.app().getDid();
        if (!Cnv.emptys(did) && !Cnv.equals(did, "0")) {
            return did;
        }
        return UUID.randomUUID().toString();
    }
}
