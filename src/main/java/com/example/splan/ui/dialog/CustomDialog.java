/*
 * A dialog whose dismiss() only calls a registered callback and does not close the window. Only
 * myDismiss() closes it, so an exit animation can run first and then close it.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class CustomDialog extends Dialog {
    IBeforeDismiss iBeforeDismiss;

    public CustomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Back presses and outside touches also go through here, so they too trigger the callback
        // instead of closing at once.
        iBeforeDismiss.onBeforeDismiss();
    }

    //用于动画实现后取消
    public void myDismiss() {
        super.dismiss();
    }

    public void setBeforeDismiss(IBeforeDismiss iBeforeDismiss) {
        this.iBeforeDismiss = iBeforeDismiss;
    }

    interface IBeforeDismiss {
        void onBeforeDismiss();
    }
}
