/*
 * Crop screen that shows an image from an intent path in a ClipViewLayout, using a 1:1 or 4:3
 * frame chosen from AppConfig. Confirming posts the clip() result on EventBus, tagged "finish"
 * with this class's TAG, then closes the screen. While the user presses the crop area, the top and
 * bottom bars hide and the background becomes fully opaque, and releasing restores them. When the
 * screen is destroyed, the file at imgPath is deleted unless the caller was AcPictureAlbum.
 */
package com.example.splan.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.clip.ClipView;
import com.example.splan.coustom.view.clip.ClipViewLayout;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Title: AcPhotoManage
 * <p>
 * Description: 截图
 */
public class AcPhotoManage extends AcUiBase implements ClipViewLayout.ClipActionListener {
    @BindView(R.id.cvl_photo_manage)
    ClipViewLayout photoCvl;
    @BindView(R.id.cl_photo_manage)
    ConstraintLayout rootCl;

    @BindView(R.id.ll_photo_manage_top)
    LinearLayout manageTopLl;
    @BindView(R.id.mib_take_photo_back)
    MyImageButton backMib;

    @BindView(R.id.ll_phone_manage_bottom)
    LinearLayout manageBottomLl;
    @BindView(R.id.mtv_photo_manage_sure)
    MyTextView sureMtv;

    private String imgPath;

    private static final String TAG = "AcPhotoManage";

    private String from;
    /**
     * Decides whether onDestroy deletes the image file. It defaults to true.
     */
    private boolean DESTROY = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        imgPath = getIntent().getStringExtra("img_path");
        from = getIntent().getStringExtra("from");
        // Any clip type other than RATIO_1_1 falls back to 4:3.
        if (AppConfig.CLIP_RECT_TYPE == ClipView.ClipRectType.RATIO_1_1) {
            photoCvl.setClipRectType(ClipView.ClipRectType.RATIO_1_1);
        } else {
            photoCvl.setClipRectType(ClipView.ClipRectType.RATIO_4_3);
        }
        // The from extra must be present, because a missing extra makes equals throw. When it
        // names AcPictureAlbum, the source file is kept after the screen closes.
        if (from.equals("AcPictureAlbum")) {
            DESTROY = false;
        }
        photoCvl.setImageSrc(Uri.parse(imgPath));
        photoCvl.setClipActionListener(this);
        backMib.setMyIbClickListener(view -> {
            finish();
        });

        sureMtv.setMyIbClickListener(view -> {
            // clip() runs only on confirm, and subscribers tell this event apart by "finish" and
            // TAG.
            EventBus.getDefault().post(new EventBean("finish", TAG, photoCvl.clip()));
            finish();
        });
    }

    @Override
    public void clipDownListener() {
        manageTopLl.setVisibility(View.GONE);
        manageBottomLl.setVisibility(View.GONE);
        // The 0xff alpha byte makes the background opaque while touching; clipUpListener restores
        // the slightly translucent 0xf2.
        rootCl.setBackgroundColor(0xfff5f5f5);
    }

    /**
     * On KitKat and later, makes the status bar translucent, lets the first content child fit
     * system windows, and inserts a transparent view the height of the status bar at index 0.
     */
    private void set() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup view = findViewById(android.R.id.content);
            View firstChild = view.getChildAt(0);
            if (firstChild != null) {
                firstChild.setFitsSystemWindows(true);
            }
            View fakeStatusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(this));
            fakeStatusBarView.setLayoutParams(lp);
            fakeStatusBarView.setBackgroundColor(Color.TRANSPARENT);
            view.addView(fakeStatusBarView, 0);
        }
    }

    @Override
    public void clipUpListener() {
        manageTopLl.setVisibility(View.VISIBLE);
        manageBottomLl.setVisibility(View.VISIBLE);
        rootCl.setBackgroundColor(0xf2f5f5f5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the file only when the image did not come from AcPictureAlbum.
        if (DESTROY) {
            Utils.delete(imgPath);
        }
    }
}
