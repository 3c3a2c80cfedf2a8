/*
 * Shows a loading dialog whose image runs the refresh frame animation from show onward, with an
 * optional layout that adds a text line filled from tip. The static showDg and hideDg keep at most
 * one shared instance in loadingDg. When built with special_close, a first back press only opens a
 * two-second window and may toast the tip. A second press inside that window notifies
 * OnLoadingDismiss and closes the dialog.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.splan.R;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ToastUtils;

public class DgLoading extends Dialog {

    private View view;

    private boolean SPECIAL_CLOSE = false;
    private TextView contentTv;
    private String tip = "";
    private boolean WITH_BG = false;

    public void setOnLoadingDismiss(OnLoadingDismiss l) {
        this.onLoadingDismiss = l;
    }

    private OnLoadingDismiss onLoadingDismiss = null;

    public DgLoading(Context context) {
        this(context, R.style.dialog_waiting);
        initView(context);
    }

    public static DgLoading loadingDg;

    /**
     * An earlier dialog still showing is dismissed first, so only one is ever up and hideDg
     * reaches it.
     */
    public static void showDg(Context context) {
        hideDg();
        loadingDg = new DgLoading(context, R.style.dialog_waiting);
        loadingDg.show();
    }

    public static void hideDg() {
        if (loadingDg != null)
            loadingDg.dismiss();
        loadingDg = null;
    }


    public DgLoading(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public DgLoading(Context context, boolean special_close, String tip) {
        this(context, R.style.dialog_waiting);
        initView(context);
        this.SPECIAL_CLOSE = special_close;
        this.tip = tip;
    }

    public DgLoading(Context context, boolean withBg, boolean special_close, String tip) {
        // The delegated constructor first inflates the plain layout; the fields are set before the
        // last initView so that it inflates the background layout, fills its text with tip and
        // replaces the earlier content view.
        this(context, R.style.dialog_waiting);
        this.SPECIAL_CLOSE = special_close;
        this.WITH_BG = withBg;
        this.tip = tip;
        initView(context);
    }

    public DgLoading(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private ImageView iv;
    private AnimationDrawable animationDrawable;

    private void initView(Context mContext) {
        view = LayoutInflater.from(mContext).inflate(
                WITH_BG ? R.layout.layout_net_loading_with_bg : R.layout.layout_net_loading, null);
        setContentView(view);
        if (WITH_BG) {
            contentTv = view.findViewById(R.id.tv_loading_with_dg);
            contentTv.setText(tip);
        }
        iv = view.findViewById(R.id.iv_loading_dg);
        animationDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.refresh_anim);
        iv.setImageDrawable(animationDrawable);
    }

    @Override
    public void show() {
        super.show();
        // The frame animation is started only once the window is showing.
        animationDrawable.start();
    }

    public void resetContent(String content) {
        if (WITH_BG)
            contentTv.post(() -> {
                contentTv.setText(content);
                iv.setVisibility(View.GONE);
            });
    }

    public void resetContent(int i, String content) {
        if (WITH_BG)
            new Handler().postDelayed(() -> {
                iv.setVisibility(View.GONE);
                contentTv.setText(content);
            }, i);
    }

    private boolean mIsEnableFinish;

    @Override
    public void onBackPressed() {
        // With SPECIAL_CLOSE, the first press sets mIsEnableFinish and schedules its reset after
        // 2000 ms. A toast with tip appears only when Cnv.emptys does not report tip and the plain
        // layout is in use. A second press within those two seconds falls through to the else
        // branch.
        if (SPECIAL_CLOSE && !mIsEnableFinish) {
            mIsEnableFinish = true;
            new Handler().postDelayed(() -> mIsEnableFinish = false, 2 * 1000);
            if (!Cnv.emptys(tip) && !WITH_BG)
                ToastUtils.show(getContext(), tip);
        } else {
            // mIsEnableFinish is only set on the SPECIAL_CLOSE path, so the listener fires only
            // for a second press inside the window, never for an ordinary back close.
            if (mIsEnableFinish && onLoadingDismiss != null) {
                onLoadingDismiss.loadingDismiss();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        view.clearAnimation();
    }

    public interface OnLoadingDismiss {
        void loadingDismiss();
    }
}
