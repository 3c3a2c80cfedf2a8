// Stand-in for the zxing scanner library com.yzq.zxinglibrary, which no registry serves: the base
// of the scanner screen. The subclass owns the layout, camera, decode handler and viewfinder and
// supplies them through the hooks below; a tap on a view given this listener asks the camera to
// focus.
package com.yzq.zxinglibrary.android;

import android.hardware.Camera;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.yzq.zxinglibrary.camera.AutoFocusManager;
import com.yzq.zxinglibrary.camera.CameraManager;

public abstract class CaptureActivity extends AppCompatActivity implements View.OnClickListener {

    /** The handler that runs the decoding of preview frames, or null while the camera is closed. */
    public abstract Handler getHandler();

    public abstract CameraManager getCameraManager();

    /** Redraws the viewfinder over the preview. */
    public abstract void drawViewfinder();

    /** Called with each code read from the preview or from an image. */
    public abstract void handleDecode(Result result);

    @Override
    public void onClick(View v) {
        CameraManager cameraManager = getCameraManager();
        Camera camera = cameraManager == null ? null : cameraManager.getCamera();
        if (camera != null) {
            camera.autoFocus(new AutoFocusManager(camera));
        }
    }
}
