package com.example.splan.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status-bar icon colour.
 */
public class StatusBarUtils {

    /**
     * Dark status-bar icons and text, for pages with a light top (Android 6 and later).
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
