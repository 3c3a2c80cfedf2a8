package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.example.splan.bean.ChildBean;

import java.util.List;

/**
 * Flow layout of check labels, one CheckBox per ChildBean, child i showing label i. A check change
 * is written to the bean's checked flag and then reported to the listener.
 * <p>
 * Single choice is the default: checking a label unchecks the others (each reported with false
 * before the new check is reported) and the checked label is disabled, so it is left only by
 * choosing another. setChildCheckTogether(true) lets any number of labels be checked.
 */
public class LabelLayout extends ViewGroup {
    private static final int MAIN_COLOR = 0xff6ba800;
    private boolean checkTogether = false;
    /**
     * When true each label is as wide as its text; otherwise all are boxWidth wide.
     */
    private boolean different_size = false;
    private int boxWidth, boxHeight;
    private final int space;
    private OnCheckChangeListener onCheckChangeListener;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxWidth = dp(105);
        boxHeight = dp(44);
        space = dp(10);
    }

    public void setOnCheckChangedListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Size in dp of the labels added after this call.
     */
    public void setCheckBoxWidthHeight(int widthDp, int heightDp) {
        boxWidth = dp(widthDp);
        boxHeight = dp(heightDp);
    }

    public void setDifferent_size(boolean different_size) {
        this.different_size = different_size;
    }

    /**
     * true: multiple choice, false: single choice. Also sets which labels are enabled to match.
     */
    public void setChildCheckTogether(boolean together) {
        checkTogether = together;
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox box = (CheckBox) getChildAt(i);
            box.setEnabled(together || !box.isChecked());
        }
    }

    /**
     * Like setLabels, first giving every bean the group key (read back by the listeners).
     */
    public void setMoreItemsLabels(String key, List<ChildBean> labels) {
        for (ChildBean bean : labels) {
            bean.setKey(key);
        }
        setLabels(labels);
    }

    /**
     * Replaces all labels; each starts in its bean's checked state, without a report.
     */
    public void setLabels(List<ChildBean> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            ChildBean bean = labels.get(i);
            CheckBox box = createBox(bean.getName());
            box.setChecked(bean.isChecked());
            box.setEnabled(checkTogether || !bean.isChecked());
            box.setOnCheckedChangeListener((buttonView, isChecked) -> onBoxChecked(box, bean, isChecked));
            addView(box, new LayoutParams(different_size ? LayoutParams.WRAP_CONTENT : boxWidth, boxHeight));
        }
    }

    /**
     * Checks or unchecks label index as a tap would, with the same report.
     */
    public void setChildCheck(int index, boolean checked) {
        ((CheckBox) getChildAt(index)).setChecked(checked);
    }

    private void onBoxChecked(CheckBox box, ChildBean bean, boolean isChecked) {
        bean.setChecked(isChecked);
        if (!checkTogether) {
            if (isChecked) {
                for (int i = 0; i < getChildCount(); i++) {
                    CheckBox other = (CheckBox) getChildAt(i);
                    if (other != box && other.isChecked()) other.setChecked(false);
                }
            }
            box.setEnabled(!isChecked);
        }
        if (onCheckChangeListener != null) onCheckChangeListener.onCheckChanged(bean, isChecked);
    }

    private CheckBox createBox(String name) {
        CheckBox box = new CheckBox(getContext());
        box.setButtonDrawable(null);
        box.setGravity(Gravity.CENTER);
        box.setText(name);
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.setPadding(dp(16), 0, dp(16), 0);
        box.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{0xffffffff, 0xff232323}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_checked}, roundRect(MAIN_COLOR));
        bg.addState(new int[]{}, roundRect(0xfff5f5f5));
        box.setBackground(bg);
        return box;
    }

    private Drawable roundRect(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(dp(4));
        d.setColor(color);
        return d;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int lineRight = maxWidth - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > lineRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            usedWidth = Math.max(usedWidth, x + w);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
        int width = resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int lineRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > lineRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(ChildBean bean, boolean isChecked);

        /**
         * For a check past a maximum count. No caller sets a maximum, so this layout never calls
         * it.
         */
        void onBeyondMaxCheckCount();
    }
}
