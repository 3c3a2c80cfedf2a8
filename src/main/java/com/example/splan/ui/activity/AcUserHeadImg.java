/*
 * Shows the user's current head image and lets them pick a new one, then saves, uploads and
 * records it on the server. The more button opens a dialog leading to the camera or album screens,
 * and the cropped result comes back as an EventBus event handled by onEvent. onEvent previews the
 * bitmap and saves it under a timestamp name, and the save listener's onFinish starts the chain:
 * fetch an upload token, upload the file, then send the stored key to the server. The uploading
 * flag, shared by these callbacks, makes finish() require a double back press during an upload.
 */
package com.example.splan.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.UploadTokenBean;
import com.example.splan.bean.User;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.clip.ClipView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.ui.fragment.FmMine;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.OnSaveListener;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * @function 用户头像
 */
public class AcUserHeadImg extends AcUiBase {

    @BindView(R.id.mib_user_headimg_back)
    MyImageButton backMib;
    @BindView(R.id.mib_user_headimg_more)
    MyImageButton moreMib;
    @BindView(R.id.iv_user_headimage)
    ImageView headImageIv;

    /**
     * Set to true when the token request starts, and cleared on token error, on upload failure, or
     * once the server accepts the new image; finish() reads it.
     */
    boolean uploading = false;
    /**
     * Read by the upload's cancellation signal and set only by cancelUpload.
     */
    boolean isCancelled = false;
    /**
     * Timestamp that names the saved bitmap; uploadFile and the later delete both rebuild the same
     * file path from it.
     */
    private String img_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_headimg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //显示用户头像
        String imgUrl = SpCon.user().getUserHeadimageurl();

        // An empty cached URL, as judged by Cnv.emptys, falls back to the bundled placeholder
        // picture.
        if (!Cnv.emptys(imgUrl))
            GlideUtils.loadHead(this, imgUrl, headImageIv);
        else
            headImageIv.setImageResource(R.mipmap.ic_head_picture);

        backMib.setMyIbClickListener(view -> finish());

        moreMib.setMyIbClickListener(view -> takePhotp());

        // 初始化截图尺寸
        AppConfig.CLIP_RECT_TYPE = ClipView.ClipRectType.RATIO_1_1;

