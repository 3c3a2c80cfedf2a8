/*
 * Two-tab header where each tab is a CheckBox with its box drawable removed, so only the label
 * shows. The two-argument constructor builds the children. onCheckedChanged keeps at most one tab
 * selected by unchecking the other. It also enlarges and recolours the selected label and makes it
 * unclickable, so a second tap cannot uncheck it. Finally it records index and reports 0 or 1 to
 * the listener. switchTab drives the same path through performClick, and neither tab is checked
 * until a tap or a switchTab call.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.splan.utils.ScreenUtils;

public class HomeTopTab extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    private LinearLayout leftLl;
    private CheckBox leftCb;
    private CheckBox rightCb;
    private ImageView markIv;
    private String[] name = {"计划", "推荐"};
    private float tab_size = 17f;
    private float tab_select_size = 24f;
    /**
     * Index of the selected tab, 0 for left and 1 for right; it is written here but not read
     * within this class.
     */
    private int index = 0;
    private Context mContext;
    private OnTopTabListener onTopTabListener = null;

    public HomeTopTab(Context context) {
        super(context);
    }

    public HomeTopTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public HomeTopTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTopTabListener(OnTopTabListener listener) {
        onTopTabListener = listener;
    }

    private void init() {
        setGravity(Gravity.CENTER_VERTICAL);

        leftLl = new LinearLayout(mContext);
        leftCb = new CheckBox(mContext);
        rightCb = new CheckBox(mContext);
        markIv = new ImageView(mContext);

        leftCb.setText(name[0]);
        rightCb.setText(name[1]);
        leftCb.setTextSize(tab_size);
        rightCb.setTextSize(tab_size);
        leftCb.setButtonDrawable(null);
        rightCb.setButtonDrawable(null);
        leftCb.setBackgroundColor(Color.TRANSPARENT);
        rightCb.setBackgroundColor(Color.TRANSPARENT);
        leftCb.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(10), ScreenUtils.dp2px(5), ScreenUtils.dp2px(10));
        rightCb.setPadding(ScreenUtils.dp2px(5), ScreenUtils.dp2px(10), ScreenUtils.dp2px(5), ScreenUtils.dp2px(10));

        // Only the left tab gets the 30dp right margin that separates the two labels, and it sits
        // inside its own LinearLayout wrapper.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = ScreenUtils.dp2px(30);
        leftCb.setLayoutParams(lp);

        leftLl.addView(leftCb);
        leftCb.setOnCheckedChangeListener(this);
        rightCb.setOnCheckedChangeListener(this);
        addView(leftLl);
        addView(rightCb);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == leftCb) {
            if (isChecked) {
                leftCb.setTextSize(tab_select_size);
                leftCb.setTextColor(0xff232323);

                rightCb.setTextSize(tab_size);
                rightCb.setTextColor(0x66000000);

                leftCb.setClickable(false);
                // Unchecking the other box re-enters this method with isChecked false, which both
                // branches ignore, so no second callback fires.
                rightCb.setChecked(false);
                rightCb.setClickable(true);
                index = 0;
                if (null != onTopTabListener) {
                    onTopTabListener.onTopTabListener(0);
                }
            }
        } else if (isChecked) {
            leftCb.setTextSize(tab_size);
            leftCb.setTextColor(0x66000000);

            rightCb.setTextSize(tab_select_size);
            // The selected right label is green, while the selected left label is dark grey;
            // unselected labels use black at 0x66 alpha.
            rightCb.setTextColor(0xff6ba800);

            leftCb.setChecked(false);
            leftCb.setClickable(true);
            rightCb.setClickable(false);
            index = 1;
            if (null != onTopTabListener) {
                onTopTabListener.onTopTabListener(1);
            }
        }
    }

    /**
     * 设置字体阴影 阴影和字体颜色一致
     *
     * @param tag
     * @param isShadow
     */
    public void setTabShadow(TAG tag, boolean isShadow) {
        // Only RIGHT_CB is handled, so LEFT_CB falls to default and changes nothing. A radius of 0
        // removes the shadow layer.
        switch (tag) {
            case RIGHT_CB:
                if (isShadow) {
                    rightCb.setShadowLayer(3, 1, 1, 0xff232323);
                } else {
                    rightCb.setShadowLayer(0, 0, 0, 0xff232323);
                }
                break;
            default:
                break;
        }
    }

    public enum TAG {
        LEFT_CB, RIGHT_CB;
    }

    public interface OnTopTabListener {
        void onTopTabListener(int index);
    }

    /**
     * 跳转到指定tab，参数为0则为第一个，其余皆为第二个
     *
     * @param pos
     */
    public void switchTab(int pos) {
        if (pos == 0) {
            // performClick toggles the checkbox even when it is not clickable, and the toggle
            // reaches onCheckedChanged just like a tap.
            leftCb.performClick();
        } else {
            rightCb.performClick();
        }
    }

    public void markIvGone() {
        if (markIv != null && markIv.isShown()) {
            this.removeView(markIv);
        }
    }
}
