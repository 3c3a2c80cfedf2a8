/*
 * Toggle button with an icon and a label. The two-argument constructor reads icons, text size,
 * colour and label from the MyIvTvView attributes, inflates the layout and installs a touch
 * listener. A press flips the icon and the status flag, a cancelled gesture flips them back, and a
 * release reports the view to a MyIbClickListener. setStatus and setText change the inflated
 * layout and return this for chaining.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.splan.R;

/**
 * 自定义按钮View  包含 ImageView(按下、选中、未选中)、textView
 */
public class MyFavourView extends FrameLayout {
    /**
     * True while the selected icon shows; flipped by presses and set by setStatus.
     */
    boolean status = false;

    /**
     * 资源
     */
    private int src_default;
    private int src_selected;
    private int tv_size;
    private int tv_color;
    private String tv_content;

    /**
     *  view
     */
    private  View view;

    /**
     * 点击事件回调
     */
    private MyIbClickListener myIbClickListener;

    public void setMyIbClickListener(MyIbClickListener myIbClickListener) {
        this.myIbClickListener = myIbClickListener;
    }

    /**
     * Builds no layout, so view stays null and setStatus and setText change nothing.
     */
    public MyFavourView(@NonNull Context context) {
        super(context);
    }

    public MyFavourView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyIvTvView);
        src_default = typedArray.getResourceId(R.styleable.MyIvTvView_src_default, R.mipmap.ic_zan_white);
        src_selected = typedArray.getResourceId(R.styleable.MyIvTvView_src_selected, R.mipmap.ic_zan_green);
        // Defaults to 12sp in pixels; initView applies it with COMPLEX_UNIT_PX so it is not scaled
        // twice.
        tv_size = (int) typedArray.getDimension(R.styleable.MyIvTvView_tv_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        tv_color = typedArray.getColor(R.styleable.MyIvTvView_tv_color, 0xff232323);
        tv_content = typedArray.getString(R.styleable.MyIvTvView_tv_content);
        typedArray.recycle();
        initView(context);
    }

    /**
     * 填充view
     * @param context 当前上下文
     */
    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_ivtv, null);
        addView(view);
        TextView tv_my_ivtv = view.findViewById(R.id.tv_my_ivtv);
        tv_my_ivtv.setText(tv_content);
        tv_my_ivtv.setTextColor(tv_color);
        tv_my_ivtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
        ImageView iv_my_ivtv = view.findViewById(R.id.iv_my_ivtv);

        /**
         *  事件分发
         */
        this.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (myIbClickListener != null) {
                    // Runs on every release, wherever the finger is; the icon already flipped on
                    // press.
                    myIbClickListener.IbClickListener(this);
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!status) {
                    iv_my_ivtv.setImageResource(src_selected);
                    status = true;
                }else {
                    iv_my_ivtv.setImageResource(src_default);
                    status = false;
                }
            }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
                if (status){
                    iv_my_ivtv.setImageResource(src_default);
                    status = !status;
                }else {
                    iv_my_ivtv.setImageResource(src_selected);
                    status = !status;
                }
            }
            // Consuming every event keeps the later events of the gesture coming here.
            return true;
        });
    }

    /**
     * Changes the icon without notifying the click listener.
     */
    public MyFavourView setStatus(boolean status) {
        if (view != null){
            this.status = status;
            if (status){
                ImageView iv_my_ivtv = view.findViewById(R.id.iv_my_ivtv);
                iv_my_ivtv.setImageResource(src_selected);
            }else {
                ImageView iv_my_ivtv = view.findViewById(R.id.iv_my_ivtv);
                iv_my_ivtv.setImageResource(src_default);
            }
        }
        return this;
    }

    public MyFavourView setText(String text) {
        if (view != null){
            TextView tv_my_ivtv = view.findViewById(R.id.tv_my_ivtv);
            tv_my_ivtv.setText(text);
        }
        return this;
    }
}
