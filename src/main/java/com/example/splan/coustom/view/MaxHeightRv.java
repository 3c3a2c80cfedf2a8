/*
 * Caps a RecyclerView's height: once setmHeightMax gets a positive dp value, converted to pixels,
 * each measure pass replaces the parent's height spec with AT_MOST that cap. The list then wraps
 * its content up to the limit. An unset or non-positive cap leaves measuring unchanged.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.utils.ScreenUtils;

public class MaxHeightRv extends RecyclerView {
    private int mHeightMax;

    public MaxHeightRv(Context context) {
        super(context);
    }

    public MaxHeightRv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmHeightMax(int dpHeight) {
        mHeightMax = ScreenUtils.dp2px(dpHeight);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mHeightMax > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
