/*
 * A bottom-anchored dialog whose layout is inflated in onCreate, with a set enter/exit animation
 * style. The first constructor uses the app's DialogTheme and the second takes a style from the
 * caller. The window is full width, and its height is either a fixed dp value or fits the content.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

/**
 * 底部弹出dialog布局
 */

public class DgBottom extends Dialog {

    private int layout;
    private Context mContext;
    private View v;
    /**
     * Height in dp; 0 means the window wraps its content.
     */
    private int dgHeight = 0;


    public DgBottom(@NonNull Context context, int layout, int dgHeight) {
        super(context, R.style.DialogTheme);
        this.layout = layout;
        this.mContext = context;
        this.dgHeight = dgHeight;
    }



    public DgBottom(Context mContext, int resLayout, int style,int dgHeight) {
        super(mContext, style);
        this.layout = resLayout;
        this.mContext = mContext;
        this.dgHeight = dgHeight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation happens here, not in the constructor, so the content view exists only after
        // the dialog has been created, usually by its first show().
        v = LayoutInflater.from(mContext).inflate(layout,null);
        setContentView(v);

        Window window = this.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);

        if (dgHeight!=0){
            // A non-zero value is converted from dp to pixels, so 300 becomes dp2px(300) pixels
            // tall, while the width always spans the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(dgHeight));
        }else{
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * 获取控件本身
     */
    public View getView() {
        // Returns null before onCreate has run, so call it after show().
        if(v!=null){
            return v;
        }
        return null;
    }
}
