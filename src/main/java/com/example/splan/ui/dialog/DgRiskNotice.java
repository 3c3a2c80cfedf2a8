/*
 * Shows a centered risk notice dialog whose height in dp is set by the caller and whose width is
 * fixed. onCreate inflates the layout and sizes the window. getView exposes the inflated view once
 * the dialog has been created.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class DgRiskNotice extends Dialog {

    private Context mContext;
    private View v;
    private int dgHeight = 0;
    /**
     * Width in dp, later converted to pixels.
     */
    private int dgWidth = 320;
    private int layout;

    public DgRiskNotice(Context context, int height) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.dgHeight = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = LayoutInflater.from(mContext).inflate(R.layout.dg_risk_notice, null);
        setContentView(v);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Both sizes go through dp2px, so the width is 320 dp and the height is whatever dp value
        // the constructor received.
        window.setLayout(ScreenUtils.dp2px(dgWidth), ScreenUtils.dp2px(dgHeight));

    }

    /**
     * Returns null before onCreate has run.
     */
    public View getView() {
        if (v != null) {
            return v;
        }
        return null;
    }
}
