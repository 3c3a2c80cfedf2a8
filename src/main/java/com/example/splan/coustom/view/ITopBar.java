/*
 * Title bar built from an inflated layout: a left image button, a title, a tag label and a
 * right-hand text over a coloured background. Each setter shows or hides its child and sets its
 * content. The text setters accept either a string resource id as an Integer or a String.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.splan.R;

public class ITopBar extends FrameLayout {
    private MyImageButton leftIv;
    private TextView titleTv;
    private TextView tagTv;
    private TextView rightTv;

    private int mIcon;
    private String mTitle;
    private Context mContext;
    private ConstraintLayout bgCl;

    public ITopBar(Context context) {
        super(context);
        init(context);
    }

    public ITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private View view;


    private void init(Context context) {
        // The layout is attached to this view, so the returned root is this bar itself.
        view = LayoutInflater.from(context).inflate(R.layout.i_widget_top_bar, this);
        leftIv = findViewById(R.id.mib_top_bar_left);
        titleTv = findViewById(R.id.tv_top_bar_title);
        rightTv = findViewById(R.id.tv_top_bar_right);
        bgCl = findViewById(R.id.cl_widget_top_bar);
        tagTv = findViewById(R.id.tv_top_bar_tag);


        this.mContext = context;

    }


    public void setLeftIcon(int resId) {
        mIcon = resId;
        // Resource id 0 hides the left button instead of loading an image.
        if (mIcon == 0) {
            leftIv.setVisibility(GONE);
        } else {
            leftIv.setVisibility(VISIBLE);
            leftIv.setImageResource(mIcon);
        }
    }

    public void setLeftIvState(boolean state) {
        if (state) {
            leftIv.setVisibility(VISIBLE);
        } else {
            leftIv.setVisibility(GONE);
        }
    }


    public void setTitle(Object object) {
        // Arguments that are neither Integer nor String leave mTitle unchanged, so the previous
        // title is shown again.
        if (object instanceof Integer) {
            mTitle = (mContext.getResources().getString((int) object));
        } else if (object instanceof String) {
            mTitle = (String) object;
        }
        titleTv.setText(mTitle);
    }

    @Override
    public void setTag(Object object) {
        // Shares mTitle with setTitle, so a tag overwrites the stored title value but not the
        // title text view. The tag label is always made visible.
        if (object instanceof Integer) {
            mTitle = (mContext.getResources().getString((int) object));
        } else if (object instanceof String) {
            mTitle = (String) object;
        }
        Log.i("RR", "setTag: ---------》" + mTitle);
        tagTv.setText(mTitle);
        tagTv.setVisibility(VISIBLE);
    }


    public void setRightTvText(Object object) {
        // Other argument types show an empty string rather than keeping the old text.
        String text = "";
        if (object instanceof Integer) {
            text = (mContext.getResources().getString((int) object));
        } else if (object instanceof String) {
            text = (String) object;
        }
        rightTv.setVisibility(VISIBLE);
        rightTv.setText(text);
    }

    public void setRightTvColor(int color) {
        rightTv.setTextColor(color);
    }


    /**
     * 左按钮监听
     *
     * @param myIbClickListener
     */
    public void setLeftIconListener(MyIbClickListener myIbClickListener) {
        leftIv.setMyIbClickListener(myIbClickListener);
    }

    /**
     * 右文本监听
     *
     * @param listener
     */
    public void setRightTvListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    public void setViewBg(int bgid) {
        // bgid is a colour resource id, not a colour value.
        bgCl.setBackgroundColor(mContext.getResources().getColor(bgid));
    }

    public void setViewColor(int color) {
        // Any non-zero value makes the bar background fully transparent; the colour itself is not
        // applied.
        if(color!=0){
            view.getBackground().setAlpha(0);
        }

    }
}
