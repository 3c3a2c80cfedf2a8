/*
 * Runs a full-screen photo capture screen on the legacy android.hardware.Camera API. On every
 * resume it asks for camera and storage permissions, then opens camera id 0 into a CameraPreview
 * inside the preview frame. Tapping the frame sets a focus and metering area, and the shutter
 * image takes a JPEG picture. The picture callback writes the bytes to a timestamped file, sets
 * its EXIF orientation, then decodes, rotates and maybe mirrors a bitmap before handing it to
 * Utils.saveMyBitmap. The save listener then opens the photo manager (tag 0) or shows the
 * finish/retake bar; mCamera, preview, bBack and mFilePath are shared across all these paths.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.camera.CameraPreview;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.OnSaveListener;
import com.example.splan.utils.Utils;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcTakePhoto extends AcUiBase {

    /**
     * Sent as the "from" extra when the saved photo is handed to AcPhotoManage.
     */
    private String TAG = AcTakePhoto.class.getSimpleName();

    @BindView(R.id.mib_take_photo_back)
    MyImageButton backMib;

    @BindView(R.id.mib_take_photo_turn_away)
    MyImageButton turnAwayCameraMib;

    @BindView(R.id.iv_take_photo)
    ImageView takePhotoIv;

    @BindView(R.id.fl_take_photo_view)
    FrameLayout mPreviewLayout;

    @BindView(R.id.rl_take_photo_bottom)
    RelativeLayout bottomRl;

    @BindView(R.id.mtv_take_photo_finish)
    MyTextView finishTv;

    @BindView(R.id.mtv_take_photo_retake)
    MyTextView retakeTv;




    private Camera mCamera;

    private CameraPreview preview;
    /**
     * True while camera id 0 is open; setCamera(0) flips it, and the picture callback uses it to
     * choose which camera's orientation to read.
     */
    boolean bBack = true;
    /**
     * Path of the last captured file, set in the picture callback and read by the finish button,
     * the retake button and onSucceed.
     */
    private String mFilePath;
    String name;

    /**
     * Come from the launching intent and may be null; the finish button creates them if so, then
     * appends the new path with a chose value of 1.
     */
    private List<String> imgUrls;
    private List<Integer> chosePos;

    private int tag=0; //0为拍照后跳转到照片管理页,其他值在本页确认

    private DgLoading loading;

    private boolean TAKE_FINASH=false; //拍照完成标记

    /**
     * The lists go in as Serializable, but init reads them back with the ArrayList getters, so
     * callers are expected to pass ArrayList instances or null.
     */
    public static void lanuch(Context context, List<String> paths, List<Integer> chosePos,int tag) {
        if (context != null) {
            Intent intent = new Intent(context, AcTakePhoto.class);
            intent.putExtra("tag", tag);
            intent.putExtra("paths", (Serializable) paths);
            intent.putExtra("chose_pos", (Serializable) chosePos);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from AcPhotoManage, so granting reopens
        // camera 0 and resets bBack even if the front camera was in use; denial closes the screen.
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {

                //Open the Camera
                if (mCamera != null) {
                    // Releases the camera held before the pause so a second Camera.open is not
                    // made while the first is still held.
                    mPreviewLayout.removeView(preview);
                    mCamera.release();
                    mCamera = null;
                }
                mCamera = Camera.open(0);
                preview = new CameraPreview(AcTakePhoto.this, mCamera);
                mPreviewLayout.addView(preview);
                bBack = true;
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                finish();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void init(Bundle date) {

        // Keeps the display awake while the preview is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tag=getIntent().getIntExtra("tag",0);
        imgUrls = getIntent().getStringArrayListExtra("paths");
        chosePos = getIntent().getIntegerArrayListExtra("chose_pos");

        loading = new DgLoading(this);
        loading.setCanceledOnTouchOutside(false);

        // Passes only the JPEG callback; this relies on mCamera having been opened by the
        // permission callback in onResume.
        takePhotoIv.setOnClickListener(v -> mCamera.takePicture(null, null, mPictureCallback));

        // Type 0 switches to the other camera id.
        turnAwayCameraMib.setMyIbClickListener(v -> setCamera(0));

        backMib.setMyIbClickListener(v -> {
            finish();
        });

        finishTv.setMyIbClickListener(v -> {
            if (imgUrls==null){
                imgUrls=new ArrayList<>();
                chosePos=new ArrayList<>();
            }
            imgUrls.add(mFilePath);
            chosePos.add(1);
            AcIssue.launch(AcTakePhoto.this,imgUrls,chosePos);
            finish();
        });

        // Returns to preview mode, reopens the same camera through setCamera(1), and deletes the
        // rejected file through staticPost.
        retakeTv.setMyIbClickListener(v -> {
            TAKE_FINASH = false;
            bottomRl.setVisibility(View.GONE);
            takePhotoIv.setVisibility(View.VISIBLE);
            mCamera.startPreview();
            setCamera(1);
            staticPost(() -> {
                Utils.delete(mFilePath);
            });
        });

        EventBus.getDefault().register(this);

        cameraAutoFocus();
    }

    /**
     * Always releases the current camera and removes its preview before opening another. Type 0
     * flips between ids 0 and 1 and updates bBack; any other type reopens the id bBack already
     * points to. For example, with bBack true, setCamera(0) opens id 1 and sets bBack to false.
     */
    private void setCamera(int type) {
        if (mCamera != null) {
            mPreviewLayout.removeView(preview);
            preview = null;
            mCamera.release();
            mCamera = null;
        }
        if (type == 0) {
            if (bBack) {
                mCamera = Camera.open(1);
                preview = new CameraPreview(this, mCamera);
                mPreviewLayout.addView(preview);
                bBack = false;
            } else {
                mCamera = Camera.open(0);
                preview = new CameraPreview(this, mCamera);
                mPreviewLayout.addView(preview);
                bBack = true;
            }
        } else {
            if (bBack) {
                mCamera = Camera.open(0);
                preview = new CameraPreview(this, mCamera);
                mPreviewLayout.addView(preview);
            } else {
                mCamera = Camera.open(1);
                preview = new CameraPreview(this, mCamera);
                mPreviewLayout.addView(preview);
            }
        }
    }

    /**
     * Closes this screen when AcPhotoManage posts a "finish" action.
     */
    @Subscribe
    public void onEvent(EventBean bean) {
        if (bean != null) {
            if (bean.getFrom().equals("AcPhotoManage") && bean.getAction().equals("finish")) {
                finish();
            }
        }
    }


    /**
     * 触摸对焦
     */
    private void cameraAutoFocus() {
        // Each tap builds a 200x200 area in the camera's -1000..1000 coordinate space and runs one
        // autofocus pass on it.
        mPreviewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //将触摸区域由手机屏幕映射到camera的对焦坐标(-1000~1000)中
                int perX = (int) (event.getX() / preview.getWidth() * 2000) - 1000;
                // For example, a tap at x=540 on a 1080-pixel-wide preview gives
                // 540/1080*2000-1000 = 0, the centre.
                int perY = (int) (event.getY() / preview.getHeight() * 2000) - 1000;
                Rect rect = new Rect();
                // Clamping keeps the square inside the valid range; perX = 950 gives left 850 and
                // right 1000.
                rect.left = Math.max(perX - 100, -1000);
                rect.top = Math.max(perY - 100, -1000);
                rect.right = Math.min(perX + 100, 1000);
                rect.bottom = Math.min(perY + 100, 1000);
                // 1000 is the largest weight the Camera.Area API accepts.
                Camera.Area area = new Camera.Area(rect, 1000);
                List<Camera.Area> meteringAreas = new ArrayList<>();
                List<Camera.Area> focusAreas = new ArrayList<>();
                Camera.Parameters parameters = mCamera.getParameters();
                // The area is added only when the device reports metering-area support; otherwise
                // both lists stay empty.
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    meteringAreas.add(area);
                    focusAreas.add(area);
                }
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                parameters.setFocusAreas(focusAreas);
                parameters.setMeteringAreas(meteringAreas);
                try {
                    // Cancels any focus pass still running before the new parameters are applied;
                    // any exception from these calls is caught and ignored, so a failed focus
                    // leaves the preview running.
                    mCamera.cancelAutoFocus();
                    mCamera.setParameters(parameters);
                    mCamera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                        }
                    });
                } catch (Exception e) {

                }
                // Not consuming the down event means the rest of the gesture is not delivered
                // here, so each touch triggers focus once.
                return false;
            }
        });
    }



    /**
     * Shared with onSucceed, which recycles it after the save.
     */
    Bitmap bitmap = null;

    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            // The preview stays stopped while the photo is processed; the failure paths and the
            // retake button restart it.
            mCamera.stopPreview();
            loading.show();
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The millisecond timestamp names both the raw file and the bitmap given to
            // saveMyBitmap.
            name = System.currentTimeMillis() + "";
            mFilePath = path + "/DCIM/Camera/" + name+ ".png";
            File mFile = new File(mFilePath);
            try {
                FileOutputStream fos = new FileOutputStream(mFile);
                // Posts the file path to Utils.handler before the bytes are written.
                Message message = new Message();
                message.obj = mFile.getPath();
                Utils.handler.sendMessage(message);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
                //设置照片保存的方向
                ExifInterface exif = new ExifInterface(mFilePath);
                // Reads the sensor orientation of the camera bBack points to.
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(bBack?Camera.CameraInfo.CAMERA_FACING_BACK:Camera.CameraInfo.CAMERA_FACING_FRONT, info);
                int rotation;
                String make = exif.getAttribute(ExifInterface.TAG_MAKE);
                // Uses the sensor angle as-is for the two makes matched here and subtracts 90 for
                // the rest; a sensor orientation of 90 on another make gives 0 and therefore
                // ORIENTATION_NORMAL.
                if("samsung".equals(make) || "Xiaomi".equals(make)) {
                    rotation = info.orientation;
                } else {
                    rotation = info.orientation - 90;
                }
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, toExifOrientation(rotation) + "");
                exif.saveAttributes();
                switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
                // Decodes a sample bounded by 720x1280 and rotates it by the rotation value.
                bitmap = Utils.decodeSampledBitmap(mFilePath, 720, 1280);
                bitmap = Utils.rotateBitmap(bitmap, rotation);
                Matrix matrix = new Matrix();
                // Mirrors horizontally for 180 or 270; a sensor orientation of 270 on a matched
                // make gives 270 and a mirrored image.
                if(rotation==180||rotation==270) {
                    matrix.postScale(-1, 1);   //镜像水平翻转
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The result arrives through onSaveListener.
                Utils.saveMyBitmap(name, bitmap, onSaveListener);
            } catch (IOException e) {
                e.printStackTrace();
                loading.dismiss();
                // On a write or EXIF failure, the spinner is removed and the preview restarted so
                // the user can shoot again.
                mCamera.startPreview();
            }
        }
    };

    /**
     * Normalises to 0..359 first, so negative inputs work: -90 becomes (-90 + 360) % 360 = 270 and
     * maps to ROTATE_270. Angles that are not right angles map to NORMAL.
     */
    private static int toExifOrientation(int degrees) {
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case 180:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case 270:
                return ExifInterface.ORIENTATION_ROTATE_270;
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    OnSaveListener onSaveListener = new OnSaveListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSucceed(String text) {
            loading.dismiss();
            bitmap.recycle();
            // Tag 0 hands the file to AcPhotoManage; any other tag shows the finish/retake bar
            // here, posted to the view's UI queue.
            if (tag==0){
                Intent intent = new Intent(AcTakePhoto.this, AcPhotoManage.class);
                intent.putExtra("img_path", mFilePath);
                intent.putExtra("from", TAG);
                startActivity(intent);
            }else {
                takePhotoIv.post(() -> {
                    takePhotoIv.setVisibility(View.GONE);
                    bottomRl.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public void onFailure(String text) {
            // Dismisses the spinner and restarts the preview so the user can retake the photo.
            takePhotoIv.post(() -> {
                loading.dismiss();
                mCamera.startPreview();
            });
        }

        @Override
        public void onFinish(String text) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCamera != null) {
            // Frees the camera for other apps; the EventBus unregister matches the register in
            // init.
            mCamera.release();
            mCamera = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
