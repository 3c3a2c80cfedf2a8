/*
 * Renders a sport record as a shareable image and sends it to local storage, a trend post, WeChat,
 * QQ or Weibo. A caller first hands over the record and two chart bitmaps through getChartData;
 * init then fills the header, date and figures, and wires the six share buttons. Every share
 * captures dataMidCl as a bitmap when tapped. The download, post and QQ paths save that bitmap to
 * a file, and the action field tells the shared save listener what to do next. The post path runs
 * save, then upload token, then file upload, then trend publish. QQ and Weibo results come back
 * through onActivityResult.
 */
package com.example.splan.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.BitmapUtils;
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
import org.json.JSONArray;

/**
 * 运动数据图片
 **/
public class FmSportShareData extends BaseFragment implements MyIbClickListener, WbShareCallback, DgLoading.OnLoadingDismiss {
    public static final String TAG = "FmSportShareData";
    /**
     * Values 0 to 3 choose a single-period date format in init; 4 switches to the totals layout
     * with a registration-to-today range.
     */
    private int tag = 0;//标签tag:点击标签的
    /**
     * Stays null until getChartData gets a record; init does nothing while it is null, so no
     * figures are shown and no button listeners are set.
     */
    private SportReportBeans.RecordBean recordBean = null;
    @BindView(R.id.iv_sport_share_head)
    ImageView headIv;
    @BindView(R.id.tv_sport_share_name)
    TextView nameTv;
    @BindView(R.id.tv_sport_share_date)
    TextView dateTv;
    @BindView(R.id.cl_sport_share_data_total)
    ConstraintLayout totalCl;
    @BindView(R.id.cntv_sport_share_total_time)
    ChartNumTextView totalTimeTv;
    @BindView(R.id.cntv_sport_share_total_join)
    ChartNumTextView totalJoinTv;
    @BindView(R.id.cntv_sport_share_total_train)
    ChartNumTextView totalTrainTv;
    @BindView(R.id.cntv_sport_share_total_kj)
    ChartNumTextView totalKjTv;
    @BindView(R.id.cntv_sport_share_total_kcl)
    ChartNumTextView totalKclTv;
    @BindView(R.id.cntv_sport_share_total_weight)
    ChartNumTextView totalWeightTv;
    @BindView(R.id.tv_sport_share_total_weight_unit)
    ChartNumTextView totalWeightUnitTv;
    @BindView(R.id.cl_sport_share_data_mid)
    ConstraintLayout dataMidCl;
    @BindView(R.id.iv_sport_share_data_kcl)
    ImageView kclIv;
    @BindView(R.id.iv_sport_share_data_body)
    ImageView bodyIv;
    @BindView(R.id.mib_share_download)
    MyImageButton downloadMib;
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

    private long date;
    private long reg_time;
    private String time;
    private String kcl;
    private String join;
    private String train;
    private String kj;
    private String weight;
    /**
     * A value of 1 displays KG; any other value, for example 2, displays LBS.
     */
    private int weight_unit;
    /**
     * Scaled up in init for tags 0 to 3 and not shown for tag 4; radarBitmap is shown unscaled in
     * every case.
     */
    private Bitmap kclBitmap;
    private Bitmap radarBitmap;
    String date_str;

    /**
     * Recreated by each savePic call and dismissed by the save, upload and publish outcomes; the
     * QQ path never creates one.
     */
    private DgLoading loading;

