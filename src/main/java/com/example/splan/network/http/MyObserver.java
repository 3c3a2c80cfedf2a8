/*
 * Extends BaseObserver with a connectivity check at subscription, an optional loading dialog and
 * its own success path, which hands only the data to onSuccessData. onSubscribe stores the
 * Disposable that onComplete and onError later dispose, and it shows the dialog when one was
 * requested. Both branches of onNext and also onError hide the dialog again through hidDialog.
 */
package com.example.splan.network.http;

import android.content.Context;
import android.os.Handler;

import com.example.splan.R;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import io.reactivex.disposables.Disposable;

public abstract class MyObserver<T> extends BaseObserver<T> {
    private boolean mShowDialog = false;
    private Disposable d;
    private Context mContext;
    private DgLoading dgLoading;
    private final int DIALOG_TIME = 1;//dialog最短显示时间，单位毫秒
    private long DIALOG_SHOW_BEGIN = 0;
    private long DIALOG_SHOW_STAMP = 0;

    public MyObserver(Context context) {
        this(context, false);
    }

    public MyObserver(Context context, boolean showDialog) {
        mShowDialog = showDialog;
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        // With no connection, the noNet toast is shown and the request is cut off at once by
        // disposing it. The dialog is never created in that case, so hidDialog finds dgLoading
        // null and dismisses nothing.
        if (!Utils.isConnected(mContext)) {
            noNet();
            if (!d.isDisposed()) {
                d.dispose();
            }
        } else {
            if (mShowDialog) {
                dgLoading = new DgLoading(mContext);
                dgLoading.show();
                DIALOG_SHOW_BEGIN = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Replaces the base handling: onSuccess and onSuccessBean are not called, and code 9911
        // goes to doOnError like any other failure code.
        if (response.getCode() == 200 || response.getCode() == 0) {
            //dismiss
            hidDialog();
            onSuccessData(response.getData());
        } else {
            hidDialog();
            doOnError(new BaseException(response.getCode(), response.getMsg()));
        }

    }

    @Override
    public void onComplete() {
        // This relies on onSubscribe having stored the Disposable, and RxJava calls onSubscribe
        // before any other callback.
        if (!d.isDisposed()) {
            d.dispose();
        }
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (!d.isDisposed()) {
            d.dispose();
        }
        hidDialog();
        super.onError(e);
    }

    public void onSuccessData(T response) {
    }

    public void noNet() {
        ToastUtils.show(mContext, R.string.no_network);
    }

    public void hidDialog() {
        if (mShowDialog) {
            // The elapsed time since the dialog was shown is compared with DIALOG_TIME. With
            // DIALOG_TIME at 1 ms, a dialog shown 0 ms ago is dismissed through the Handler after
            // 1 ms, and any later call dismisses it at once.
            DIALOG_SHOW_STAMP = System.currentTimeMillis() - DIALOG_SHOW_BEGIN;
            if (DIALOG_SHOW_STAMP >= DIALOG_TIME) {
                if (dgLoading != null) {
                    dgLoading.dismiss();
                }
            } else {
                new Handler().postDelayed(() -> {
                    if (dgLoading != null) {
                        dgLoading.dismiss();
                    }
                }, DIALOG_TIME - DIALOG_SHOW_STAMP);
            }
        }
    }
}
