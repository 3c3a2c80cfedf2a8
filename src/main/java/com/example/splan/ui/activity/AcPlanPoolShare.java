/*
 * Shows a shareable summary of the user's plan pool and sends it to one of five channels: an
 * in-app post, WeChat friends, WeChat moments, QQ or Weibo. initNet fills the header and the label
 * list from the server, and each share button maps to a channel number from 1 to 5 and calls
 * saveMark. saveMark first registers the share with the adapter's current selections and goes on
 * only if that succeeds. The returned mark is kept in shareMarkBean and supplies sharePic's URL,
 * image and texts, so sharePic must run after a successful saveMark. QQ and Weibo results come
 * back through onActivityResult once their handlers exist.
 */
package com.example.splan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.splan.R;
import com.example.splan.bean.PlanPoolShareBean;
import com.example.splan.bean.SaveShareMarkBean;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.PlanPoolShareAdapter;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

/**
 * 计划池分享
 */
public class AcPlanPoolShare extends AcUiBase implements MyIbClickListener, WbShareCallback {

    @BindView(R.id.mib_top_bar_left)                     MyImageButton     backMib;
    @BindView(R.id.cl_plan_pool_share_content)           ConstraintLayout  contentCl;
    @BindView(R.id.sv_plan_pool_share)                   NestedScrollView  shareSv;
    @BindView(R.id.view_plan_pool_share_top_shadow)      View              shadowView;
    @BindView(R.id.tv_top_bar_tag)                       TagTextView       topTagTv;
    @BindView(R.id.mib_plan_pool_share_wechat)           MyImageButton     wechatMib;
    @BindView(R.id.mib_plan_pool_share_wechat_circle)    MyImageButton     wechatCircleMib;
    @BindView(R.id.mib_plan_pool_share_qq)               MyImageButton     qqMib;
    @BindView(R.id.mib_plan_pool_share_sina)             MyImageButton     sinaMib;
    @BindView(R.id.mib_plan_pool_share_inside)           MyImageButton     insideMib;
    @BindView(R.id.iv_plan_pool_share)                   ImageView         userIv;
    @BindView(R.id.tv_plan_pool_share_name)              TextView          nameTv;
    @BindView(R.id.tv_plan_pool_share_title)          TextView          titleTv;
    @BindView(R.id.tv_plan_pool_share_date)           TextView          dateTv;
    @BindView(R.id.rv_plan_pool_share)                RecyclerView      shareRv;

    //分享用的缩略图
    private Bitmap shareBp = null;
    //QQ分享
    private Tencent mTencent;
    //新浪微博分享相关
    WbShareHandler shareHandler;

    /**
     * The same listener is passed to shareToQQ and to Tencent.onActivityResultData, so QQ outcomes
     * reach one place; its completion hook takes no action.
     */
    BaseUiListener baseUiListener = new BaseUiListener(this) {
        @Override
        public void doComplete(Object o) {
        }
    };

    private PlanPoolShareAdapter shareAdapter;
    /**
     * shareBean stays null until initNet succeeds, and the in-app channel checks it before use.
     */
    private PlanPoolShareBean    shareBean;
    /**
     * Replaced on every successful saveMark and read by sharePic for the share URL, image, plan
     * name and content.
     */
    private SaveShareMarkBean    shareMarkBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_pool_share;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //设置标题
        topTagTv.setTagText("分享计划").visible();

        //设置适配器
        shareRv.setLayoutManager(new GridLayoutManager(this, 1));
        // Besides showing the labels, the adapter supplies the selections (sex, sport base,
        // target, BMI, fat rate) that saveMark sends and the in-app post displays.
        shareAdapter = new PlanPoolShareAdapter(R.layout.item_plan_pool_share_label);
        shareRv.setAdapter(shareAdapter);

        //网络请求
        initNet();

        //监听设置阴影
        shadowFollowScroll(shareSv, shadowView);

