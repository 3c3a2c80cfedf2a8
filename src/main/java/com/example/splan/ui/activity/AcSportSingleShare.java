/*
 * Builds a share card for one finished workout: it fetches the workout summary by sport id, fills
 * the card views, and lets the user swap the card picture for one delivered back over EventBus.
 * Each share button renders the card layout to a bitmap with the picture button hidden. The bitmap
 * then goes to WeChat, WeChat moments, QQ or Weibo, or is saved locally. For in-app sharing it is
 * saved, an upload token is fetched, the file is uploaded and the result is published as a post.
 * The shared `action` field picks the branch the single save listener runs, and `pic_name` carries
 * the saved file's name on to the upload or the deletion.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.SportSingleShareBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.bean.UploadTokenBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.coustom.view.clip.ClipView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.OnSaveListener;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.UpLoadUtils;
import com.example.splan.utils.UploadListener;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Screen that shows one workout's summary card and sends a picture of it to in-app posts, social
 * apps or local storage.
 */
public class AcSportSingleShare extends AcUiMain implements MyIbClickListener, DgLoading.OnLoadingDismiss, WbShareCallback {

    /**
     * Used as the sender name on the event posted after a successful in-app publish.
     */
    private String TAG = AcSportSingleShare.class.getSimpleName();

    @BindView(R.id.tv_sport_single_share_title)
    TextView titleTv;
    @BindView(R.id.tv_sport_single_share_date)
    TextView dateTv;
    @BindView(R.id.cntv_sport_single_share_time)
    ChartNumTextView timeTv;
    @BindView(R.id.cntv_sport_single_share_kcl)
    ChartNumTextView kclTv;
    @BindView(R.id.cntv_sport_single_share_weight)
    ChartNumTextView weightTv;
    @BindView(R.id.tv_sport_single_share_weight_unit)
    TextView weightUnitTv;
    @BindView(R.id.cntv_sport_single_share_times)
    ChartNumTextView timesTv;
    @BindView(R.id.iv_sport_single_share_picture)
    ImageView sharePicture;
    @BindView(R.id.mib_sport_single_share_choose_picture)
    MyImageButton pictureMib;


    @BindView(R.id.mib_top_bar_left)
    MyImageButton shareBackMib;
    @BindView(R.id.mib_share_inside)
    MyImageButton insideMib;
    @BindView(R.id.mib_share_wechat)
    MyImageButton wechatMib;
    @BindView(R.id.mib_share_wechat_circle)
    MyImageButton wechatCircleMib;
    @BindView(R.id.mib_share_qq)
    MyImageButton qqMib;
    @BindView(R.id.mib_share_sina)
    MyImageButton sinaMib;
    @BindView(R.id.mib_share_download)
    MyImageButton downloadMib;
    @BindView(R.id.view_sport_single_share_shadow)
    View shadowView;

    @BindView(R.id.tv_top_bar_tag)
    TagTextView tagTv;

    @BindView(R.id.cl_sport_single_share_mid)
    ConstraintLayout shareMidCl;
    @BindView(R.id.cl_sport_single_share_weight)
    ConstraintLayout maxWeightCl;
    @BindView(R.id.sv_sport_single_share)
    ScrollView shareTopSv;

    /**
     * Read from the launch intent and sent as the only key of the summary request.
     */
    private String sport_id;
    /**
     * Stays null until the summary request succeeds, and the in-app share click is ignored while
     * it is null.
     */
    private SportSingleShareBean shareBean;
    /**
     * Starts at 2 and is overwritten from the response. A value of 1 means a course workout, which
     * decides the title, whether max weight is shown and the course flag sent when publishing.
     */
    private int mode = 2;
    /**
     * Overwritten on success with the course name in mode 1, otherwise with the fixed
     * free-training label.
     */
    private String courseName = "自由模式";

    /**
     * Picture-source dialog built once in init and shown again on each choose-picture tap.
     */
    private DgBottom dgSharePicture;
    /**
     * Replaced with a new dialog on every save or in-app share, so callbacks always act on the
     * latest one.
     */
    private DgLoading loading;
    //QQ
    private Tencent mTencent;
    //新浪
    WbShareHandler shareHandler;

