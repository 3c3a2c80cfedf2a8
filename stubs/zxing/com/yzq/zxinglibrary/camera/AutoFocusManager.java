// Stand-in for the zxing scanner library com.yzq.zxinglibrary, which no registry serves: the
// callback of one autofocus run; the scanner starts each run itself, so it has nothing to do when
// one ends.
package com.yzq.zxinglibrary.camera;

import android.hardware.Camera;

public class AutoFocusManager implements Camera.AutoFocusCallback {

    public AutoFocusManager(Camera camera) {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
