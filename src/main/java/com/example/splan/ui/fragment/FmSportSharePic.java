/*
 * Shows a shareable card for one sport record, with its date title, duration, calories and draw
 * count, lets the user place a photo on it, and then publishes, saves or shares an image of the
 * card. The host must call getChartData before init, since init formats fields that getChartData
 * fills and stops early when the date is empty. Each output renders the picMidCl view to a bitmap.
 * WeChat and Weibo receive the bitmap directly. Publishing, downloading and QQ first save a file,
 * and onSaveListener then branches on the shared action and pic_name fields. Publishing goes on to
 * fetch an upload token, upload the file, create the post and finish the activity.
 */
package com.example.splan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.bean.TrendsBean;
import com.example.splan.bean.UploadTokenBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.clip.ClipView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.activity.AcPictureAlbum;
import com.example.splan.ui.activity.AcTakePhoto;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.Cnv;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * 分享结果卡片（自定）
 */
public class FmSportSharePic extends BaseFragment implements MyIbClickListener, WbShareCallback, DgLoading.OnLoadingDismiss{

    @BindView(R.id.tv_sport_share_pic_title)
    TextView titleTv;
    @BindView(R.id.tv_sport_share_pic_kcl)
    ChartNumTextView kclTv;
    @BindView(R.id.tv_sport_share_pic_time)
    ChartNumTextView timeTv;
    @BindView(R.id.tv_sport_share_pic_times)
    ChartNumTextView timesTv;
    @BindView(R.id.cl_sport_share_pic_mid)
    ConstraintLayout picMidCl;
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
    /**
     * Serves two purposes: while no photo is chosen it opens the take-or-pick dialog, and once a
     * photo is shown it clears that photo. Its icons switch to match.
     */
    @BindView(R.id.mib_sport_share_pic_picture)
    MyImageButton choosePicMib;
    /**
     * Shows the chosen photo when there is one, and the default share background otherwise.
     */
    @BindView(R.id.iv_sport_share_pic_picture)
    ImageView picIv;

    /**
     * The title text that init builds from date and tag.
     */
    String date_str;
    private int index;
    /**
     * init uses tag to choose the title format: 0, 1, 2 and 3 each have their own formatter, and
     * any other value shows a range from reg_time up to today.
     */
    private int tag = 0;//跳转到当前的fragment来源
    private String draw_num;
    private String total_kcl;
    private String time;
    private String date;
    private DgBottom dgSharePicture;
    /**
     * Used only by the fallback title branch, where it is formatted next to the current time
     * divided by 1000, i.e. seconds. It stays 0 when the record has no reg_time.
     */
    private long reg_time;//开始时间的时间戳
    private DgLoading loading;
    private Tencent mTencent;
    private WbShareHandler shareHandler;
    /**
     * Set only by onEvent when a photo arrives and cleared by the picture button, so it always
     * matches the icon currently on choosePicMib.
     */
    boolean PICTURE_CHOSE = false;
    /**
     * Written before every save and read later in onSaveListener, so the asynchronous save result
     * reaches the right branch.
     */
    int action = 0; //0 发布动态 1 下载 2 QQ
    /**
     * A timestamp makes each name unique. The same name is later used for the upload and for
     * deleting the QQ image, so it must not change between a save and its follow-up.
     */
    String pic_name;