    /**
     * A null caller starts nothing; the id travels as the "sport_id" extra that init reads back.
     */
    public static void launch(Activity from, String sport_id) {
        if (from != null) {
            Intent intent = new Intent(from, AcSportSingleShare.class);
            intent.putExtra("sport_id", sport_id);
            from.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_single_share;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Null if the screen was started without the extra that launch puts in.
        sport_id = getIntent().getStringExtra("sport_id");
        tagTv.setTagText("运动分享").visible();
        shadowFollowScroll(shareTopSv, shadowView);
        //图片的默认值
        GlideUtils.loadRoundImage(this, R.mipmap.ic_single_share_bg, sharePicture, 2);
        // Built once here so takePhoto only has to show it and rebind its buttons.
        dgSharePicture = new DgBottom(this, R.layout.dg_sport_share_picture, 261);
        dgSharePicture.setCanceledOnTouchOutside(false);
        initNet();
        //初始化比例是4:3
        AppConfig.CLIP_RECT_TYPE = ClipView.ClipRectType.RATIO_4_3;
        shareBackMib.setMyIbClickListener(this);
        pictureMib.setMyIbClickListener(this);
        insideMib.setMyIbClickListener(this);
        wechatMib.setMyIbClickListener(this);
        wechatCircleMib.setMyIbClickListener(this);
        qqMib.setMyIbClickListener(this);
        sinaMib.setMyIbClickListener(this);
        downloadMib.setMyIbClickListener(this);

        // Registration lets onEvent receive the picked picture; it is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }


    private void initNet() {
        // On success the card views are filled and mode and courseName are set; until then
        // shareBean stays null.
        RequestUtils.getSportShare(this, sport_id, new BaseObserver<SportSingleShareBean>() {
            @Override
            public void onSuccessBean(SportSingleShareBean bean) {
                super.onSuccessBean(bean);
                shareBean = bean;
                // Mode 1 shows the completed line and the course name on a second line; any other
                // mode shows the free-training title.
                titleTv.setText(bean.getMode() == 1 ? "我完成了 \n" + bean.getCourse_name() : "自由训练");

                dateTv.setText(bean.getSport_date());
                String secondsToOther = TimeStampUtils.getSecondsToOther(bean.getTotal_time(), 60);
                timeTv.setText(Utils.numTransform(secondsToOther));
                kclTv.setText(Utils.numTransform(bean.getTotal_kcal()));
                weightTv.setText(bean.getWeight_max());
                // A unit code of 1 shows KG; every other code shows LBS.
                weightUnitTv.setText(bean.getWeight_unit() == 1 ? "KG" : "LBS");
                timesTv.setText(Utils.numTransform(String.valueOf(bean.getDraw_num())));

                // Stored for publishTrends. The max-weight block is visible only for course
                // workouts (mode 1).
                mode = bean.getMode();
                maxWeightCl.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
                courseName = mode == 1 ? bean.getCourse_name() : "自由训练";
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // Only error code 9907 shows its message and closes the screen 500 ms later; other
                // errors get just the base observer's handling.
                if (e.getCode() == 9907) {
                    ToastUtils.show(AcSportSingleShare.this, e.getMsg());
                    staticPost(500, () -> finish());
                }

            }
        });
    }

    /**
     * Each call shows the dialog and binds fresh listeners to its three options; every option
     * dismisses the dialog.
     */
    private void takePhoto() {
        dgSharePicture.show();
        ((MyTextView) dgSharePicture.getView().findViewById(R.id.mtv_dg_sport_share_picture_take))
                .setMyIbClickListener(v -> {
                    launch(AcTakePhoto.class);
                    dgSharePicture.dismiss();
                });
        //相册选取的回调可参考AcPhotoManage ps：在使用Glide加载出图后  使用 bitmap.recycle()销毁图片
        ((MyTextView) dgSharePicture.getView().findViewById(R.id.mtv_dg_sport_share_picture_club))
                .setMyIbClickListener(v -> {
                    launch(AcPictureAlbum.class);
                    dgSharePicture.dismiss();
                });
        ((MyTextView) dgSharePicture.getView().findViewById(R.id.mtv_dg_sport_share_picture_cancel))
                .setMyIbClickListener(v -> dgSharePicture.dismiss());
    }


    /**
     * Kept so the clear-picture path can recycle the bitmap once the default background is back.
     */
    Bitmap chosen_bitmap = null;

    /**
     * Accepts only events with action "finish" from "AcPhotoManage" that carry a bitmap. The
     * "switch_to_find" event this screen posts from TAG is also an EventBean, so it reaches here
     * and fails the filter.
     */
    @Subscribe
    public void onEvent(EventBean eventBean) {
        if (eventBean != null && eventBean.getAction().equals("finish") && eventBean.getFrom().equals("AcPhotoManage")) {
            if (eventBean.getBitmap() != null) {
                GlideUtils.loadRoundImage(this, eventBean.getBitmap(), sharePicture, 2);
                chosen_bitmap = eventBean.getBitmap();
                // Setting the flag and the delete icon makes the next tap on the same button clear
                // the picture instead of opening the picker.
                PICTURE_CHOSE = true;
                pictureMib.setSrc(R.mipmap.ic_share_delete_default, R.mipmap.ic_share_delete_select)
                        .setBg(R.drawable.view_white_no_shadow_bg, R.drawable.view_white_ao_bg);
            }
        }
    }


    /**
     * Toggles the choose button between pick and clear, and is reported as "Y"/"N" in the share
     * analytics.
     */
    boolean PICTURE_CHOSE = false;

    @Override
    public void IbClickListener(View view) {
        switch (view.getId()) {
            case R.id.mib_top_bar_left:
                finish();
                break;
            case R.id.mib_sport_single_share_choose_picture:
                if (!PICTURE_CHOSE) {
                    takePhoto();
                } else {
                    // Clearing restores the default rounded background, recycles the chosen
                    // bitmap, puts the camera icon back and resets the flag.
                    sharePicture.setImageResource(R.mipmap.ic_course_cover_load);
                    GlideUtils.loadRoundImage(this, R.mipmap.ic_single_share_bg, sharePicture, 2);
                    chosen_bitmap.recycle();
                    pictureMib.setSrc(R.mipmap.ic_camera_small_default, R.mipmap.ic_camera_small_select)
                            .setBg(R.drawable.view_white_tu_bg, R.drawable.view_white_ao_bg);
                    PICTURE_CHOSE = false;
                }
                break;
            case R.id.mib_share_inside: {
                // With no connection or no share data the click is ignored and no loading dialog is shown.
                if (!Utils.isConnected(this) || shareBean == null) {
                    return;
                }
                //事件统计
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "share_channel", "SPlan");
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "photo", PICTURE_CHOSE ? "Y" : "N");
                savePic(true);
            }
            break;
            case R.id.mib_share_wechat: {
                // Channel indices in sharePic: 0 WeChat friend, 1 WeChat moments, 2 QQ, 3 Weibo.
                sharePic(0);
            }
            break;
            case R.id.mib_share_wechat_circle: {
                sharePic(1);
            }
            break;
            case R.id.mib_share_qq: {
                sharePic(2);
            }
            break;
            case R.id.mib_share_sina: {
                sharePic(3);
            }
            break;
            case R.id.mib_share_download: {
                savePic(false);
            }
            break;
        }
    }


