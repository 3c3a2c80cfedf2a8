/*
 * Shows a centred 320 by 438 dp dialog with the coach QR image loaded from the stored user's coach
 * URL. The download button asks for read and write storage permissions. If they are granted, it
 * saves the image view's current drawing as a bitmap named with a fixed prefix and the current
 * time in milliseconds. If they are denied, it shows a failure toast; save results arrive through
 * onSaveListener, which shows a success toast.
 */
package com.example.splan.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.dbsp.SpCon;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.OnSaveListener;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;

public class DgCoach extends Dialog {
    private MyImageButton downloadMib;

    public DgCoach(Context context) {
        super(context);
        this.mContext = context;
    }

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dg_coach, null));
        // Touching outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ScreenUtils.dp2px(320), ScreenUtils.dp2px(438));

        qrIv = findViewById(R.id.iv_dg_coach);
        downloadMib = findViewById(R.id.mib_dg_coach_download);
        GlideUtils.loadImage(mContext, SpCon.user().getCoachUrl(), qrIv);

        downloadMib.setMyIbClickListener(v -> PermissionsUtil.requestPermission(mContext, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // The drawing cache holds what the view currently displays, so the saved bitmap
                // has the view's size and cropping, not those of the source image.
                qrIv.setDrawingCacheEnabled(true);
                qrIv.buildDrawingCache();
                Bitmap bitmap = qrIv.getDrawingCache();
                // The millisecond timestamp gives each save a different name, so repeated
                // downloads do not share one.
                Utils.saveMyBitmap("splan_coach_qr" + System.currentTimeMillis(), bitmap, onSaveListener);
            }

            @Override
            public void permissionDenied(String[] permissions) {
                ToastUtils.show(mContext, "保存失败");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));

    }

    ImageView qrIv;

    /**
     * Only a successful save gives feedback; the start and failure callbacks do nothing.
     */
    OnSaveListener onSaveListener = new OnSaveListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSucceed(String path) {
            // A Toast needs a Looper, so it is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.show(mContext, "保存成功"));
        }

        @Override
        public void onFinish(String path) {
            Looper.prepare();
        }

        @Override
        public void onFailure(String errMsg) {
        }
    };
}
