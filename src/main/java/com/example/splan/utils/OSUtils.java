package com.example.splan.utils;

import android.text.TextUtils;

/**
 * Which vendor system the phone runs.
 */
public class OSUtils {

    /**
     * Xiaomi's MIUI sets the system property ro.miui.ui.version.name.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
