package com.example.splan.utils;

import android.content.Context;

import com.example.splan.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Callback of a QQ share: tells the user how the share ended. A screen that has work to do after
 * a share overrides doComplete.
 */
public class BaseUiListener implements IUiListener {

    private final Context context;

    public BaseUiListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.show(context, R.string.share_success);
        doComplete(response);
    }

    /**
     * Runs after a share that QQ reports as done.
     */
    public void doComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.show(context, R.string.share_fail);
    }

    @Override
    public void onCancel() {
        ToastUtils.show(context, R.string.share_cancel);
    }
}