    /**
     * Read by onSaveListener.onSucceed to choose its branch. savePic sets it to 0 or 1 and the QQ
     * share sets it to 2; any value other than 0 or 1 takes the QQ branch.
     */
    int action = 0;

    private void savePic(boolean isShare) {
        //0 内部分享    1 保存本地    2 QQ分享
        action = isShare ? 0 : 1;
        // Only the in-app share dialog gets the dismiss callback, which cancels the upload and
        // closes the screen. The save dialog is built with its own progress text instead.
        if (isShare) {
            loading = new DgLoading(this);
            loading.setOnLoadingDismiss(this);
        } else {
            loading = new DgLoading(this, true, true, "正在保存...");
        }
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        //保存分享的图片到本地
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // The current millisecond time gives each save a distinct name, which uploadToken
                // and the QQ cleanup reuse later.
                pic_name = "splan_share_" + System.currentTimeMillis();
                // The choose button is hidden while the card is rendered so it does not appear in
                // the image, then shown again.
                pictureMib.setVisibility(View.GONE);
                Bitmap bitmap = Utils.createViewBitmap(shareMidCl);
                pictureMib.setVisibility(View.VISIBLE);
                Utils.saveMyBitmap(pic_name, bitmap, onSaveListener);

            }

            @Override
            public void permissionDenied(String[] permission) {
                // Without storage permission nothing is rendered; the dialog closes and a failure
                // toast is shown.
                loading.dismiss();
                ToastUtils.show(AcSportSingleShare.this, getString(R.string.picture_download_fail));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    String pic_name;
    /**
     * Shared by savePic and the QQ share. Only onSucceed and onFailure act, and onSucceed branches
     * on action.
     */
    OnSaveListener onSaveListener = new OnSaveListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSucceed(String filePath) {
            //保存本地成功
            if (action == 0) {
                uploadToken();
            } else if (action == 1) {
                // Waits 400 ms, switches the dialog text to the success message, then dismisses it
                // 300 ms later, about 700 ms after the save.
                shareMidCl.postDelayed(() -> {
                    loading.resetContent(getString(R.string.save_share_picture_success));
                    staticPost(300, () -> loading.dismiss());
                }, 400);
            } else {
                // The saved file path is passed as the local image to share, and QQ results come
                // back through baseUiListener.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AcSportSingleShare.this, " Authorities");
                final Bundle params = new Bundle();
                params.putInt("req_type", 5);
                new File(filePath);
                params.putString("imageLocalUrl", filePath);
                mTencent.shareToQQ(AcSportSingleShare.this, params, baseUiListener);
            }
        }

        @Override
        public void onFailure(String err) {
            // Posting through the view runs the dismissal and toast on the UI thread's message
            // queue.
            shareMidCl.post(() -> {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                ToastUtils.show(AcSportSingleShare.this, getString(R.string.picture_download_fail));
            });
        }

        @Override
        public void onFinish(String msg) {
        }
    };

