/*
 * Runs a full-screen camera scanner that decodes codes from the preview or from a picked image and
 * routes each result by its redirect_uri parameter. onResume builds a fresh camera manager and
 * opens the camera either at once or when the surface callback arrives. initCamera then starts the
 * decode handler, places the hint text below the framing rectangle and starts a periodic autofocus
 * timer. onPause tears these down again, and hasSurface tracks whether the preview surface exists
 * across these calls. handleDecode opens another screen, sets a result, posts an event or calls
 * the server through oauthCheck, and then finishes.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.SportSingleShareBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.zxingview.CaptureActivityHandlerChild;
import com.example.splan.coustom.view.zxingview.ViewFinderView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;
import com.google.zxing.Result;
import com.yzq.zxinglibrary.android.BeepManager;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.android.InactivityTimer;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.camera.AutoFocusManager;
import com.yzq.zxinglibrary.camera.CameraManager;
import com.yzq.zxinglibrary.decode.DecodeImgCallback;
import com.yzq.zxinglibrary.decode.DecodeImgThread;
import com.yzq.zxinglibrary.decode.ImageUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AcCapture extends CaptureActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "AcCapture";

    /**
     * Null until initCamera creates it, and reset to null on every resume and pause, so getHandler
     * can return null.
     */
    private CaptureActivityHandlerChild handler;
    private ViewFinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
     * the camera now or waiting for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private SurfaceView previewView;
    private SurfaceHolder surfaceHolder;

    private CameraManager cameraManager;

    /**
     * Read from the "zxingConfig" extra in onCreate, or a default instance when that extra is
     * absent.
     */
    public ZxingConfig config;

    //扫描提示文字
    private TextView scanTv;
    private Timer mTimer;
    private MyImageButton backMib;

    public ViewFinderView getViewFinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    static {
        // Lets vector drawables referenced from resources load through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        //保持Activity处于唤醒状态
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_zxing_capture);
        // Missing extras make getExtras() return null and the call throw; the catch leaves config
        // null so the default below applies.
        try {
            config = (ZxingConfig) getIntent().getExtras().get("zxingConfig");
        } catch (Exception e) {
        }

        if (config == null) {
            config = new ZxingConfig();
        }

        initView();
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        //扫描提示音和震动
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());
    }

    private void initView() {
        previewView = findViewById(R.id.preview_view);
        previewView.setOnClickListener(this);
        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setZxingConfig(config);
        scanTv = findViewById(R.id.tv_zxing_capture);
        backMib = findViewById(R.id.mib_capture_back);
        backMib.setMyIbClickListener(view -> finish());
    }

    @Override
    public void handleDecode(final Result result) {
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String dResult = result.getText();
        // The action is the text between "redirect_uri=" and the next "&", or the end of the
        // string: for "redirect_uri=plansnap&share_key=k1" the action is "plansnap". The substring
        // is only taken inside the splan.cn and redirect_uri check below.
        int redirectUriStartIndex = dResult.indexOf("redirect_uri=") + 13;
        int redirectUriEndIndex = dResult.indexOf("&", redirectUriStartIndex) >= 0 ? dResult.indexOf("&", redirectUriStartIndex) : dResult.length();
        if (dResult.contains("splan.cn") && dResult.contains("redirect_uri")) {
            String action = dResult.substring(redirectUriStartIndex, redirectUriEndIndex);
            //不携带token
            if (dResult.contains("tk") == false) {
                switch (action) {
                    case "suilogin":
                        //网站登录
                        Intent suiLoginIntent = new Intent(this, AcSuiLoginSure.class);
                        int deviceIndex = dResult.indexOf("device=");
                        // Everything after "device=" up to the end of the text becomes the device
                        // value passed to the login confirmation screen.
                        String device = dResult.substring(deviceIndex + 7, dResult.length());
                        suiLoginIntent.putExtra(AppConfig.SCAN_DEVICE, device);
                        startActivity(suiLoginIntent);
                        break;
                    case "download":
                        // Puts the action on the launching intent and returns it as an OK result,
                        // which the caller receives when finish() runs below.
                        Intent intent = getIntent();
                        intent.putExtra("action", action);
                        setResult(RESULT_OK, intent);
                        break;
                    case "sportshare":
                        //分享运动结果
                        if (dResult.contains("sportid")) {
                            // The sport id is everything after "sportid=", so it must be the last
                            // parameter in the text.
                            String sportId = dResult.substring(dResult.indexOf("sportid=") + 8, dResult.length());
                            //检查是否已经同步运动结果了
                            RequestUtils.getSportShare(this, sportId, new BaseObserver<SportSingleShareBean>() {
                                @Override
                                public void onSuccessBean(SportSingleShareBean bean) {
                                    // The share screen opens only when the server returns a share
                                    // record for this id.
                                    if (bean != null) {
                                        //去分享界面
                                        AcSportSingleShare.launch(AcCapture.this, sportId);
                                        finish();
                                    }
                                }

                                @Override
                                public void doOnError(BaseException e) {
                                    super.doOnError(e);
                                    // Only error code 9907 shows the server message here and
                                    // closes the scanner after 500 ms; other errors get only the
                                    // base handling.
                                    if (e.getCode() == 9907) {
                                        ToastUtils.show(AcCapture.this, e.getMsg());
                                        new Handler().postDelayed(() -> {
                                            finish();
                                        }, 500);
                                    }
                                }
                            });
                        }
                        break;
                    case "plansnap":
                        //训练方案快照分享
                        String shareKey = dResult.substring(dResult.indexOf("share_key=") + 10, dResult.length());
                        AcTrendPlanInfo.launch(this, shareKey);
                        break;
                    case "planpool":
                        startActivity(new Intent(this, AcPlanPool.class));
                        break;
                    case "planpage":
                        // Broadcasts a switch_to_plan event tagged from AcCapture to FmHomePage,
                        // with no screen started here.
                        EventBus.getDefault().post(new EventBean("switch_to_plan", "AcCapture", "FmHomePage"));
                        break;
                }
            }
            //携带了token
            else {
                // The token runs from "tk=" to the end, so tk must be the last parameter in the
                // text.
                String tk = dResult.substring(dResult.indexOf("tk=") + 3);
                switch (action) {
                    case "shareplantrain":
                        //分享训练方案
                        String date = dResult.substring(dResult.indexOf("date=") + 5, dResult.lastIndexOf("&"));
                        oauthCheck(1, action, tk, date);
                        break;
                    case "actpack":
                        oauthCheck(0, action, tk, "");
                        break;
                    case "actrope":
                        // The act id is cut the same way as the date, between "act_id=" and the
                        // last "&", and is later parsed as an int in oauthCheck.
                        String actId = dResult.substring(dResult.indexOf("act_id=") + 7, dResult.lastIndexOf("&"));
                        oauthCheck(2, action, tk, actId);
                        break;
                }
            }
            // Runs after every branch, including the sportshare request, whose callback arrives
            // later and starts its screen through AcCapture.this.
            finish();
        } else {
            ToastUtils.show(this, getString(R.string.no_support_scan_code));
            new Handler().postDelayed(() -> {
                finish();
            }, 500);
        }
    }

    /**
     * type selects the screen opened once the server accepts action and tk: 0 opens
     * AcCommonAction, 1 opens the day-plan share for date, and 2 opens AcLengthSet with date
     * parsed as the activity id. On failure only the server message is shown.
     */
    private void oauthCheck(int type, String action, String tk, String date) {
        RequestUtils.getOauthCheck(this, action, tk, new BaseObserver<Object>() {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                switch (type) {
                    case 0:
                        Intent intent = new Intent(AcCapture.this, AcCommonAction.class);
                        startActivity(intent);
                        break;
                    case 1:
                        //分享训练方案
                        AcDayPlanShare.launch(AcCapture.this, date);
                        break;
                    case 2:
                        AcLengthSet.launch(AcCapture.this, 2, Integer.parseInt(date));
                        break;
                }
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                ToastUtils.show(AcCapture.this, e.getMsg());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Created anew on every resume because onPause closes the driver; the view finder needs
        // the new instance to draw the framing rectangle.
        cameraManager = new CameraManager(getApplication(), config);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so initCamera creates a handler bound to the new camera manager.
        handler = null;

        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            surfaceHolder.addCallback(this);
        }

        // Refreshes the beep and vibrate state, since onPause closes the beep manager.
        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    /**
     * 初始化CameraManager
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Skips a second open when both onResume and surfaceCreated reach this method for the same
        // surface.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            // 打开Camera硬件设备
            cameraManager.openDriver(surfaceHolder);
            // 创建一个handler来打开预览
            if (handler == null) {
                handler = new CaptureActivityHandlerChild(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            // Both failure paths request the camera permission; the activity finishes only if the
            // user denies it.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
        // Read even after a failed open; a null rectangle leaves the hint text where the layout
        // put it.
        Rect framingRect = cameraManager.getFramingRect();
        if (framingRect != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanTv.getLayoutParams();
            // Offsets the hint by the screen width plus the frame top less 40 plus 84 dp: with
            // width 1080, top 300 and dp2px(84) returning 252, topMargin is 1080 + 260 + 252 =
            // 1592 px.
            layoutParams.topMargin = ScreenUtils.getScreenWidth(this) + (framingRect.top - 40) + ScreenUtils.dp2px(84);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            scanTv.setLayoutParams(layoutParams);
        }
        // Cancels a timer left from an earlier call so only one autofocus schedule runs at a time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The task runs on the Timer's own thread, first at once and then every 2000 ms, until
        // onPause or onDestroy cancels it.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 每2秒触发一次自动对焦
                // The manager's lock keeps the camera from being closed meanwhile.
                synchronized (cameraManager) {
                    if (cameraManager.getCamera() != null) {
                        cameraManager.getCamera().autoFocus(new AutoFocusManager(cameraManager.getCamera()));
                    }
                }
            }

        }, 0, 2000);

    }

    private void displayFrameworkBugMessageAndExit() {
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {

            }

            @Override
            public void permissionDenied(String[] permissions) {
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onPause() {
        // The decode handler is stopped before the camera driver is closed further down.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        // The focus timer starts again with the camera on resume.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        cameraManager.closeDriver();
        // The callback was registered in onResume only when no surface existed, so it is removed
        // only in that case.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The focus timer is cancelled again here as well, in case onPause did not run.
        inactivityTimer.shutdown();
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes the camera start once per surface, even if this callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
        hasSurface = false;
    }

    /**
     * 处理选择的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with an OK result is handled; the picked image's URI is turned into
        // a file path for decoding.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = ImageUtil.getImageAbsolutePath(this, uri);
            new DecodeImgThread(path, new DecodeImgCallback() {
                @Override
                public void onImageDecodeSuccess(Result result) {
                    // A code decoded from an image goes through the same routing as one scanned by
                    // the camera.
                    handleDecode(result);
                }

                @Override
                public void onImageDecodeFailed() {
                    ToastUtils.show(AcCapture.this, "抱歉，解析失败");
                }
            }).run();
        }


    }
}