        // All six buttons share this activity's IbClickListener, which switches on the clicked
        // view's id.
        backMib.setMyIbClickListener(this);
        //内部分享
        insideMib.setMyIbClickListener(this);
        //微信好友
        wechatMib.setMyIbClickListener(this);
        //朋友圈
        wechatCircleMib.setMyIbClickListener(this);
        //QQ
        qqMib.setMyIbClickListener(this);
        //新浪微博
        sinaMib.setMyIbClickListener(this);
    }

    private void initNet() {
        // The loaded bean fills the header and is kept in shareBean, whose avatar, nickname, date
        // and part list the in-app share reuses later.
        RequestUtils.getSharePlan(this, new MyObserver<PlanPoolShareBean>(this, true) {
            @Override
            public void onSuccessData(PlanPoolShareBean bean) {
                super.onSuccessData(bean);
                shareBean = bean;
                GlideUtils.loadHeadImage(AcPlanPoolShare.this, bean.getHeadimgurl(), userIv);
                titleTv.setText(bean.getPlan_name());
                nameTv.setText(bean.getNickname());
                dateTv.setText(bean.getDate_show());

                // mark_section becomes the label list whose current selections saveMark reads.
                shareAdapter.setData(bean.getMark_section());
            }
        });
    }

    @Override
    public void IbClickListener(View v) {
        // Back finishes the screen; each share button only picks its channel number, and the
        // actual share waits for saveMark's response.
        switch (v.getId()) {
            case R.id.mib_top_bar_left:
                finish();
                break;
            //内部分享
            case R.id.mib_plan_pool_share_inside:
                saveMark(1);
                break;
            //微信好友
            case R.id.mib_plan_pool_share_wechat:
                saveMark(2);
                break;
            //朋友圈
            case R.id.mib_plan_pool_share_wechat_circle:
                saveMark(3);
                break;
            //QQ
            case R.id.mib_plan_pool_share_qq:
                saveMark(4);
                break;
            //微博
            case R.id.mib_plan_pool_share_sina:
                saveMark(5);
                break;
        }
    }

    /**
     * 保存分享标记，再按渠道分享
     */
    private void saveMark(final int share_channel) {
        // Every channel branch runs inside onSuccessBean, so a failed mark request produces no
        // share at all.
        RequestUtils.saveShareMark(this,
                share_channel,
                shareAdapter.getSex_(),
                shareAdapter.getSport_base(),
                shareAdapter.getTarget(),
                shareAdapter.getBmi(),
                shareAdapter.getFat_rate(),
                new BaseObserver<SaveShareMarkBean>() {
                    @Override
                    public void onSuccessBean(SaveShareMarkBean markBean) {
                        super.onSuccessBean(markBean);
                        shareMarkBean = markBean;
                        switch (share_channel) {
                            //内部分享
                            case 1:
                                // If the user taps before initNet has returned, the in-app share
                                // does nothing.
                                if (shareBean == null) break;
                                String title = getString(R.string.plan_pool_share_content);
                                String content;
                                // content is sport_num_show alone when the part list is empty or
                                // null; otherwise sport_num_show is put at the head of part_list
                                // and the list is joined by Utils.spliceStr.
                                if (shareBean.getPart_list() == null || shareBean.getPart_list().size() == 0) {
                                    content = shareBean.getSport_num_show();
                                } else {
                                    // The first-element check keeps repeated in-app shares from
                                    // inserting sport_num_show again, since the insertion changes
                                    // shareBean's own list.
                                    if (!shareBean.getPart_list().get(0).equals(shareBean.getSport_num_show()))
                                        shareBean.getPart_list().add(0, shareBean.getSport_num_show());
                                    content = Utils.spliceStr(shareBean.getPart_list());
                                }
                                // The issue screen gets its share key and plan name from this
                                // mark, and its remaining fields from the loaded page and the
                                // adapter.
                                AcPlanIssue.launch(AcPlanPoolShare.this,
                                        markBean.getShare_key(),
                                        title,
                                        shareAdapter.getSex_(),
                                        shareAdapter.getTargetStr(),
                                        shareAdapter.getSport_base_name(),
                                        shareAdapter.getSport_base(),
                                        markBean.getPlan_name(),
                                        content,
                                        shareBean.getHeadimgurl(),
                                        shareBean.getNickname(),
                                        shareBean.getDate_show());
                                break;
                            //微信/QQ
                            case 2:
                            // WeChat friends and QQ first make sure shareBp is loaded; it is
                            // fetched from the mark's img on the first such share and then reused.
                            case 4:
                                if (shareBp == null) {
                                    new AsyncTask<Void, Void, Bitmap>() {
                                        Bitmap bp = null;

                                        @Override
                                        protected Bitmap doInBackground(Void... params) {
                                            try {
                                                // submit().get() blocks until Glide finishes, which
                                                // is why it runs in doInBackground; on any exception
                                                // bp stays null.
                                                bp = Glide.with(AcPlanPoolShare.this).asBitmap().load(markBean.getImg()).submit().get();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return bp;
                                        }

                                        @Override
                                        protected void onPostExecute(Bitmap bitmap) {
                                            // onPostExecute runs on the main thread, so the cache
                                            // write and sharePic happen there; a null bitmap is
                                            // stored as is, the share goes ahead without it, and
                                            // the next channel 2 or 4 share tries the load again.
                                            shareBp = bitmap;
                                            sharePic(share_channel);
                                        }
                                    }.execute();
                                } else sharePic(share_channel);
                                break;
                            default:
                                // Channels 3 and 5 need no preloaded bitmap and go straight to
                                // sharePic.
                                sharePic(share_channel);
                        }
                    }
                });
    }


    /**
     * 按渠道分享
     */
    private void sharePic(int share_channel) {
        //判断网络
        if (!Utils.isConnected(this)) {
            // With no connection the share is dropped silently, although the mark has already been
            // saved by this point.
            return;
        }
        switch (share_channel) {
            // The friends share uses the cached shareBp as its thumbnail with scene 0.
            case 2:
                //分享好友
                WeChatShareUtil.getInstance(AcPlanPoolShare.this).shareUrl(shareMarkBean.getShare_url(),
                        shareMarkBean.getContent(), shareBp, shareMarkBean.getPlan_name(), 0);//(路径,标题,缩略图,消息内容,0)
                break;
            // Moments uses the bundled app logo instead of shareBp, scene 1, and the mark's
            // content for both text arguments.
            case 3:
                //分享朋友圈
                WeChatShareUtil.getInstance(AcPlanPoolShare.this).shareUrl(shareMarkBean.getShare_url(),
                        shareMarkBean.getContent(), GlideUtils.ResToBp(this, R.drawable.ic_app_logo),
                        shareMarkBean.getContent(), 1);
                break;
            // A new Tencent instance is created for each QQ share and kept in mTencent, which also
            // enables QQ result forwarding in onActivityResult; the image goes as the mark's img
            // URL rather than as shareBp.
            case 4:
                //创建QQ对象
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this, " Authorities");
                //设置需要分享的消息
                Bundle bundle = new Bundle();
                //表示分享的内容的类型 图文
                bundle.putInt("req_type", 1);
                //分享标题
                bundle.putString("title", shareMarkBean.getContent());
                //摘要 分享文字
                bundle.putString("summary", shareMarkBean.getPlan_name());
                //跳转url
                bundle.putString("targetUrl", shareMarkBean.getShare_url());
                //图片的网络地址
                bundle.putString("imageUrl", shareMarkBean.getImg());
                mTencent.shareToQQ(this, bundle, baseUiListener);
                break;
            // The SDK is installed and a new WbShareHandler registered on every Weibo share; the
            // handler is kept so onActivityResult can pass results back to this activity's
            // WbShareCallback methods.
            case 5:
                //注册微博应用信息
                AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                WbSdk.install(this, authInfo);
                shareHandler = new WbShareHandler(this);
                //将有关应用的注册信息注册至微博客户端程序
                shareHandler.registerApp();
                //创建文本消息对象
                TextObject textObject = new TextObject();
                // Weibo gets plain text only: the content followed directly by the share URL, with
                // no separator.
                textObject.text = shareMarkBean.getContent() + shareMarkBean.getShare_url();
                //创建微博分享消息对象
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = textObject;
                //发送文本分享消息
                shareHandler.shareMessage(weiboMessage, false);
                break;
            default:
                break;
        }
    }

    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq回调
        if (mTencent != null) {
            // Each SDK sees results only after a share has created its object, and when both
            // exist, both are given the same result.
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        // 微博回调
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, this);
        }
    }

    /**
     * Weibo success, cancel and failure all arrive here and take no further action.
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
