/*
 * Keeps the one Application object in a static field set in onCreate, so the static helpers
 * (getContext, launch, the version lookups) work from code that has no context of its own; called
 * before onCreate they fail with a NullPointerException. onCreate starts the push and toast
 * libraries and registers lifecycle callbacks that keep MyActivityManager pointed at the last
 * resumed activity, which isForeground then reads. A second list, filled only by addActivity and
 * removeActivity, is what exit finishes. The logout broadcast is limited to this app's own
 * package.
 */
package com.example.splan.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.example.splan.coustom.manager.MyActivityManager;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /** Action of the broadcast LoginOutReceiver receives (server code 9911). */
    public static final String ACTION_LOGIN_OUT = "com.example.splan.LOGIN_OUT";

    /**
     * Null until onCreate runs; every static helper reads it without a check.
     */
    private static BaseApplication instance;

    /**
     * Holds only activities that register themselves through addActivity; the lifecycle callbacks
     * below never add to it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication ins() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        com.hjq.toast.ToastUtils.init(this);
        // Only the resumed and destroyed callbacks do work; the rest are empty because the
        // interface requires them.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The last resumed activity becomes the current one, so the current activity is
                // the one in front.
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only while the destroyed activity is still the current one,
                // so a late destroy of an older activity does not wipe out a newer one that has
                // already resumed.
                if (MyActivityManager.getInstance().getCurrentActivity() == activity) {
                    MyActivityManager.getInstance().setCurrentActivity(null);
                }
            }
        });
    }

    /** Analytics start only once the user has accepted the agreement and logged in. */
    public void initUm() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Whether the activity in front is the one with this simple class name.
     */
    public static boolean isForeground(Context context, String className) {
        Activity current = MyActivityManager.getInstance().getCurrentActivity();
        // A finishing activity counts as not in front; current is null before any activity resumes
        // and after the current one is destroyed.
        return current != null && !current.isFinishing()
                && current.getClass().getSimpleName().equals(className);
    }

    /** Starts an activity from code that has no activity of its own. */
    public static void launch(Class<?> cls) {
        Intent intent = new Intent(instance, cls);
        // The intent is started from the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK there; without it startActivity can throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    /**
     * Same as launch(cls), with one int extra, for example ("type", 2).
     */
    public static void launch(Class<?> cls, String key, int value) {
        Intent intent = new Intent(instance, cls);
        intent.putExtra(key, value);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    public static int versionCode() {
        PackageInfo info = packageInfo();
        // Returns 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String versionName() {
        PackageInfo info = packageInfo();
        // Returns an empty string rather than null, both when the lookup fails and when the
        // package has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            // Looks up the app's own package with no flags; the NameNotFoundException is turned
            // into null for the two callers above.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity once, so a repeated addActivity does not make
        // exit finish it twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity in the list; with killProcess the process ends as well.
     */
    public void exit(boolean killProcess) {
        // Loops over a copy so the iteration stays valid even if removeActivity changes the list
        // while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Emptied after finishing so the list holds no references to finished activities.
        activities.clear();
        if (killProcess) {
            // Ends this process by its own pid; without killProcess only the listed activities
            // close.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /** Tells LoginOutReceiver that the account was logged in on another device. */
    public void sendLoginOutBoardCast(String msg) {
        Intent intent = new Intent(ACTION_LOGIN_OUT);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        // The message goes under the "content" extra, which the receiver has to read by that same
        // key.
        intent.putExtra("content", msg);
        sendBroadcast(intent);
    }
}