    /**
     * Must be called before init runs, because init reads only these fields. A null record is
     * ignored and leaves all earlier values in place.
     */
    public void getChartData(int tag, SportReportBeans.RecordBean recordBean, Bitmap kclBitmap, Bitmap radarBitmap) {
        if (null == recordBean) return;
        this.recordBean = recordBean;
        this.tag = tag;
        // Long.parseLong throws on a null or non-numeric date string, so the record's date must be
        // digits.
        date = Long.parseLong(recordBean.getDate());
        // A null registration time leaves reg_time at its previous value, which is 0 on the first
        // call.
        if (recordBean.getReg_time() != null) {
            reg_time = Long.parseLong(recordBean.getReg_time());
        }
        time = recordBean.getTime().getVal();
        kcl = recordBean.getKcal().getVal();
        join = recordBean.getTotal_day();
        train = recordBean.getSport_day();
        kj = recordBean.getKj().getVal();
        weight = recordBean.getWeight().getVal();
        weight_unit = recordBean.getWeight().getType();
        this.kclBitmap = kclBitmap;
        this.radarBitmap = radarBitmap;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_share_data;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Without data, the layout stays as inflated and none of the share buttons respond.
        if (null == recordBean) return;
        //头部
        nameTv.setText(SpCon.user().getUserNickname());

        if (tag == 4) {
            //总表
            //日期
            date_str = TimeStampUtils.getSingleFeatureDate(reg_time, 0) + "-" + TimeStampUtils.getSingleDate(System.currentTimeMillis()/1000,0);
            //数据
            totalTimeTv.setText(Utils.numTransform(TimeStampUtils.getSecondsToOther(time, 60)));
            totalJoinTv.setText(Utils.numTransform(join));
            totalTrainTv.setText(Utils.numTransform(train));
            totalKjTv.setText(Utils.numTransform(kj));
            totalKclTv.setText(Utils.numTransform(kcl));
            totalWeightTv.setText(Utils.numTransform(weight));

            totalWeightUnitTv.setText(weight_unit == 1 ? "KG" : "LBS");


            //隐藏动态弧线
            kclIv.setVisibility(View.GONE);
            //显示总计数据
            totalCl.setVisibility(View.VISIBLE);
        } else {
            //单日表
            if (tag == 0) {
                date_str = TimeStampUtils.getSingleFeatureDate(date, 0);
            } else if (tag == 1) {
                date_str = TimeStampUtils.getFeatureDate1(date, 0);
            } else if (tag == 2) {
                // For a date outside the current year, substring(2, 4) keeps the third and fourth
                // characters of the year string, so a four-digit year becomes its two-digit form
                // before the month. A shorter string would throw.
                date_str = TimeStampUtils.isThisYear(date) ? TimeStampUtils.getSingleMonth(date) : TimeStampUtils.getYear(date).substring(2, 4) + "年" + TimeStampUtils.getSingleMonth(date);
            } else if (tag == 3) {
                date_str = TimeStampUtils.getYear(date) + "年";
            }
            kclIv.setScaleType(ImageView.ScaleType.FIT_START);
            // The same factor is used for width and height, so the aspect ratio is kept. The
            // yearly chart (tag 3) is enlarged by 3, every other tag by 2.2.
            kclIv.setImageBitmap(BitmapUtils.ScaleBitmap(kclBitmap, tag == 3 ? 3f : 2.2f, tag == 3 ? 3f : 2.2f));
        }
        //日期与数据
        dateTv.setText(date_str);

        GlideUtils.loadHeadImage(getActivity(), SpCon.user().getUserHeadimageurl(), headIv);
        bodyIv.setImageBitmap(radarBitmap);

        //快捷点击事件
        downloadMib.setMyIbClickListener(this);
        insideMib.setMyIbClickListener(this);

        wechatMib.setMyIbClickListener(this);
        wechatCircleMib.setMyIbClickListener(this);
        qqMib.setMyIbClickListener(this);
        sinaMib.setMyIbClickListener(this);
    }

