package com.example.splan.coustom.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front, so that code with no activity of its own (a broadcast receiver)
 * can show a dialog on it. BaseApplication feeds it from the activity lifecycle callbacks.
 */
public class MyActivityManager {

    private static final MyActivityManager INSTANCE = new MyActivityManager();

    private WeakReference<Activity> current;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = activity == null ? null : new WeakReference<>(activity);
    }
}
