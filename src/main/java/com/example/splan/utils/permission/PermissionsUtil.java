/*
 * Checks runtime permissions and reports the outcome to a PermissionListener, either at once or
 * through an invisible fragment added to the hosting FragmentActivity. requestPermission collects
 * the permissions not yet granted and hands them to RequestFragment through its fields. The
 * fragment asks the system for them in onCreate, then removes itself before calling the listener
 * with the answer. requestNotify separately opens the system notification settings page, picking
 * the page by Android version.
 */
package com.example.splan.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions and the notification setting.
 */
public class PermissionsUtil {

    private static final String FRAGMENT_TAG = "PermissionsUtil";
    /**
     * Matches the answer in onRequestPermissionsResult to the request made in onCreate; answers
     * with any other code are ignored.
     */
    private static final int REQUEST_CODE = 0x5e;

    /**
     * Reports permissionGranted (with all the permissions asked for) when every one is granted,
     * at once or after the system dialog, and permissionDenied (with those refused) otherwise.
     * The dialog needs context to be, or wrap, a FragmentActivity; elsewhere missing permissions
     * count as refused.
     */
    public static void requestPermission(Context context, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, the listener gets every permission asked for, not the empty
        // missing list.
        if (missing.isEmpty()) {
            listener.permissionGranted(permissions);
            return;
        }
        Activity activity = activityOf(context);
        // Without a live FragmentActivity no dialog can be shown, so every missing permission is
        // reported as refused.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            listener.permissionDenied(missing.toArray(new String[0]));
            return;
        }
        // The listener and arrays go into plain fields rather than arguments, so a fragment the
        // system rebuilds has them null, which onCreate checks.
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Opens the system page where the user turns on the app's notifications.
     */
    public static void requestNotify(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity activityOf(Context context) {
        // Unwraps base contexts until an Activity turns up, e.g. a theme wrapper around an
        // Activity yields that Activity; the application context ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Invisible fragment that asks for the permissions and receives the answer.
     */
    public static class RequestFragment extends Fragment {

        PermissionListener listener;
        String[] permissions;
        String[] missing;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // recreated by the system after the request was lost: nobody waits for it
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                // A result array shorter than the permissions asked counts the unmatched ones as
                // denied.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            // Removed before the listener runs, so the fragment leaves whether or not the listener
            // returns normally.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (asked.length > 0 && denied.isEmpty()) {
                listener.permissionGranted(permissions);
            } else {
                // An empty answer reports the whole missing list, since there is nothing to check
                // one by one.
                listener.permissionDenied(asked.length == 0 ? missing : denied.toArray(new String[0]));
            }
        }
    }
}