    public static final String TAG = "FmSportSharePic";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_share_pic;
    }

    /**
     * If date is empty, the method returns before the listeners, the photo dialog and the EventBus
     * registration are set up, so the card shows no data and its buttons do nothing.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        if (Cnv.emptys(date)){
            return;
        }

        // Long.parseLong throws NumberFormatException when date is not a plain number. In branch 3
        // the title is just the year followed by 年.
        if (tag == 0){
            date_str = TimeStampUtils.getSingleFeatureDate(Long.parseLong(date), 0);
        }else if (tag == 1){
            date_str = TimeStampUtils.getFeatureDate1(Long.parseLong(date), 0);
        }else if (tag == 2){
            // For a month record, the year is prefixed only when the date falls outside the
            // current year.
            date_str = TimeStampUtils.isThisYear(Long.parseLong(date)) ? TimeStampUtils.getSingleMonth(Long.parseLong(date))
                    : (TimeStampUtils.getYear(Long.parseLong(date)) + "年" + TimeStampUtils.getSingleMonth(Long.parseLong(date)));
        }else if (tag == 3){
            date_str = TimeStampUtils.getYear(Long.parseLong(date)) + "年";
        }else {
            date_str = TimeStampUtils.getSingleFeatureDate(reg_time, 0) + "-" + TimeStampUtils.getSingleDate(System.currentTimeMillis()/1000,0);
        }

        titleTv.setText(date_str);
        timeTv.setText(Utils.numTransform(TimeStampUtils.getSecondsToOther(time, 60)));
        kclTv.setText(Utils.numTransform(total_kcl));
        timesTv.setText(Utils.numTransform(draw_num));

        // The dialog is built once here and reused on every takePhotp call.
        dgSharePicture = new DgBottom(getActivity(), R.layout.dg_sport_share_picture, 261);
        dgSharePicture.setCanceledOnTouchOutside(false);

        choosePicMib.setMyIbClickListener(this);
        insideMib.setMyIbClickListener(this);
        wechatMib.setMyIbClickListener(this);
        wechatCircleMib.setMyIbClickListener(this);
        qqMib.setMyIbClickListener(this);
        sinaMib.setMyIbClickListener(this);
        downloadMib.setMyIbClickListener(this);

        // The crop ratio is set to 4:3 in the shared AppConfig before either photo activity can be
        // launched from this screen.
        AppConfig.CLIP_RECT_TYPE = ClipView.ClipRectType.RATIO_4_3;
        // The registration lets onEvent receive the photo produced by the take-photo or album
        // flow.
        EventBus.getDefault().register(this);

    }

    /**
     * Only copies values; nothing is displayed until init runs, so this must be called first.
     * Long.parseLong throws if reg_time is present but not numeric.
     */
    public void getChartData(int tag,SportReportBeans.RecordBean bean){
        this.tag = tag;
        this.date = bean.getDate();
        this.time = bean.getTime().getVal();
        this.total_kcl = bean.getKcal().getVal();
        this.draw_num = bean.getDraw_num();
        if(bean.getReg_time()!=null){
            this.reg_time = Long.parseLong(bean.getReg_time());
        }
    }
    //拍照或选照片
    private void takePhotp(){
        // The three click listeners are set again each time the dialog opens. Each choice
        // dismisses it, and both launch options leave the result to arrive later through onEvent.
        dgSharePicture.show();
        MyTextView mtvTake = dgSharePicture.getView().findViewById(R.id.mtv_dg_sport_share_picture_take);
        mtvTake.setMyIbClickListener(view -> {
            launch(AcTakePhoto.class);
            dgSharePicture.dismiss();
        });
        MyTextView mtvClub = dgSharePicture.getView().findViewById(R.id.mtv_dg_sport_share_picture_club);
        mtvClub.setMyIbClickListener(view -> {
            launch(AcPictureAlbum.class);
            dgSharePicture.dismiss();
        });
        MyTextView mtvCancel = dgSharePicture.getView().findViewById(R.id.mtv_dg_sport_share_picture_cancel);
        mtvCancel.setMyIbClickListener(view -> {
            dgSharePicture.dismiss();
        });
    }

    @Subscribe
    public void onEvent(EventBean bean){
        // Only a "finish" event from AcPhotoManage that carries a bitmap changes the card. Other
        // events are ignored.
        if (bean != null){
            if (bean.getAction().equals("finish") && bean.getFrom().equals("AcPhotoManage")){
                if (bean.getBitmap() != null){
                    // The picture is loaded with corner value 2, and the button then switches to
                    // delete icons, so the next tap clears the photo.
                    GlideUtils.loadRoundImage(getActivity(), bean.getBitmap(), picIv, 2);
                    PICTURE_CHOSE = true;
                    choosePicMib.setSrc(R.mipmap.ic_share_delete_default, R.mipmap.ic_share_delete_select);
                    choosePicMib.setBg(R.drawable.view_white_no_shadow_bg,R.drawable.view_white_ao_bg);
                }

            }
        }
    }

    @Override
    public void IbClickListener(View view) {
        // The "inside" button publishes the card inside the app, and download saves it locally.
        // Both go through savePic, and the other channels go through sharePic.
        switch (view.getId()){
            case R.id.mib_share_inside:
                savePic(true);
                break;
            case R.id.mib_share_wechat:
                sharePic(0);
                break;
            case R.id.mib_share_wechat_circle:
                sharePic(1);
                break;
            case R.id.mib_share_qq:
                sharePic(2);
                break;
            case R.id.mib_share_sina:
                sharePic(3);
                break;
            case R.id.mib_share_download:
                savePic(false);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "download");
                break;
            case R.id.mib_sport_share_pic_picture:
                if (!PICTURE_CHOSE){
                    takePhotp();
                }else {
                    // Clearing restores the default background and camera icons without deleting
                    // anything, so the user can pick again.
                    picIv.setImageResource(R.mipmap.ic_single_share_bg);
                    choosePicMib.setSrc(R.mipmap.ic_camera_default, R.mipmap.ic_camera_select);
                    choosePicMib.setBg(R.drawable.view_white_tu_bg,R.drawable.view_white_ao_bg);
                    PICTURE_CHOSE = false;
                }
                break;
        }
    }

    //微信、朋友圈、QQ、微博
    private void sharePic(int tag){
        // The picture button lies inside picMidCl, so it is hidden while the bitmap is captured
        // and shown again at the end.
        choosePicMib.setVisibility(View.GONE);
        switch (tag){
            case 0:
                // Cases 0 and 1 send the same bitmap and differ only in the last argument passed
                // to WeChatShareUtil, which is 0 for a chat and 1 for moments.
                WeChatShareUtil.getInstance(getActivity()).sharePic(Utils.createViewBitmap(picMidCl), getString(R.string.share_to_wx_title), 0);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "wechat");
                break;
            case 1:
                WeChatShareUtil.getInstance(getActivity()).sharePic(Utils.createViewBitmap(picMidCl), getString(R.string.share_to_wx_title), 1);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "wechat_moments");
                break;
            case 2:
                // QQ takes a local file path, so the card is saved first and the share itself
                // happens in onSaveListener under action 2. No loading dialog is opened for this
                // path.
                action = 2;
                pic_name = "splan_share_out_" + System.currentTimeMillis();
                Utils.saveMyBitmap(pic_name,Utils.createViewBitmap(picMidCl), onSaveListener);

                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "QQ");
                break;
            case 3:
                // The Weibo SDK is installed and a handler registered on every Weibo tap. The
                // share result comes back through onActivityResult to the onWbShare callbacks.
                WbSdk.install(getActivity(), new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));// 接入前适配
                shareHandler = new WbShareHandler(getActivity());//分享处理类
                shareHandler.registerApp();//注册到新浪
                //显示文字
                TextObject textObject =new TextObject();
                textObject.text = getString(R.string.share_to_wx_title) + "https://fitshare.example";
                //显示图片
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(Utils.createViewBitmap(picMidCl));
                WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                weiboMultiMessage.imageObject = imageObject;
                weiboMultiMessage.textObject = textObject;
                shareHandler.shareMessage(weiboMultiMessage,false);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "Weibo");
                break;
        }
        choosePicMib.setVisibility(View.VISIBLE);

    }

    //保存图片：发布动态或下载到本地
    private void savePic(boolean save){
        // action is fixed before the permission prompt, because the save callback reads it later.
        action = save ? 0 : 1;
        // Only the publish dialog gets a dismiss listener, so dismissing it cancels the upload and
        // closes the screen. The download dialog just shows "saving" text.
        if(save){
            loading = new DgLoading(getActivity());
            loading.setOnLoadingDismiss(this);
        }else {
            loading = new DgLoading(getActivity(), true, true, "正在保存...");
        }
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        // The loading dialog is already visible during the permission prompt. A denial dismisses
        // it and shows a failure toast, and a grant saves the card under a new name.
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                pic_name = "splan_share_" + System.currentTimeMillis();
                choosePicMib.setVisibility(View.GONE);
                Utils.saveMyBitmap(pic_name, Utils.createViewBitmap(picMidCl), onSaveListener);
                choosePicMib.setVisibility(View.VISIBLE);
            }

            @Override
            public void permissionDenied(String[] permission) {
                loading.dismiss();
                ToastUtils.show(getActivity(), getString(R.string.picture_download_fail));
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }
    //图片保存后：上传、提示下载成功或分享到QQ
    OnSaveListener onSaveListener = new OnSaveListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSucceed(String path) {
            if (action == 0){
                uploadToken();
            }else if (action == 1){
                // The success text appears 400 ms after the save finishes, and the dialog closes
                // 300 ms after that.
                picMidCl.postDelayed(() -> {
                    loading.resetContent(getString(R.string.save_share_picture_success));
                    staticPost(300, () -> loading.dismiss());
                }, 400);
            } else {
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity(), " Authorities");
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", path);
                // The listener is kept in a field so onActivityResult can pass the same instance
                // to Tencent.onActivityResultData.
                baseUiListener = newUiListener();
                mTencent.shareToQQ(getActivity(), params, baseUiListener);
            }
        }

        @Override
        public void onFailure(String error) {
            // Posting to picMidCl moves the UI work onto the main thread. The dialog is dismissed
            // only for actions 0 and 1, since the QQ path never opened one.
            picMidCl.post(() -> {
                if (action != 2){
                    loading.dismiss();
                }
                ToastUtils.show(getActivity(), getString(R.string.picture_download_fail));
            });
        }

        @Override
        public void onFinish(String finish) {

        }
    };

    BaseUiListener baseUiListener;

    /**
     * When a QQ share completes, the listener deletes the PNG at the external-storage DCIM/Camera
     * path rebuilt from pic_name.
     */
    private BaseUiListener newUiListener(){
        return new BaseUiListener(getActivity()){
            @Override
            public void doComplete(Object o) {
                String strPicPath = Environment.getExternalStorageDirectory().getPath()
                        + "/DCIM/Camera/"+pic_name+".png";
                Utils.delete(strPicPath);
            }
        };
    }

    /**
     * Set to true when the user dismisses the publish dialog (loadingDismiss), and passed to
     * UpLoadUtils on each progress, success and failure callback. Failure resets it to false.
     */
    boolean isCancelled = false;
    UploadListener uploadListener = new UploadListener() {
        @Override
        public void uploadSuccess(JSONArray fileArray) {
            publishTrends(fileArray);
            UpLoadUtils.setIsCancelled(isCancelled);
        }

        @Override
        public void uploadFail() {
            loading.dismiss();
            isCancelled = false;
            UpLoadUtils.setIsCancelled(isCancelled);
            ToastUtils.show(getActivity(), getString(R.string.upload_pic_failed));
        }

        @Override
        public void uploadProgress() {
            UpLoadUtils.setIsCancelled(isCancelled);
        }

        @Override
        public void uploadCancelled() {

        }
    };
    //获取上传token
    private void uploadToken(){
        RequestUtils.getUploadtoken(getActivity(), new BaseObserver<UploadTokenBean>() {
            @Override
            public void onSuccessBean(UploadTokenBean uploadTokenBean) {
                //缓存上传token
                String upLoadToken = uploadTokenBean.getUpload_token();
                int expire = uploadTokenBean.getExpire();
                SpCon.user().cacheUpLoadToken(upLoadToken);
                SpCon.user().cacheUpLoadTokenTime(expire);
                UpLoadUtils.uploadFile(pic_name, uploadListener);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                loading.dismiss();
                ToastUtils.show(getActivity(), e.getMsg());
            }
        });
    }

    /**
     * The uploaded file list is sent as its JSON text. On success, FmFind is told to switch to the
     * find view with the new item, and the activity finishes 500 ms later so the toast is seen
     * first.
     */
    private void publishTrends(JSONArray fileArray) {
        RequestUtils.trendsPublish(
                getActivity(),
                false,
                0,
                "",
                fileArray.toString(),
                new BaseObserver<TrendsBean.ItemsBean>() {
                    @Override
                    public void onSuccessBean(TrendsBean.ItemsBean itemsBean) {
                        super.onSuccessBean(itemsBean);
                        loading.dismiss();
                        ToastUtils.show(getActivity(), "发布成功");

                        EventBean bean = new EventBean();
                        bean.setFrom(TAG);
                        bean.setTo("FmFind");
                        bean.setAction("switch_to_find");
                        bean.setItemsBean(itemsBean);
                        EventBus.getDefault().post(bean);

                        staticPost(500, () -> getActivity().finish());

                    }

                    @Override
                    public void doOnError(BaseException e) {
                        super.doOnError(e);
                        loading.dismiss();
                        ToastUtils.show(getActivity(), e.getMsg());
                    }
                });
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.show(getActivity(), getString(R.string.share_success));
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.show(getActivity(), getString(R.string.share_cancel));
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.show(getActivity(), getString(R.string.share_fail));
    }

    /**
     * Each result is forwarded only to the SDK actually used in this session: Tencent once a QQ
     * share created mTencent, and Weibo once a Weibo share created shareHandler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null){
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        //微博登录分享成功后回调
        if (shareHandler != null){
            shareHandler.doResultIntent(data, this);
        }
    }

    /**
     * Called only for the publish dialog, the only one given this listener. It marks the upload as
     * cancelled and closes the screen.
     */
    @Override
    public void loadingDismiss() {
        isCancelled = true;
        getActivity().finish();
    }
}
