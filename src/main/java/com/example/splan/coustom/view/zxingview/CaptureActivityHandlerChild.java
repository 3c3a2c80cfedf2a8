package com.example.splan.coustom.view.zxingview;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.example.splan.ui.activity.AcCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.yzq.zxinglibrary.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Decode loop of the scanner screen, made once the camera is open: it starts the preview, reads
 * one preview frame at a time on its own thread with the zxing core and asks for the next frame
 * until a code is found, which goes to AcCapture.handleDecode on the main thread. Bar codes are
 * read too when the screen's ZxingConfig says so. quitSynchronously ends the loop.
 */
public class CaptureActivityHandlerChild extends Handler {
    private static final int MSG_DECODED = 1;
    private static final int MSG_NOT_FOUND = 2;
    private final AcCapture activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandlerChild(AcCapture activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Set<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        if (activity.config != null && activity.config.isDecodeBarCode()) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_39, BarcodeFormat.CODE_128, BarcodeFormat.ITF));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            camera.startPreview();
            requestFrame();
        }
        activity.drawViewfinder();
    }

    private void requestFrame() {
        Camera camera = cameraManager.getCamera();
        if (!running || camera == null) return;
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            decodeHandler.post(() -> decode(data, size.width, size.height));
        });
    }

    /**
     * Reads the whole frame (a QR code is found whichever way it is turned). Runs on the decode
     * thread.
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        if (result != null) obtainMessage(MSG_DECODED, result).sendToTarget();
        else sendEmptyMessage(MSG_NOT_FOUND);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) return;
        if (msg.what == MSG_DECODED) {
            // One code per loop: the screen acts on it and closes.
            running = false;
            activity.handleDecode((Result) msg.obj);
        } else if (msg.what == MSG_NOT_FOUND) {
            requestFrame();
        }
    }

    /**
     * Stops the preview and the decode thread, and waits (briefly) for the thread to end.
     */
    public void quitSynchronously() {
        running = false;
        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_DECODED);
        removeMessages(MSG_NOT_FOUND);
    }
}