    @Override
    public void IbClickListener(View v) {
        switch (v.getId()) {
            // Download saves locally with action 1, which shows a success message and then closes
            // the dialog.
            case R.id.mib_share_download://下载
                savePic(false);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "download");
                break;
            case R.id.mib_share_inside://动态圈
                // Posting to the trend feed needs a network connection; without one, the click
                // returns before any dialog or save starts.
                if (!Utils.isConnected(getActivity())) {
                    return;
                }
                savePic(true);
                break;
            case R.id.mib_share_wechat://微信
                sharePic(0);
                break;
            case R.id.mib_share_wechat_circle://微信圈
                sharePic(1);
                break;
            case R.id.mib_share_qq://QQ
                sharePic(2);
                break;
            case R.id.mib_share_sina://微博
                sharePic(3);
                break;
            default:
                break;
        }
    }

    /**
     * Created only when a QQ share's file save succeeds; onActivityResult forwards results to the
     * QQ SDK only once it exists.
     */
    private Tencent mTencent;
    WbShareHandler shareHandler;

    /**
     * Codes 0 to 3 pick WeChat, WeChat moments, QQ and Weibo; any other code does nothing. The
     * WeChat and Weibo paths share the bitmap directly, while QQ needs a saved file first because
     * the QQ share takes a local image path.
     */
    private void sharePic(int i) {
        switch (i) {
            case 0://微信
                WeChatShareUtil.getInstance(getActivity()).sharePic(Utils.createViewBitmap(dataMidCl), getString(R.string.share_to_wx_title), 0);

                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "wechat");
                break;
            case 1://微信圈
                WeChatShareUtil.getInstance(getActivity()).sharePic(Utils.createViewBitmap(dataMidCl), getString(R.string.share_to_wx_title), 1);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "wechat_moments");
                break;
            case 2://QQ
                // Setting action to 2 before saving makes onSucceed take the QQ branch. The
                // millisecond timestamp gives each saved file a distinct name.
                action = 2;
                pic_name = "splan_share_out_" + System.currentTimeMillis();
                Utils.saveMyBitmap(pic_name, Utils.createViewBitmap(dataMidCl), onSaveListener);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "QQ");
                break;
            case 3://微博
                // The Weibo SDK is installed and a new handler registered on every Weibo share,
                // before shareMessage is called.
                WbSdk.install(getActivity(), new AuthInfo(getActivity(), "WEIBO_APP_KEY",
                        "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
                shareHandler = new WbShareHandler(getActivity());
                shareHandler.registerApp();
                //纯文本内容
                TextObject textObject = new TextObject();
                textObject.text = getString(R.string.share_to_wx_title) + "https://share.example";
                //图片内容
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(Utils.createViewBitmap(dataMidCl));
                //设置分享内容数据对象
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.imageObject = imageObject;
                weiboMessage.textObject = textObject;
                //执行分享
                shareHandler.shareMessage(weiboMessage, false);
                AppConfig.UMEventObject(getActivity(), "share_records", "share_channel", "Weibo");
                break;
        }
    }

    /**
     * Read only when a save completes, so each caller sets it before calling saveMyBitmap.
     */
    int action; //0保存并发布到动态圈，1保存本地，2保存且分享到QQ
    /**
     * Holds the most recent saved file name, which the upload and the QQ cleanup read after the
     * save finishes.
     */
    String pic_name;

    OnSaveListener onSaveListener = new OnSaveListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSucceed(String path) {
            // A trend post needs an upload token before the saved file can be uploaded.
            if (action == 0) {//保存并发布到动态圈
                uploadToken();
            } else if (action == 1) {//保存本地
                // The success text appears 400 ms after the save, and the dialog closes 300 ms
                // later. The loading dialog exists here because savePic created it.
                dataMidCl.postDelayed(() -> {
                    loading.resetContent(getString(R.string.save_share_picture_success));
                    staticPost(300, () -> loading.dismiss());
                }, 400);

            } else {//保存且分享到QQ
                mTencent = Tencent.createInstance("QQ_APP_ID", getActivity(), " Authorities");
                Bundle params = new Bundle();
                params.putInt("req_type", 5);
                //设置图片为本地图片
                params.putString("imageLocalUrl", path);
                //分享内容
                baseUiListener = newUiListener();
                // QQ reports back through onActivityResult, which forwards to baseUiListener, so
                // the listener is kept in a field.
                mTencent.shareToQQ(getActivity(), params, baseUiListener);
            }
        }

        @Override
        public void onFailure(String string) {
            // View.post runs the dialog and toast on the UI thread. The null check covers the QQ
            // path, where no loading dialog may have been created.
            dataMidCl.post(() -> {
                if (null != loading) loading.dismiss();
                ToastUtils.show(getActivity(), getString(R.string.picture_download_fail));
            });
        }

        @Override
        public void onFinish(String string) {
        }
    };

    BaseUiListener baseUiListener;

    /**
     * When QQ reports completion, this deletes the PNG at the path it builds from the external
     * storage directory, DCIM/Camera and pic_name.
     */
    private BaseUiListener newUiListener() {
        return new BaseUiListener(getActivity()) {
            @Override
            public void doComplete(Object response) {
                Utils.delete(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + pic_name + ".png");
            }
        };
    }

    private void savePic(boolean inside) {
        // true means save and post to the trend feed (action 0); false means save to storage only
        // (action 1).
        action = inside ? 0 : 1;

        if (inside) {
            // For the trend post, this fragment listens for the dialog's dismissal, which leads to
            // loadingDismiss.
            loading = new DgLoading(getActivity());
            loading.setOnLoadingDismiss(this);
        } else {
            loading = new DgLoading(getActivity(), true, true, "正在保存...");
        }
        // Outside taps cannot close the dialog; only the save outcome or the dialog's own controls
        // end it.
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        //需要什么权限在括号里填写什么权限
        PermissionsUtil.requestPermission(
                getActivity(),
                new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permission) {
                        //save
                        pic_name = "splan_share_" + System.currentTimeMillis();
                        // The save runs only after both storage permissions are granted; its
                        // result goes to onSaveListener, which branches on action.
                        Utils.saveMyBitmap(pic_name, Utils.createViewBitmap(dataMidCl), onSaveListener);

                    }

                    @Override
                    public void permissionDenied(String[] permission) {
                        // On refusal, the dialog is closed and the failure toast is shown; nothing
                        // is saved.
                        loading.dismiss();
                        ToastUtils.show(getActivity(), getString(R.string.picture_download_fail));
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void uploadToken() {
        RequestUtils.getUploadtoken(getActivity(), new BaseObserver<UploadTokenBean>() {
            @Override
            public void onSuccessBean(UploadTokenBean data) {
                String upload_token = data.getUpload_token();
                int expire = data.getExpire();
                // The token and its expiry are cached before uploadFile runs, and the file named
                // by pic_name is uploaded afterwards.
                SpCon.user().cacheUpLoadToken(upload_token);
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
     * Set to true when the post dialog is dismissed, and set back to false after an upload
     * failure. It is passed to UpLoadUtils on each progress and success callback.
     */
    boolean isCancelled = false;
    UploadListener uploadListener = new UploadListener() {
        @Override
        public void uploadSuccess(JSONArray urls) {
            // Publishing starts with the uploaded URLs before the cancel flag is passed on to
            // UpLoadUtils.
            publishTrends(urls);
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

    private void publishTrends(JSONArray urls) {
        // The uploaded URLs go to the server as the JSON array's string form.
        RequestUtils.trendsPublish(getActivity(), false, 0, "", urls.toString(), new BaseObserver<TrendsBean.ItemsBean>() {
            @Override
            public void onSuccessBean(TrendsBean.ItemsBean data) {
                super.onSuccessBean(data);
                loading.dismiss();
                ToastUtils.show(getActivity(), "发布成功");
                // 发布后切换到发现界面
                EventBean eventBean = new EventBean();
                eventBean.setFrom("FmSportShareData");
                eventBean.setTo("FmFind");
                eventBean.setAction("switch_to_find");
                eventBean.setItemsBean(data);
                EventBus.getDefault().post(eventBean);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDK回调
        if (null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        if (null != shareHandler) {
            shareHandler.doResultIntent(data, this);
        }
    }

    @Override
    public void loadingDismiss() {
        isCancelled = true;
        getActivity().finish();
    }
}