        // Paired with the unregister in onDestroy; onEvent only receives cropped pictures while
        // this registration is active.
        EventBus.getDefault().register(this);
    }

    /**
     * The bottom dialog can't be closed by tapping outside it, so the user must choose. Every
     * choice dismisses the dialog first; take opens the camera screen, club opens the album
     * screen, and cancel does nothing more.
     */
    private void takePhotp() {
        DgBottom dgPhoto = new DgBottom(this, R.layout.dg_sport_share_picture, 261);
        dgPhoto.setCanceledOnTouchOutside(false);
        dgPhoto.show();

        MyTextView mtvTake = dgPhoto.getView().findViewById(R.id.mtv_dg_sport_share_picture_take);
        mtvTake.setMyIbClickListener(view -> {
            dgPhoto.dismiss();
            launch(AcTakePhoto.class);
        });

        MyTextView mtvClub = dgPhoto.getView().findViewById(R.id.mtv_dg_sport_share_picture_club);
        mtvClub.setMyIbClickListener(view -> {
            dgPhoto.dismiss();
            launch(AcPictureAlbum.class);
        });

        MyTextView mtvCancel = dgPhoto.getView().findViewById(R.id.mtv_dg_sport_share_picture_cancel);
        mtvCancel.setMyIbClickListener(v -> dgPhoto.dismiss());

    }

    //获取照片
    @Subscribe
    public void onEvent(EventBean bean) {
        if (bean == null)
            return;
        // Only a "finish" event sent from AcPhotoManage is handled; any other event on the bus is
        // ignored.
        if (bean.getAction().equals("finish")) {
            if (bean.getFrom().equals("AcPhotoManage")) {
                Bitmap bitmap = bean.getBitmap();
                if (bitmap != null) {
                    headImageIv.setImageBitmap(bitmap);
                    // The preview updates before the save completes. For example, a millisecond
                    // timestamp of 12345 means uploadFile will look for 12345.png.
                    img_name = System.currentTimeMillis() + "";
                    Utils.saveHeadCompressBitmap(img_name, bitmap, saveListEner);
                }
            }
        }
    }

    /**
     * Only onFinish does anything: it starts the upload once saving reports finished. The other
     * callbacks are left empty.
     */
    OnSaveListener saveListEner = new OnSaveListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSucceed(String fileDir) {

        }

        @Override
        public void onFinish(String fileDir) {
            uploadHeadImg();
        }

        @Override
        public void onFailure(String errorMsg) {

        }
    };

    /**
     * The first upload step fetches a fresh token and caches it with its expiry, then calls
     * uploadFile, which reads the token back from that cache. So the caching must happen before
     * uploadFile runs.
     */
    private void uploadHeadImg() {
        uploading = true;
        // 上传头像
        RequestUtils.getUploadtoken(this, new BaseObserver<UploadTokenBean>() {
            @Override
            public void onSuccessBean(UploadTokenBean data) {
                String uploadToken = data.getUpload_token();
                int expire = data.getExpire();
                SpCon.user().cacheUpLoadToken(uploadToken);
                SpCon.user().cacheUpLoadTokenTime(expire);
                uploadFile();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                uploading = false;
                ToastUtils.show(AcUserHeadImg.this, getString(R.string.save_headimage_fail));
            }
        });
    }

    private void uploadFile() {
        // Rebuilds the file's path under external storage in DCIM/Camera from img_name. For
        // img_name 12345 and a cached upload dir of "d/", the key becomes "d/12345.png".
        final String filePath = Environment.getExternalStorageDirectory().getPath();
        final File file = new File(filePath + "/DCIM/Camera/" + img_name + ".png");
        final String key = SpCon.user().getUserUpLoadDir() + file.getName();
        String upLoadToken = SpCon.user().getUpLoadToken();

        // Whether HTTPS is used, and which upload zone, come from app settings.
        Configuration configuration = new Configuration.Builder()
                .useHttps(Utils.isHttps()).zone(AppConfig.Config.UPLOAD_ZONE)
                .build();

        UploadManager uploadManager = new UploadManager(configuration);
        uploadManager.put(file, key, upLoadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String fileKey, ResponseInfo info, JSONObject response) {
                        // After the file is stored, its key is sent to the server. Only after the
                        // server replies are the cached user fields updated, the Mine screen
                        // flagged to refresh, the flag cleared and the local file deleted.
                        if (info.isOK()) {
                            //upload success
                            RequestUtils.saveHeadImgUrl(AcUserHeadImg.this, fileKey, new MyObserver<User>(AcUserHeadImg.this, false) {
                                @Override
                                public void onSuccessData(User data) {
                                    super.onSuccessData(data);
                                    SpCon.user().cacheUserNickname(data.getNickname());
                                    SpCon.user().cacheUserHeadimageurl(data.getHeadimgurl());
                                    SpCon.user().cacheUserUpLoadDir(data.getUpload_dir());
                                    ToastUtils.show(AcUserHeadImg.this, getString(R.string.save_headimage_success));
                                    FmMine.USERINFO_CHANGE = true;
                                    uploading = false;
                                    Utils.delete(filePath + "/DCIM/Camera/" + img_name + ".png");
                                }
                            });
                        } else {
                            ToastUtils.show(AcUserHeadImg.this, getString(R.string.save_headimage_fail));
                            uploading = false;
                        }
                    }
                }, new UploadOptions(
                null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                    }
                },
                new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                },
                null));
    }

    private void cancelUpload() {
        isCancelled = true;
    }

    @Override
    public void finish() {
        // 上传中需在2秒内再次返回才会取消上传并退出
        if (uploading) {
            if (!mIsEnableFinish) {
                mIsEnableFinish = true;
                staticHandler().postDelayed(() -> mIsEnableFinish = false, 2000);
                ToastUtils.show(this, getString(R.string.save_headimage_uploading));
            } else {
                cancelUpload();
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    /**
     * True only during the 2-second window that follows the first back press during an upload.
     */
    private boolean mIsEnableFinish = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in init, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
