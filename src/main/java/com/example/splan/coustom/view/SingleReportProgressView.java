package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Horizontal completion bar of one training record: a grey rounded track filled in green up to
 * the percentage given to setData.
 */
public class SingleReportProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Percentage, 0 to 100.
     */
    private float progress = 0;

    public SingleReportProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xffeeeeee);
        donePaint.setColor(0xff6ba800);
    }

    /**
     * @param speed percentage as text, e.g. "37.5"; values outside 0 to 100 are clamped
     */
    public void setData(String speed) {
        progress = Math.max(0, Math.min(100, Float.parseFloat(speed)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0) {
            // At least as wide as high, so a small percentage still shows as a round dot.
            rect.right = Math.max(getHeight(), getWidth() * progress / 100f);
            canvas.drawRoundRect(rect, radius, radius, donePaint);
        }
    }
}
