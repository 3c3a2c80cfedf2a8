// Stand-in for the toast library com.hjq.toast, which no registry serves: ToastUtils of the app
// hands it a string resource on Huawei systems. It shows a plain Toast with the application it
// was initialised with.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int id) {
        Toast.makeText(application, id, Toast.LENGTH_SHORT).show();
    }
}
