/*
 * Runs a self-repeating redraw loop: each onDraw paints the mask, the corner marks and the scan
 * line for the current framing rect, then schedules its own next redraw of that rect about 16 ms
 * later, so the line keeps moving with no outside calls. The loop needs setCameraManager first and
 * a non-null framing rect. While either is missing, onDraw draws nothing and schedules nothing,
 * and drawViewfinder starts it again. lineOffset is the only state carried from one frame to the
 * next.
 */
package com.example.splan.coustom.view.zxingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.CameraManager;

/**
 * Overlay of the scanner screen: dims everything outside the camera manager's framing rectangle,
 * marks its corners and sweeps a scan line down through it. The colours come from ZxingConfig
 * (colour resources; the app's green where none is set).
 */
public class ViewFinderView extends View {
    private static final int MAIN_COLOR = 0xff6ba800;
    private static final long FRAME_DELAY_MS = 16;
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    /**
     * Scan line position below the frame's top, in pixels.
     */
    private int lineOffset = 0;

    public ViewFinderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Translucent black (alpha 0x60 of 0xff), so the camera picture still shows dimly outside
        // the frame.
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(MAIN_COLOR);
        linePaint.setColor(MAIN_COLOR);
    }

    public void setZxingConfig(ZxingConfig config) {
        // A 0 id leaves the paint unchanged, so a later config without colours does not undo
        // earlier ones; non-zero values are colour resource ids resolved against this view's
        // context.
        if (config.getReactColor() != 0) cornerPaint.setColor(ContextCompat.getColor(getContext(), config.getReactColor()));
        if (config.getScanLineColor() != 0) linePaint.setColor(ContextCompat.getColor(getContext(), config.getScanLineColor()));
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Only requests one redraw; onDraw keeps the animation going from there.
     */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cameraManager == null) return;
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) return;
        int width = getWidth(), height = getHeight();
        // Four bands that do not overlap: full width above and below the frame, and the strips
        // left and right of it, so the mask's alpha is the same everywhere.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3.0 a bar is 48 px long and 9 px thick.
        int length = (int) (16 * density), thick = (int) (3 * density);
        // Two bars per corner, drawn inside the frame.
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, cornerPaint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, cornerPaint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, cornerPaint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, cornerPaint);

        // The line moves 1% of the frame's height a frame and starts again at the top.
        lineOffset += Math.max(1, frame.height() / 100);
        // The line resets before it reaches the bottom corner bars. With a 600 px frame the step
        // is 6 px; with a 50 px frame, 50/100 is 0, so the step is 1 px.
        if (lineOffset >= frame.height() - thick) lineOffset = 0;
        // Inset by the corner thickness on both sides and 2 dp tall.
        canvas.drawRect(frame.left + thick, frame.top + lineOffset, frame.right - thick, frame.top + lineOffset + density * 2, linePaint);
        // Only the frame area is redrawn; the mask outside it is not repainted each frame.
        postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}
