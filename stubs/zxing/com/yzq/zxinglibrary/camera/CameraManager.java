// Stand-in for the zxing scanner library com.yzq.zxinglibrary, which no registry serves: opens the
// device's camera onto the preview surface when there is one; without a camera (as on this host)
// openDriver throws IOException. The framing rectangle is a square centred on the screen.
package com.yzq.zxinglibrary.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;

public class CameraManager {

    /** Side of the framing square, as a part of the screen's shorter side. */
    private static final float FRAME_PART = 0.6f;

    private final Context context;
    private Camera camera;
    private Rect framingRect;

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            throw new IOException("No camera on this device");
        }
        Camera opened = Camera.open(0);
        if (opened == null) {
            throw new IOException("Camera could not be opened");
        }
        try {
            opened.setPreviewDisplay(holder);
        } catch (IOException e) {
            opened.release();
            throw e;
        }
        camera = opened;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /** The square, centred on the screen, in which codes are looked for. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = (int) (Math.min(dm.widthPixels, dm.heightPixels) * FRAME_PART);
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing square in preview pixels: this stand-in shows the preview at screen size. */
    public synchronized Rect getFramingRectInPreview() {
        return getFramingRect();
    }
}
