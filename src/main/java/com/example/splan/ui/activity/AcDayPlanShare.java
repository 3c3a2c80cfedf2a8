/*
 * Shows one day's training summary fetched from the server, snapshots its content layout into a
 * bitmap, and lets the user publish, save or send that image. The date extra read in init drives
 * initNet, whose success fills the header views and the list, then captures contentCl into shareBp
 * about 300 ms later. Every share and save path reads shareBp. Saving and QQ sharing both write
 * the image through Utils.saveMyBitmap and branch in the shared onSaveListener on the action
 * field, so action and pic_name must be set before each save. In-app publishing chains save, token
 * request, file upload and trends publish, then posts an event and closes the screen.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.DayPlanShareBean;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.bean.UploadTokenBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.DayPlanShareAdapter;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.OnSaveListener;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.UpLoadUtils;
import com.example.splan.utils.UploadListener;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Serves as its own button listener, loading-dialog dismiss listener and Weibo share callback.
 */
public class AcDayPlanShare extends AcUiBase implements MyIbClickListener, DgLoading.OnLoadingDismiss, WbShareCallback {
    private String TAG = AcDayPlanShare.class.getSimpleName();
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TagTextView tagTv;

    @BindView(R.id.iv_day_plan_share)
    ImageView userIv;
    @BindView(R.id.tv_day_plan_share_name)
    TextView nameTv;
    @BindView(R.id.tv_day_plan_share_date)
    TextView dateTv;

    @BindView(R.id.tv_day_plan_share_time)
    ChartNumTextView timeTv;
    @BindView(R.id.cntv_day_plan_share_weight)
    ChartNumTextView weightTv;
    @BindView(R.id.tv_day_plan_share_weight_unit)
    TextView weightUnitTv;
    @BindView(R.id.cntv_day_plan_share_kj)
    ChartNumTextView kjTv;
    @BindView(R.id.cntv_day_plan_share_kcl)
    ChartNumTextView kclTv;

    @BindView(R.id.rv_day_plan_share)
    RecyclerView shareRv;

    @BindView(R.id.cl_day_plan_share_content)
    ConstraintLayout contentCl;
    @BindView(R.id.view_day_plan_share_top_shadow)
    View topShadow;
    @BindView(R.id.sv_day_plan_share)
    ScrollView shareSv;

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

