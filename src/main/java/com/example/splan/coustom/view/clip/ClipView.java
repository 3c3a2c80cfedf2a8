package com.example.splan.coustom.view.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Overlay of the photo clip screen that marks the clip frame.
 * <p>
 * The frame is centred, as wide as the view less MARGIN_DP on each side (narrower if the view is
 * too low for it), with the aspect of its ClipRectType (RATIO_4_3: 4 wide, 3 high); outside it
 * the photo is dimmed.
 */
public class ClipView extends View {
    private static final int MARGIN_DP = 15;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private ClipRectType clipRectType = ClipRectType.RATIO_1_1;

    public ClipView(Context context) {
        super(context);
        init();
    }

    private void init() {
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        maskPath.setFillType(Path.FillType.EVEN_ODD);
    }

    public void setClipRectType(ClipRectType clipRectType) {
        this.clipRectType = clipRectType;
        invalidate();
    }

    /**
     * The frame in this view's coordinates, for its current size.
     */
    public RectF getClipRect() {
        float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
        float ratio = clipRectType == ClipRectType.RATIO_4_3 ? 3f / 4f : 1f;
        float width = getWidth() - 2 * margin;
        float height = width * ratio;
        if (height > getHeight() - 2 * margin) {
            height = getHeight() - 2 * margin;
            width = height / ratio;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = getClipRect();
        // Even-odd fill of the view rect and the frame paints everything but the frame.
        maskPath.reset();
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * Aspect ratio of the clip frame: square, or 4:3.
     */
    public enum ClipRectType {
        RATIO_1_1, RATIO_4_3
    }
}
