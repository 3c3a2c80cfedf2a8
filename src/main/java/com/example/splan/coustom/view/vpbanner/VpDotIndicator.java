/*
 * Draws a row of short horizontal bars as a page indicator, one per page, with at most one bar
 * marked as checked. setIndicators rebuilds the bars and colours, and setChecked moves the mark.
 * computeDots lays the bars out around the measured centre whenever they are rebuilt or measured.
 * onDraw fills each bar's rectangle.
 */
package com.example.splan.coustom.view.vpbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VpDotIndicator extends View {
    private float PADDING;
    private Paint mPaintDark;
    private Paint mPaintLight;
    private List<Dot> mDots;
    private boolean PAINT_STROKE_GONE = false;

    private static class Dot {
        private float cl;
        private float ct;
        private float cr;
        private float cb;
        private boolean flag;
        /**
         * Stays 0 until computeDots runs; onDraw skips bars whose radius is 0.
         */
        private float radius;
    }


    public VpDotIndicator(Context context) {
        super(context);
        init();
    }

    public VpDotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        PADDING = ScreenUtils.dp2px(3);
        init();
    }

    private void init() {
        PADDING = ScreenUtils.dp2px(3);
        mPaintDark = new Paint();
        mPaintDark.setAntiAlias(true);
        mPaintDark.setStyle(Paint.Style.FILL);
        mPaintLight = new Paint();
        mPaintLight.setAntiAlias(true);
        mPaintLight.setStyle(Paint.Style.FILL);
    }



    public void setIndicators(int dots, int peakColor,int valleyColor) {
        setIndicators(dots, peakColor,valleyColor, 0);
    }

    /**
     * peakColor goes to mPaintDark for unchecked bars and valleyColor to mPaintLight for the
     * checked bar; a checkedDot outside 0 to dots − 1 leaves no bar checked.
     */
    public void setIndicators(int dots, int peakColor,int valleyColor, int checkedDot) {
        mPaintDark.setColor(peakColor);
        mPaintLight.setColor(valleyColor);

        if (mDots == null) {
            mDots = new ArrayList<>();
        } else {
            mDots.clear();
        }
        for (int i = 0; i < dots; i++) {
            Dot dot = new Dot();
            if (i == checkedDot) {
                dot.flag = true;
            }
            mDots.add(dot);
        }
        computeDots();
        invalidate();
    }

    public void setChecked(int checkedDot) {
        // Returns with nothing changed when Cnv.iOb reports true for this list and index;
        // otherwise the old mark is cleared before the new one is set.
        if (Cnv.iOb(mDots, checkedDot)){
            return;
        }
        for (Dot dot : mDots) {
            dot.flag = false;
        }
        mDots.get(checkedDot).flag = true;
        invalidate();
    }

    public void setChecked(Integer checkedDot) {
        // Works like the int overload; a null Integer throws NullPointerException when it is
        // unboxed.
        if (Cnv.iOb(mDots, checkedDot.intValue())){
            return;
        }
        for (Dot dot : mDots) {
            dot.flag = false;
        }
        mDots.get(checkedDot).flag = true;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputes positions from the new measured size, because setIndicators may run before
        // layout, while the measured size is still 0.
        computeDots();
    }

    private void computeDots() {
        if (mDots == null || mDots.size() <= 0) {
            return;
        }
        float dots = mDots.size();
        int width = getMeasuredWidth();

        int height = getMeasuredHeight();
        float centerX = getMeasuredWidth() / 2f;
        float centerY = getMeasuredHeight() / 2f;
        float radius = ScreenUtils.dp2px(10);
        float totalPadding = ScreenUtils.dp2px(8);
        // The row is dots × radius + (dots − 1) × totalPadding wide, so for 3 bars it is 3 ×
        // dp2px(10) + 2 × dp2px(8). It starts half that width left of centre, but never less than
        // PADDING from the left edge.
        float startX = Math.max(PADDING, centerX - ((radius * dots) + totalPadding * (dots - 1)) / 2);

        for (int i = 0; i < dots; i++) {
            Dot dot = mDots.get(i);
            // Bars step by radius + totalPadding; each is radius wide and dp2px(2) tall, with its
            // top dp2px(1) below the vertical centre.
            dot.cl = startX + i * (radius + totalPadding);
            dot.ct = centerY + ScreenUtils.dp2px(1);
            dot.cr = dot.cl + radius;
            dot.cb = dot.ct + ScreenUtils.dp2px(2);
            dot.radius = radius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDots == null || mDots.size() <= 0) {
            return;
        }
        for (Dot d : mDots) {
            if (d.radius > 0)
                canvas.drawRect(d.cl,d.ct,d.cr,d.cb, d.flag ? mPaintLight : mPaintDark);
        }
    }

}
