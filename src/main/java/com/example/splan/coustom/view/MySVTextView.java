/*
 * Frame layout with the same touch behavior as MySTextView, but built from a different layout
 * resource and with a larger default icon, 30 dp square. It reads the MyIvTvView attributes and
 * inflates its content in initView. It keeps the row, label and icon in fields so the touch
 * listener can switch text color, background and image to their selected values on ACTION_DOWN and
 * back on ACTION_UP or ACTION_CANCEL. Only ACTION_UP reports the tap through MyIbClickListener.
 * The one-argument constructor builds no content, so setText has no effect.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class MySVTextView extends FrameLayout {

    private MyIbClickListener myIbClickListener;

    public void setMyIbClickListener(MyIbClickListener myIbClickListener) {
        this.myIbClickListener = myIbClickListener;
    }

    private View view;

    private int src_default;
    private int src_selected;
    private float tv_size;
    private int tv_color;
    private String tv_content;
    private int background_default;
    private int background_selected;
    private int ic_width;
    private int ic_height;
    private int tv_select_color;

    private TextView tv;
    private ImageView iv;
    private LinearLayout rootLl;

    public MySVTextView(@NonNull Context context) {
        super(context);
    }

    public MySVTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reuses R.styleable.MyIvTvView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyIvTvView);
        src_default = typedArray.getResourceId(R.styleable.MyIvTvView_src_default, R.mipmap.ic_back_default);
        src_selected = typedArray.getResourceId(R.styleable.MyIvTvView_src_selected, R.mipmap.ic_back_select);
        ic_width = typedArray.getDimensionPixelSize(R.styleable.MyIvTvView_ic_width, ScreenUtils.dp2px(30));
        ic_height = typedArray.getDimensionPixelSize(R.styleable.MyIvTvView_ic_height, ScreenUtils.dp2px(30));
        // The default of 12 is taken as pixels, not sp, because getDimension returns its default
        // unchanged.
        tv_size = typedArray.getDimension(R.styleable.MyIvTvView_tv_size, 12);
        tv_color = typedArray.getColor(R.styleable.MyIvTvView_tv_color, 0xff23257b);
        tv_select_color = typedArray.getColor(R.styleable.MyIvTvView_tv_select_color, 0xff6ba800);
        tv_content = typedArray.getString(R.styleable.MyIvTvView_tv_content);
        background_default = typedArray.getResourceId(R.styleable.MyIvTvView_background_default, R.drawable.view_white_tu_bg);
        background_selected = typedArray.getResourceId(R.styleable.MyIvTvView_background_selected, R.drawable.view_white_ao_bg);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // The layout must contain ll_my_s, tv_my_s and iv_my_s. findViewById returns null for a
        // missing id, and the following calls would then throw.
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_ivtv_s_v, null);
        addView(view);
        rootLl = view.findViewById(R.id.ll_my_s);
        rootLl.setBackgroundResource(background_default);
        tv = view.findViewById(R.id.tv_my_s);
        iv = view.findViewById(R.id.iv_my_s);
        tv.setText(tv_content);
        tv.setTextColor(tv_color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
        iv.setImageResource(src_default);
        // Replacing the icon's layout parameters means only the attribute size survives. Margins
        // or weight from the layout file are lost.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ic_width, ic_height);
        iv.setLayoutParams(layoutParams);
        // Consuming every event blocks the frame's own click handling, so callers hear of taps
        // only through myIbClickListener.
        setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                tv.setTextColor(tv_color);
                rootLl.setBackgroundResource(background_default);
                iv.setImageResource(src_default);
                // Fires on every ACTION_UP, even when the finger was lifted outside the view.
                if (myIbClickListener != null)
                    myIbClickListener.IbClickListener(this);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                tv.setTextColor(tv_select_color);
                rootLl.setBackgroundResource(background_selected);
                iv.setImageResource(src_selected);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                tv.setTextColor(tv_color);
                rootLl.setBackgroundResource(background_default);
                iv.setImageResource(src_default);
            }
            return true;
        });
    }

    public MySVTextView setText(String text) {
        if (view != null) {
            // Same view as the tv field, looked up again by id.
            TextView tv = view.findViewById(R.id.tv_my_s);
            tv.setText(text);
        }
        return this;
    }

}