    private DgLoading loading;
    private String date;
    private DayPlanShareAdapter shareAdapter;
    private Bitmap shareBp;
    private Tencent mTencent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_plan_share;
    }

    /**
     * Starts this screen with the date string that init reads back under the same "date" key; a
     * null caller is ignored without starting anything.
     */
    public static void launch(Activity from, String date) {
        if (from != null) {
            Intent intent = new Intent(from, AcDayPlanShare.class);
            intent.putExtra("date", date);
            from.startActivity(intent);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // May be null if the screen was launched without the extra; it is passed unchanged to the
        // share request.
        date = getIntent().getStringExtra("date");
        tagTv.setTagText("单日训练分享").visible();

        // A one-column grid lays the day's actions out as a vertical list.
        shareRv.setLayoutManager(new GridLayoutManager(this, 1));
        shareAdapter = new DayPlanShareAdapter(R.layout.item_day_plan_share);
        shareRv.setAdapter(shareAdapter);
        // Runs after the adapter is attached because the success callback fills shareAdapter.
        initNet();

        shadowFollowScroll(shareSv, topShadow);

        // All seven buttons route to IbClickListener, which tells them apart by view id.
        backMib.setMyIbClickListener(this);
        insideMib.setMyIbClickListener(this);
        wechatMib.setMyIbClickListener(this);
        wechatCircleMib.setMyIbClickListener(this);
        qqMib.setMyIbClickListener(this);
        sinaMib.setMyIbClickListener(this);
        downloadMib.setMyIbClickListener(this);
    }

    private void initNet() {
        RequestUtils.getShareDayTrain(this, date, new MyObserver<DayPlanShareBean>(this, true) {
            @Override
            public void onSuccessData(DayPlanShareBean data) {
                super.onSuccessData(data);
                // On a null body nothing is shown and shareBp stays null, which makes sharePic
                // return early.
                if (data != null) {
                    GlideUtils.loadHeadImage(AcDayPlanShare.this, data.getHeadimgurl(), userIv);
                    // Unit code 1 shows KG; any other value, including 0, shows LBS.
                    weightUnitTv.setText(data.getWeight_unit() == 1 ? "KG" : "LBS");

                    nameTv.setText(data.getNickname());

                    dateTv.setText(data.getDate_show());

                    timeTv.setText(data.getSport_time_show());
                    weightTv.setText(data.getWeight_total());
                    kjTv.setText(data.getTotal_kj());
                    kclTv.setText(data.getTotal_kcal());

                    shareAdapter.setList(data.getAct_list());
                    // The snapshot is taken 300 ms after the texts and list are filled, giving
                    // layout time to run; until then shareBp is null.
                    staticPost(300, () -> shareBp = Utils.createViewBitmap(contentCl));
                }
            }
        });
    }

    @Override
    public void IbClickListener(View view) {
        switch (view.getId()) {
            case R.id.mib_top_bar_left:
                finish();
                break;
            case R.id.mib_share_inside:
                // In-app publishing needs the network, so without a connection the click does
                // nothing; local download has no such check.
                if (!Utils.isConnected(AcDayPlanShare.this)) return;
                savePic(true);
                break;
            case R.id.mib_share_download:
                savePic(false);
                break;
            case R.id.mib_share_wechat:
                sharePic(0);
                break;
            case R.id.mib_share_wechat_circle:
                sharePic(1);
                break;
            case R.id.mib_share_qq:
                // QQ sharing asks for storage access first because that path writes the picture to
                // a file and hands its path to QQ.
                PermissionsUtil.requestPermission(this, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        sharePic(2);
                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        ToastUtils.show(AcDayPlanShare.this, "权限获取失败，不能分享");
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.mib_share_sina:
                staticPost(() -> sharePic(3));
                break;
        }
    }

    /**
     * upload true publishes to the in-app feed, false only saves locally. Both show a blocking
     * dialog, but only the upload dialog reports its dismissal to loadingDismiss, which cancels
     * the upload and closes the screen.
     */
    private void savePic(boolean upload) {
        // Must be set before saving because onSaveListener picks its follow-up from it: 0 uploads,
        // 1 shows the saved message.
        action = upload ? 0 : 1;
        if (upload) {
            loading = new DgLoading(this);
            loading.setOnLoadingDismiss(this);
        } else {
            loading = new DgLoading(this, true, true, "正在保存...");
        }
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                // The timestamped name is kept in pic_name because the upload later refers to the
                // file by it.
                pic_name = "day_plan_share_" + System.currentTimeMillis();
                Utils.saveMyBitmap(pic_name, shareBp, onSaveListener);
            }

            @Override
            public void permissionDenied(String[] permission) {
                // The dialog was shown before asking for permission, so a refusal has to close it.
                loading.dismiss();
                ToastUtils.show(AcDayPlanShare.this, getString(R.string.picture_download_fail));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Callback from Utils.bmpToByte that delivers the encoded bytes together with the type code
     * passed in.
     */
    public interface BitmapDoneListener {
        void bitmapDone(byte[] bytes, int type);
    }

    // type 2 shares to a WeChat friend, type 3 to WeChat moments
    BitmapDoneListener bitmapDoneListener = (bitmapBytes, type) -> {
        // Closes the dialog that sharePic opened before starting the conversion.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // The final argument to sharePic selects the WeChat target: 0 for type 2 and 1 for type 3,
        // the same codes the direct path in sharePic uses.
        if (type == 2) {
            WeChatShareUtil.getInstance(AcDayPlanShare.this)
                    .sharePic(bitmapBytes, shareBp,
                            getString(R.string.share_to_wx_title), 0);
        } else if (type == 3) {
            WeChatShareUtil.getInstance(AcDayPlanShare.this)
                    .sharePic(bitmapBytes, shareBp,
                            getString(R.string.share_to_wx_title), 1);
        }

    };

    WbShareHandler shareHandler;// 新浪微博

    /**
     * Types 0 and 1 go to WeChat (friend, moments), 2 to QQ through a saved file, and 3 to Weibo.
     * Nothing happens without a connection or before the snapshot exists.
     */
    private void sharePic(int type) {
        if (!Utils.isConnected(this) || shareBp == null) return;
        switch (type) {
            case 0:
                // Bitmaps over 27 MiB (28,311,552 bytes) go through Utils.bmpToByte, and
                // bitmapDoneListener does the share. For example, a 1080×7000 ARGB_8888 bitmap
                // uses 30,240,000 bytes and takes the byte route, while smaller bitmaps are passed
                // directly.
                if (shareBp.getByteCount() > 27 * 1024 * 1024) {
                    loading = new DgLoading(this);
                    loading.setCanceledOnTouchOutside(false);
                    loading.show();
                    Utils.bmpToByte(shareBp, 2, bitmapDoneListener);
                } else {
                    WeChatShareUtil.getInstance(this).sharePic(shareBp, getString(R.string.share_to_wx_title), 0);
                }
                break;
            case 1:
                if (shareBp.getByteCount() > 27 * 1024 * 1024) {
                    loading = new DgLoading(this);
                    loading.setCanceledOnTouchOutside(false);
                    loading.show();
                    // Type code 3 tells bitmapDoneListener to send the image to moments.
                    Utils.bmpToByte(shareBp, 3, bitmapDoneListener);
                } else {
                    WeChatShareUtil.getInstance(this).sharePic(shareBp, getString(R.string.share_to_wx_title), 1);
                }
                break;
            case 3:
                // The SDK is installed and a new handler registered on each Weibo share; the
                // handler is kept in a field so onActivityResult can pass results back to it.
                WbSdk.install(this,
                        new AuthInfo(AcDayPlanShare.this, "YOUR_WEIBO_APP_KEY",
                                "https://api.weibo.com/oauth2/default.html",
                                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                shareHandler = new WbShareHandler(this);
                shareHandler.registerApp();

                TextObject textObject = new TextObject();
                textObject.text = getString(R.string.share_to_wx_title) + "https://share.example";

                // Weibo takes the image as a Uri, so the bitmap is first inserted into the system
                // image store. insertImage returns null when that fails, and the share then stops
                // with the save-failure message.
                String insertedUrl = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                        shareBp, null, null);
                if (insertedUrl == null) {
                    ToastUtils.show(this, getString(R.string.picture_download_fail));
                    return;
                }
                Uri imageUri = Uri.parse(insertedUrl);
                ArrayList<Uri> imageList = new ArrayList<>();
                imageList.add(imageUri);//添加一张图片
                MultiImageObject multiImageObject = new MultiImageObject();
                multiImageObject.setImageList(imageList);

                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                weiboMultiMessage.textObject = textObject;
                weiboMultiMessage.multiImageObject = multiImageObject;

                shareHandler.shareMessage(weiboMultiMessage, false);
                break;
            case 2:
                // Action 2 makes onSaveListener hand the saved file to QQ instead of uploading it.
                action = 2;
                pic_name = "splan_share_out_" + System.currentTimeMillis();
                Utils.saveMyBitmap(pic_name, shareBp, onSaveListener);
                break;
        }
    }

    /**
     * Selector read by onSaveListener: 0 means upload and publish, 1 means local save notice, and
     * any other value means QQ share. It is set by savePic and sharePic just before each save.
     */
    int action = 0;
    /**
     * Receives the result of Utils.saveMyBitmap; on success it gets the saved file path.
     */
    OnSaveListener onSaveListener = new OnSaveListener() {
        @Override
        public void onSucceed(String picPath) {
            if (action == 0) {
                uploadToken();
            } else if (action == 1) {
                // Waits 400 ms before switching the dialog text to the success message, then
                // closes the dialog 300 ms later, so it stays up about 700 ms after the save
                // reports success.
                contentCl.postDelayed(() -> {
                    loading.resetContent(getString(R.string.save_share_picture_success));
                    staticPost(300, () -> loading.dismiss());
                }, 400);
            } else {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AcDayPlanShare.this, " Authorities");
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", picPath);
                // baseUiListener receives QQ's result, both from this call and through
                // onActivityResult.
                mTencent.shareToQQ(AcDayPlanShare.this, bundle, baseUiListener);
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(String message) {
            // Posted through contentCl so the dialog and toast are handled on the UI thread,
            // whichever thread reports the failure.
            contentCl.post(() -> {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                ToastUtils.show(AcDayPlanShare.this, getString(R.string.picture_download_fail));
            });
        }

        @Override
        public void onFinish(String message) {
        }
    };

    /**
     * Base name of the most recently saved picture, without extension; it is shared by the upload
     * and the QQ cleanup.
     */
    String pic_name;
    /**
     * Set by cancelUpload and copied into UpLoadUtils on upload progress, success and failure.
     */
    boolean isCancelled = false;
    BaseUiListener baseUiListener = new BaseUiListener(this) {
        @Override
        public void doComplete(Object response) {
            String path = Environment.getExternalStorageDirectory().getPath() +
                    "/DCIM/Camera/" + pic_name + ".png";
            Utils.delete(path);
        }
    };

    /**
     * Fetches a fresh upload token and caches it with its expiry in the user preferences, then
     * uploads the file named pic_name. On error it closes the dialog and shows the server message.
     */
    private void uploadToken() {
        RequestUtils.getUploadtoken(this, new BaseObserver<UploadTokenBean>() {
            @Override
            public void onSuccessBean(UploadTokenBean bean) {
                String token = bean.getUpload_token();
                int expire = bean.getExpire();
                SpCon.user().cacheUpLoadToken(token);
                SpCon.user().cacheUpLoadTokenTime(expire);
                UpLoadUtils.uploadFile(pic_name, uploadListener);
            }

            @Override
            public void doOnError(BaseException exp) {
                super.doOnError(exp);
                loading.dismiss();
                ToastUtils.show(AcDayPlanShare.this, exp.getMsg());
            }
        });
    }

    UploadListener uploadListener = new UploadListener() {
        @Override
        public void uploadSuccess(JSONArray picInfo) {
            publishTrends(picInfo);
            UpLoadUtils.setIsCancelled(isCancelled);
        }

        @Override
        public void uploadFail() {
            loading.dismiss();
            // A failed upload clears the cancel flag so the next attempt starts uncancelled.
            isCancelled = false;
            UpLoadUtils.setIsCancelled(isCancelled);
            ToastUtils.show(AcDayPlanShare.this, getString(R.string.upload_pic_failed));
        }

        @Override
        public void uploadProgress() {
            // Each progress step hands the current flag to UpLoadUtils, so a cancellation set by
            // loadingDismiss is passed on at the next step.
            UpLoadUtils.setIsCancelled(isCancelled);
        }

        @Override
        public void uploadCancelled() {

        }
    };

    /**
     * Publishes the uploaded picture info as a JSON string. On success it closes the dialog, posts
     * an EventBus event addressed from this screen to FmFind with the new item, and finishes 500
     * ms later.
     */
    private void publishTrends(JSONArray jsonInfoArray) {
        RequestUtils.trendsPublish(this, false, 0, "",
                jsonInfoArray.toString(), new BaseObserver<TrendsBean.ItemsBean>() {
                    @Override
                    public void onSuccessBean(TrendsBean.ItemsBean bean) {
                        super.onSuccessBean(bean);
                        loading.dismiss();
                        ToastUtils.show(AcDayPlanShare.this, "发布成功");
                        EventBean event = new EventBean();
                        event.setFrom(TAG);
                        event.setTo("FmFind");
                        event.setAction("switch_to_find");
                        event.setItemsBean(bean);
                        EventBus.getDefault().post(event);
                        staticPost(500, () -> finish());
                    }

                    @Override
                    public void doOnError(BaseException exp) {
                        super.doOnError(exp);
                        loading.dismiss();
                        ToastUtils.show(AcDayPlanShare.this, exp.getMsg());
                    }
                });
    }

    private void cancelUpload() {
        isCancelled = true;
    }

    /**
     * Dismissing the upload dialog both flags the upload as cancelled and closes the screen.
     */
    @Override
    public void loadingDismiss() {
        cancelUpload();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, this);
        }

    }

    /**
     * Weibo share outcomes are ignored and the screen stays open.
     */
    @Override
    public void onWbShareSuccess() {

    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
    }
}
