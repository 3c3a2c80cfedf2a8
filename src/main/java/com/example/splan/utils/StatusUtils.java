/*
 * Sets the status-bar background of an activity's window to one colour.
 */
package com.example.splan.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar background colour.
 */
public class StatusUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window draws the given colour only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