    /**
     * Set by loadingDismiss and handed to UpLoadUtils on upload progress and success; reset to
     * false when an upload fails.
     */
    boolean isCancelled = false;

    /**
     * When QQ reports completion, the shared file is deleted from the DCIM/Camera path built from
     * pic_name with a ".png" suffix.
     */
    BaseUiListener baseUiListener = new BaseUiListener(this) {
        @Override
        public void doComplete(Object object) {
            Utils.delete(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + pic_name + ".png");
        }
    };

    /**
     * Without a connection the tap is ignored; otherwise the choose button is hidden before each
     * channel renders the card.
     */
    private void sharePic(int i) {
        if (!Utils.isConnected(this)) {
            return;
        }
        pictureMib.setVisibility(View.GONE);
        //微信分享
        switch (i) {
            case 0: {
                Bitmap bitmap = Utils.createViewBitmap(shareMidCl);
                WeChatShareUtil.getInstance(this).sharePic(bitmap, getString(R.string.share_to_wx_title), 0);
                pictureMib.setVisibility(View.VISIBLE);
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "share_channel", "wechat");
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "photo", !PICTURE_CHOSE ? "N" : "Y");
            }
            break;
            case 1: {
                Bitmap bitmap = Utils.createViewBitmap(shareMidCl);
                WeChatShareUtil.getInstance(this).sharePic(bitmap, getString(R.string.share_to_wx_title), 1);
                pictureMib.setVisibility(View.VISIBLE);
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "share_channel", "wechat_moments");
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "photo", !PICTURE_CHOSE ? "N" : "Y");
            }
            break;
            //qq分享
            case 2: {
                // Action 2 routes the later save success to the QQ branch; the "out" prefix keeps
                // these files apart from in-app share saves.
                action = 2;
                Bitmap bitmap = Utils.createViewBitmap(shareMidCl);
                pic_name = "splan_share_out_" + System.currentTimeMillis();
                Utils.saveMyBitmap(pic_name, bitmap, onSaveListener);
                pictureMib.setVisibility(View.VISIBLE);
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "share_channel", "QQ");
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "photo", !PICTURE_CHOSE ? "N" : "Y");
            }
            break;
            case 3: {
                //新浪分享
                AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // The SDK is installed and a new handler registered on every Weibo tap. The result
                // returns through onActivityResult to the empty onWbShare callbacks.
                WbSdk.install(this, authInfo);
                shareHandler = new WbShareHandler(this);
                shareHandler.registerApp();

                TextObject textObject = new TextObject();
                // The share text is the WeChat title string with the app link appended.
                textObject.text = getString(R.string.share_to_wx_title) + "https://app.example";
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(Utils.createViewBitmap(shareMidCl));
                pictureMib.setVisibility(View.VISIBLE);
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.imageObject = imageObject;
                weiboMessage.textObject = textObject;
                shareHandler.shareMessage(weiboMessage, false);
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "share_channel", "Weibo");
                AppConfig.UMEventObject(AcSportSingleShare.this, "share_single_records", "photo", !PICTURE_CHOSE ? "N" : "Y");
            }
            break;
            default:
                break;
        }
    }


    /**
     * Receives results of UpLoadUtils.uploadFile, which uploadToken starts.
     */
    UploadListener uploadListener = new UploadListener() {
        @Override
        public void uploadSuccess(JSONArray picker_data) {
            // The uploaded picture data is published as a post, then the current cancel flag is
            // passed to the uploader.
            publishTrends(picker_data);
            UpLoadUtils.setIsCancelled(isCancelled);
        }

        @Override
        public void uploadFail() {
            // A failed upload closes the dialog, clears the cancel flag and tells the user.
            loading.dismiss();
            isCancelled = false;
            UpLoadUtils.setIsCancelled(isCancelled);
            ToastUtils.show(AcSportSingleShare.this, getString(R.string.upload_pic_failed));
        }

        @Override
        public void uploadProgress() {
            UpLoadUtils.setIsCancelled(isCancelled);
        }

        @Override
        public void uploadCancelled() {
        }
    };


    /**
     * The token and its expiry are cached in SpCon before the saved file named by pic_name is
     * uploaded; a token error closes the dialog with the server message.
     */
    private void uploadToken() {
        //网络请求token
        RequestUtils.getUploadtoken(this, new BaseObserver<UploadTokenBean>() {
            @Override
            public void onSuccessBean(UploadTokenBean uploadTokenBean) {
                String upload_token = uploadTokenBean.getUpload_token();
                int expire = uploadTokenBean.getExpire();
                SpCon.user().cacheUpLoadToken(upload_token);
                SpCon.user().cacheUpLoadTokenTime(expire);
                //获取token成功后上传图片
                UpLoadUtils.uploadFile(pic_name, uploadListener);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                loading.dismiss();
                ToastUtils.show(AcSportSingleShare.this, e.getMsg());
            }
        });
    }


    /**
     * Runs only after an upload succeeds, so shareBean was non-null at the click. It sends the
     * course flag (mode 1), the course id, an empty string and the uploaded data as JSON text.
     */
    private void publishTrends(JSONArray array) {
        int course_id = shareBean.getCourse_id();
        RequestUtils.trendsPublish(this, mode == 1,
                course_id, "", array.toString(), new BaseObserver<TrendsBean.ItemsBean>() {
                    @Override
                    public void onSuccessBean(TrendsBean.ItemsBean itemsBean) {
                        super.onSuccessBean(itemsBean);
                        loading.dismiss();
                        ToastUtils.show(AcSportSingleShare.this, "发布成功");
                        //通知发现界面切换刷新
                        EventBean eventBean = new EventBean();
                        eventBean.setFrom(TAG);
                        eventBean.setTo("FmFind");
                        eventBean.setAction("switch_to_find");
                        eventBean.setItemsBean(itemsBean);
                        EventBus.getDefault().post(eventBean);
                        finish();
                    }

                    @Override
                    public void doOnError(BaseException e) {
                        super.doOnError(e);
                        ToastUtils.show(AcSportSingleShare.this, e.getMsg());
                        loading.dismiss();
                    }
                });
    }


    @Override
    public void onWbShareSuccess() {

    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {

    }

    /**
     * The flag takes effect only when the uploader next reads it, through uploadProgress or
     * uploadSuccess.
     */
    private void cancelUpload() {
        isCancelled = true;
    }

    /**
     * Registered only on the in-app share dialog; its dismissal marks the upload cancelled and
     * closes the screen.
     */
    @Override
    public void loadingDismiss() {
        cancelUpload();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq分享后回调
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in init so events stop reaching this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
