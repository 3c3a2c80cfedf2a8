/*
 * Shows a centered custom toast inflated from layout_toast and reuses one static Toast across
 * calls, so messages do not pile up. The show and showOne overloads return early on input that Cnv
 * rejects, then pick a style flag. true gives 190dp-wide text on a white background, and false
 * gives 180dp on the other background. On devices matched by isHuaWei, resource-id messages go to
 * com.hjq.toast instead.
 */
package com.example.splan.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.splan.R;

/**
 * 自定义Toast组件
 */
public class ToastUtils {
    static {
        info = "";
    }

    private static CharSequence info;
    private static Toast toast;
    private static long oneTime;
    private static long twoTime;

    public static void show(Context context,CharSequence content){
        if (Cnv.nulls(context,content) || Cnv.emptys(content.toString())) {
            return;
        }
        showToast(context,content,true);
    }

    public static void show(Context context,int id){
        if (Cnv.nulls(context,id)) {
            return;
        }
        showToast(context,id,true);
    }

    public static void showOne(Context context, CharSequence content){
        if (Cnv.nulls(context,content) || Cnv.emptys(content.toString())) {
            return;
        }
        showToast(context,content,false);
    }

    public static void show(Context context,CharSequence content,int mul){
        if (Cnv.nulls(context,content)) {
            return;
        }
        showToast(context,content,true);
    }

    public static void show(Context context,int id,int mul){
        if (Cnv.nulls(context,id)) {
            return;
        }
        showToast(context,id,true);
    }

    public static void showToast(Context context,int id,boolean flag){
        if(ToastUtils.isHuaWei()){
            // Skips the custom layout entirely on the matched manufacturer.
            com.hjq.toast.ToastUtils.show(id);
        }else{
            showToast(context,context.getResources().getString(id),flag);
        }
    }

    public static void showToast(Context context,CharSequence content,boolean flag) {
        //设置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(flag?190:180), LinearLayout.LayoutParams.WRAP_CONTENT);

        //创建视图对象
        View view = View.inflate(context.getApplicationContext(), R.layout.layout_toast, null);

        //查找视图
        LinearLayout llToastRoot = view.findViewById(R.id.ll_toast_root);
        llToastRoot.setBackgroundResource(flag? R.drawable.view_white_bg : R.drawable.view_bg_toast_f5_radius);
        TextView tvBdToast = view.findViewById(R.id.tv_toast);
        tvBdToast.setText(content);
        tvBdToast.setLayoutParams(params);
        // Only the first call creates the shared Toast, on the application context, and records
        // the text in info.
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
            info = content;
            oneTime = System.currentTimeMillis();
        } else  {
            twoTime = System.currentTimeMillis();
            // If the text equals the last one and is longer than one character, the existing toast
            // is shown again and the newly inflated view is not attached. Otherwise the new view
            // replaces the old one and info is updated.
            if(info.length() > 1 && info.equals(content.toString())){
                if(twoTime - oneTime > 0){
                    toast.show();
                }else {
                    if(!view.isShown()){
                        toast.show();
                    }
                }
            }else{
                info = content;
                tvBdToast.setText(content);
                toast.setView(view);
                toast.show();
            }

        }
        oneTime = twoTime;
    }

    public static  boolean isHuaWei(){
        // Matches Build.MANUFACTURER case-insensitively.
        if("huawei".equalsIgnoreCase(Build.MANUFACTURER)){
            return true;
        }else{
            return false;
        }
    }
}
