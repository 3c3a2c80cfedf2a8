/*
 * Frame layout that inflates an icon-and-label layout, sets it up from XML attributes, and shows
 * the selected icon while a touch is down. A release reports the tap through MyIbClickListener.
 * Only the two-argument constructor reads attributes and builds the content. With the one-argument
 * constructor, view stays null and setText does nothing.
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
import com.example.splan.utils.ScreenUtils;

public class MyIvTvView extends FrameLayout {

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
    private boolean tv_show;

    public MyIvTvView(@NonNull Context context) {
        super(context);
    }

    public MyIvTvView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The text size defaults to 12sp converted to pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyIvTvView);
        src_default = typedArray.getResourceId(R.styleable.MyIvTvView_src_default, R.mipmap.ic_launcher);
        src_selected = typedArray.getResourceId(R.styleable.MyIvTvView_src_selected, R.mipmap.ic_launcher);
        tv_size = typedArray.getDimension(R.styleable.MyIvTvView_tv_size, ScreenUtils.sp2px(getResources(), 12));
        tv_color = typedArray.getColor(R.styleable.MyIvTvView_tv_color, 0xff23257b);
        tv_content = typedArray.getString(R.styleable.MyIvTvView_tv_content);
        tv_show = typedArray.getBoolean(R.styleable.MyIvTvView_tv_show, true);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // With a null parent, the inflated root's XML layout parameters are not applied. addView
        // gives it the frame's default parameters instead.
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_ivtv, null);
        addView(view);

        TextView tv = view.findViewById(R.id.tv_my_ivtv);
        tv.setText(tv_content);
        tv.setTextColor(tv_color);
        // tv_size is already in pixels, so the unit must be PX to avoid scaling it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
        tv.setVisibility(tv_show ? VISIBLE : GONE);
        ImageView iv = view.findViewById(R.id.iv_my_ivtv);
        iv.setImageResource(src_default);
        // Returning true consumes every event, so the frame's own click handling and any
        // OnClickListener never run. Callers hear of taps only through myIbClickListener.
        setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                iv.setImageResource(src_default);
                if (myIbClickListener != null)
                    myIbClickListener.IbClickListener(this);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                iv.setImageResource(src_selected);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture restores the default icon without notifying the listener.
                iv.setImageResource(src_default);
            }
            return true;
        });
    }

    public MyIvTvView setText(String text) {
        if (view != null) {
            // Looks the label up again by id instead of keeping a reference to it.
            TextView tv = view.findViewById(R.id.tv_my_ivtv);
            tv.setText(text);
        }
        return this;
    }

}
