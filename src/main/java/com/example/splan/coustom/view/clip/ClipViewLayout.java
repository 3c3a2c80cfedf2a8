package com.example.splan.coustom.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo clipping area: the image lies under a fixed ClipView frame and is moved with one finger
 * and zoomed with two. When a touch ends the image is put back so that it covers the frame
 * (zoomed to at least the cover scale, no gap at an edge), and clip() returns the part inside the
 * frame at the size shown.
 */
public class ClipViewLayout extends FrameLayout {
    private static final String TAG = "ClipViewLayout";
    /**
     * Zoom limit, as a multiple of the scale at which the image just covers the frame.
     */
    private static final float MAX_ZOOM = 4f;
    private final ImageView imageView;
    private final ClipView clipView;
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private ClipActionListener clipActionListener;
    private float lastX, lastY, lastDistance;
    private boolean zooming;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        clipView = new ClipView(context);
        addView(clipView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setClipActionListener(ClipActionListener clipActionListener) {
        this.clipActionListener = clipActionListener;
    }

    public void setClipRectType(ClipView.ClipRectType clipRectType) {
        clipView.setClipRectType(clipRectType);
        fitImage();
    }

    /**
     * Shows the image of a file path or a content / file uri, upright as its EXIF orientation says
     * and scaled down to at most twice the screen size.
     */
    public void setImageSrc(Uri uri) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = open(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > 2 * dm.widthPixels
                    || options.outHeight / options.inSampleSize > 2 * dm.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap decoded;
            try (InputStream in = open(uri)) {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            int degrees;
            try (InputStream in = open(uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (decoded != null && degrees != 0) {
                Matrix rotate = new Matrix();
                rotate.postRotate(degrees);
                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
            }
            bitmap = decoded;
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri + ": " + e.getMessage());
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        fitImage();
    }

    private InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("no stream");
        return in;
    }

    /**
     * The part of the image inside the frame, as large as the frame is on screen; null without an
     * image.
     */
    public Bitmap clip() {
        if (bitmap == null) return null;
        RectF frame = clipView.getClipRect();
        Bitmap out = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The frame is the ClipView's, whose size is known only once the children are laid out.
        if (changed) fitImage();
    }

    /**
     * Zooms the image to just cover the frame and centres it on the frame.
     */
    private void fitImage() {
        if (bitmap == null || clipView.getWidth() == 0) return;
        RectF frame = clipView.getClipRect();
        float scale = coverScale(frame);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
    }

    private float coverScale(RectF frame) {
        return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                if (clipActionListener != null) clipActionListener.clipDownListener();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                    zooming = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind moves on from where it is, not from the lifted one.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                zooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (bitmap == null) break;
                if (zooming && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float factor = distance / lastDistance;
                    float max = coverScale(clipView.getClipRect()) * MAX_ZOOM;
                    factor = Math.min(factor, max / currentScale());
                    matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastDistance = distance;
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                keepFrameCovered();
                if (clipActionListener != null) clipActionListener.clipUpListener();
                break;
        }
        return true;
    }

    private void keepFrameCovered() {
        if (bitmap == null) return;
        RectF frame = clipView.getClipRect();
        float cover = coverScale(frame);
        if (currentScale() < cover) {
            float factor = cover / currentScale();
            matrix.postScale(factor, factor, frame.centerX(), frame.centerY());
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float dx = 0, dy = 0;
        if (image.left > frame.left) dx = frame.left - image.left;
        else if (image.right < frame.right) dx = frame.right - image.right;
        if (image.top > frame.top) dy = frame.top - image.top;
        else if (image.bottom < frame.bottom) dy = frame.bottom - image.bottom;
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public interface ClipActionListener {
        /**
         * A finger went down on the clipping area.
         */
        void clipDownListener();

        /**
         * The last finger left the area (or the touch was cancelled).
         */
        void clipUpListener();
    }
}
