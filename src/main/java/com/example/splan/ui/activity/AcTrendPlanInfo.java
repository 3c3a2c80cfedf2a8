/*
 * Shows a shared training plan that is loaded by its share key. The network result fills the
 * header views, a horizontal strip of week items and a ViewPager2 with one page per plan-content
 * entry. The strip and the pager stay in step through the shared lastPick index: tapping a week
 * item moves the pager, and selecting a page calls notifyClick to move the highlight. Buttons
 * collect or uncollect the plan, adopt it after a confirmation dialog, open the author's trends,
 * or share it from a bottom dialog. When the screen was opened from the collect list and the plan
 * ends uncollected, onDestroy posts an EventBus event that carries the list position.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.PlanSnapBean;
import com.example.splan.coustom.view.MyFavourView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyIvTvView;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.fragment.FmTrendPlanInfoVp;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.google.gson.Gson;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WbShareCallback so that shareHandler.doResultIntent in onActivityResult can report
 * Weibo share results back here; all three callbacks are empty.
 */
public class AcTrendPlanInfo extends AcUiBase implements WbShareCallback {

    @BindView(R.id.mib_trend_plan_info_back)
    MyImageButton backMib;
    @BindView(R.id.vp_trend_plan_info)
    ViewPager2 planVp;
    @BindView(R.id.mitv_trend_plan_info_share)
    MyIvTvView shareMitv;
    @BindView(R.id.mfv_trend_plan_info_collect)
    MyFavourView collectMfv;
    @BindView(R.id.mitv_trend_plan_info_use)
    MyTextView usePlanMtv;
    @BindView(R.id.iv_trend_plan_info_plan)
    ImageView userIv;
    @BindView(R.id.tv_trend_plan_info_sex)
    TextView sexTv;
    @BindView(R.id.tv_trend_plan_info_target)
    TextView targetTv;
    @BindView(R.id.tv_trend_plan_info_level)
    TextView levelTv;
    @BindView(R.id.tv_trend_plan_info_title)
    TextView titleTv;
    @BindView(R.id.tv_trend_plan_info_tag)
    TextView tagTv;
    @BindView(R.id.rv_trend_plan_info)
    RecyclerView weekRv;

    private TrendPlanWeekAdapter weekAdapter;
    private DgBottom dgBottom;
    /**
     * The same list object as bean.getPlan_content(). The week adapter, the pager adapter and
     * notifyClick all index it, so it stays null until the snapshot loads.
     */
    private List<PlanSnapBean.PlanContentBean> planContentBeans;
    private PlanSnapBean bean;
    private String share_key, share_content, share_url, share_img, share_plan_name;
    private Tencent mTencent;
    /**
     * width is one seventh of the screen width minus 16dp, so seven week items fill the row;
     * height is a fixed 80dp; pos is the caller's list position and is -1 when none was passed.
     */
    private int width, height,pos;
    /**
     * Index of the selected week item and pager page. It starts at 0 to match the first entry,
     * which is preselected in initNet.
     */
    private int lastPick = 0;
    /**
     * Channel code read by sharePic. Channels 2 and 4 reach it through getShareBitmap; channels 3
     * and 5 call it directly.
     */
    private int share_channel;
    /**
     * True only when the activity was started through the three-argument launch.
     */
    private boolean FROM_COLLECT=false;

    /**
     * Set only for sport_base_pos values 1 to 4. For any other value it keeps its previous value,
     * which is null on the first load, so levelTv shows no icon.
     */
    Drawable star;

    /**
     * Opens a plan by share key only, so pos falls back to -1 and from_collect to false.
     */
    public static void launch(Activity activity, String share_key) {
        if (activity != null) {
            Intent intent = new Intent(activity, AcTrendPlanInfo.class);
            intent.putExtra("share_key", share_key);
            activity.startActivity(intent);
        }
    }
    /**
     * Used when the plan is opened from a collection list. The pos value is echoed back in the
     * event that onDestroy posts.
     */
    public static void launch(Activity activity,int pos, String share_key) {
        if (activity != null) {
            Intent intent = new Intent(activity, AcTrendPlanInfo.class);
            intent.putExtra("share_key", share_key);
            intent.putExtra("pos",pos);
            intent.putExtra("from_collect",true);
            activity.startActivity(intent);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_plan_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTrans();
        share_key = getIntent().getStringExtra("share_key");
        FROM_COLLECT=getIntent().getBooleanExtra("from_collect",false);
        pos=getIntent().getIntExtra("pos",-1);
        // Example: a 1080px-wide screen with 16dp = 48px gives (1080 - 48) / 7 = 147px per item,
        // because integer division drops the remainder.
        width = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(16)) / 7;
        height = ScreenUtils.dp2px(80);
        // One bottom dialog is reused for every share; shareAction attaches its button listeners
        // each time it is shown.
        dgBottom = new DgBottom(this, R.layout.dg_plan_share, 140);
        dgBottom.setCanceledOnTouchOutside(true);
        weekAdapter = new TrendPlanWeekAdapter(R.layout.item_trend_info_week);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        weekRv.setLayoutManager(layoutManager);
        weekRv.setAdapter(weekAdapter);
        // The request completes asynchronously. planContentBeans is assigned before the pager
        // adapter is set, so onPageSelected can index it through notifyClick.
        initNet();
        planVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the week highlight in step when the user swipes between pages.
                weekAdapter.notifyClick(position);
            }
        });
        shareMitv.setMyIbClickListener(view -> shareAction());
        collectMfv.setMyIbClickListener(view -> collectAction());
        usePlanMtv.setMyIbClickListener(view -> usePlan());
        // Does nothing until the snapshot has loaded, because it needs the author's user id from
        // bean.
        userIv.setOnClickListener(v -> {
            if (bean != null)
                AcPersonalTrends.launch(this, bean.getUser_id());
        });
        backMib.setMyIbClickListener(view -> finish());
    }


    private void initNet() {
        // On success, stores the snapshot and its share fields for the share and collect actions,
        // then fills the header, the week strip and the pager.
        RequestUtils.getSnap(this, share_key, new MyObserver<PlanSnapBean>(this, true) {
            @Override
            public void onSuccessData(PlanSnapBean bean) {
                super.onSuccessData(bean);
                AcTrendPlanInfo.this.bean = bean;
                planContentBeans = bean.getPlan_content();
                share_url = bean.getShare_url();
                share_img = bean.getShare_img();
                share_content = bean.getShare_content();
                share_plan_name = bean.getPlan_name();
                GlideUtils.loadHeadImage(AcTrendPlanInfo.this, bean.getHeadimgurl(), userIv);
                // A count of zero shows the plain collect label; any other count is formatted by
                // zanNumTransform.
                collectMfv.setText(bean.getCollect_num() == 0 ? getString(R.string.collect) : Utils.zanNumTransform(bean.getCollect_num())).setStatus(bean.isIs_collect());
                // Value 1 shows the male label; every other value shows the female label.
                sexTv.setText(bean.getSex() == 1 ? "男性" : "女性");
                targetTv.setText(bean.getTarget_name());
                titleTv.setText(bean.getPlan_name());
                collectMfv.setStatus(bean.isIs_collect());
                if (bean.getPart_list() != null) {
                    // Puts the sport count label first in the tag line. This changes the bean's
                    // own list, so the tag built later in shareAction also begins with that label.
                    bean.getPart_list().add(0, bean.getSport_num_show());
                }
                tagTv.setText(Utils.spliceStr(bean.getPart_list()));
                levelTv.setText(bean.getSport_base_name());
                // Maps level positions 1 to 4 to the matching star image; the drawable is placed
                // on the left of the level text.
                switch (bean.getSport_base_pos()) {
                    case 1:
                        star = getDrawable(R.mipmap.ic_find_one_star);
                        star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
                        break;
                    case 2:
                        star = getDrawable(R.mipmap.ic_find_two_star);
                        star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
                        break;
                    case 3:
                        star = getDrawable(R.mipmap.ic_find_three_star);
                        star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
                        break;
                    case 4:
                        star = getDrawable(R.mipmap.ic_find_four_star);
                        star.setBounds(0, 0, star.getMinimumWidth(), star.getMinimumHeight());
                        break;
                    default:
                        break;
                }
                levelTv.setCompoundDrawablesWithIntrinsicBounds(star, null, null, null);
                // Preselects the first week, which matches lastPick = 0 and the pager's starting
                // page.
                bean.getPlan_content().get(0).setSelect(true);
                for (int i = 0; i < bean.getPlan_content().size(); i++) {
                    // Prepares the week and tag text that the adapter's convert reads for each
                    // item.
                    bean.getPlan_content().get(i).setWeekAndTag();
                }
                weekAdapter.setList(planContentBeans);
                // One FmTrendPlanInfoVp per plan entry, each built from that entry's training
                // list.
                planVp.setAdapter(new FragmentStateAdapter(AcTrendPlanInfo.this) {
                    @Override
                    public Fragment createFragment(int position) {
                        return new FmTrendPlanInfoVp(planContentBeans.get(position).getTrain_list());
                    }

                    @Override
                    public int getItemCount() {
                        return planContentBeans.size();
                    }
                });
                // Keeps one neighbouring page on each side alive while swiping.
                planVp.setOffscreenPageLimit(1);
                // lastPick is 0 on the first load, so the pager opens on the preselected week.
                planVp.setCurrentItem(lastPick);
            }
        });
    }

    private void usePlan() {
        // This dialog mode is used with left and right button texts; mode 0 below is used with a
        // single button.
        DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(this, 1);
        dgCheckUpgrade.show();
        dgCheckUpgrade.setCanceledOnTouchOutside(false);
        dgCheckUpgrade
                .setTitle(getString(R.string.notice))
                .setContent(getString(R.string.use_plan_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.sure))
                .setOnUpgradeListener(() -> {
                    dgCheckUpgrade.dismiss();
                    // Runs only after the user confirms; the dialog is dismissed first.
                    RequestUtils.usePlanSnap(this, share_key, new MyObserver<Object>(this, true) {

                        @Override
                        public void onSuccessData(Object data) {
                            super.onSuccessData(data);
                            Gson gson = new Gson();
                            // Converts the untyped response to a Map through a Gson round trip. A
                            // "message" string is read, and the "plan_weight_update" flag decides
                            // whether that message appears in a one-button dialog (true) or a
                            // toast (false).
                            Map<String, Object> map = gson.fromJson(gson.toJson(data), new HashMap<String, Object>().getClass());
                            String message = (String) map.get("message");
                            if ((Boolean) map.get("plan_weight_update")) {
                                DgCheckUpgrade upgrade = new DgCheckUpgrade(AcTrendPlanInfo.this, 0);
                                upgrade.show();
                                upgrade.setTitle(getString(R.string.notice)).setContent(message)
                                        .setSingleBtnText(getString(R.string.sure))
                                        .setOnUpgradeListener(() -> {
                                            upgrade.dismiss();
                                        });
                            } else {
                                ToastUtils.show(AcTrendPlanInfo.this, message);
                            }
                            //触发 FmPlan 更新当前计划
                            EventBus.getDefault().post(new EventBean("use_plan", "AcTrendPlanInfo", "FmPlan"));
                        }
                    });
                });
    }

    private void collectAction() {
        // Taps are ignored until the snapshot loads, because the result updates bean's count and
        // state.
        if (bean == null)
            return;
        RequestUtils.trendPlanCollect(this, share_key, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object data) {
                super.onSuccessBean(data);
                try {
                    // The server returns the new collect state, and the count is changed locally
                    // by one instead of being reloaded. Example: a count of 5 that comes back
                    // collected becomes 6 and shows "6"; a count of 1 that comes back uncollected
                    // becomes 0 and shows the collect label. onDestroy later reads this state.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (jsonObject.getBoolean("is_collect")) {
                        bean.setCollect_num(bean.getCollect_num() + 1);
                        bean.setIs_collect(true);
                    } else {
                        bean.setCollect_num(bean.getCollect_num() - 1);
                        bean.setIs_collect(false);
                    }
                    collectMfv.setText(bean.getCollect_num() == 0 ? getString(R.string.collect) : Utils.zanNumTransform(bean.getCollect_num()))
                            .setStatus(bean.isIs_collect());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void shareAction() {
        // Listeners are attached after show() and replace the previous ones on each call.
        dgBottom.show();
        MyImageButton plan_share_inside = dgBottom.getView().findViewById(R.id.mib_plan_share_inside);
        plan_share_inside.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            if (bean == null)
                return;
            String tag;
            // With no part list, the tag is just the sport count label. Otherwise the tag is the
            // joined list, which after initNet already starts with that label.
            if ((bean.getPart_list() == null) || (bean.getPart_list().size() == 0)) {
                tag = bean.getSport_num_show();
            } else {
                tag = Utils.spliceStr(bean.getPart_list());
            }
            AcPlanIssue.launch(this, bean.getShare_key(), bean.getShare_content(), bean.getSex(),bean.getTarget_name()
                    , bean.getSport_base_name(), bean.getSport_base_pos(), bean.getPlan_name(), tag, bean.getHeadimgurl()
                    , bean.getNickname(), "");
        });
        MyImageButton plan_share_wechat = dgBottom.getView().findViewById(R.id.mib_plan_share_wechat);
        // The remote image is fetched first, then sharePic(2) passes the cached bitmap to
        // shareUrl.
        plan_share_wechat.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            share_channel = 2;
            getShareBitmap();
        });
        MyImageButton plan_share_wechat_circle = dgBottom.getView().findViewById(R.id.mib_plan_share_wechat_circle);
        plan_share_wechat_circle.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            share_channel = 3;
            sharePic(3);
        });
        MyImageButton plan_share_qq = dgBottom.getView().findViewById(R.id.mib_plan_share_qq);
        // Goes through the same bitmap loader, although the QQ branch of sharePic sends share_img
        // as a URL.
        plan_share_qq.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            share_channel = 4;
            getShareBitmap();
        });
        MyImageButton plan_share_sina = dgBottom.getView().findViewById(R.id.mib_plan_share_sina);
        plan_share_sina.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            share_channel = 5;
            sharePic(5);
        });
    }

    Bitmap shareBp=null;
    /**
     * Loads share_img at most once per successful load and keeps it in shareBp. The first call
     * runs Glide's blocking submit().get() on a background thread, then on the main thread stores
     * the result and shares to the current share_channel. A failed load stores null, so the next
     * call tries again.
     */
    private void getShareBitmap() {
        if (shareBp==null) {
            new AsyncTask<Void, Void, Bitmap>() {
                Bitmap bitmap = null;

                @Override
                protected Bitmap doInBackground(Void... voids) {
                    try {
                        bitmap = Glide.with(AcTrendPlanInfo.this)
                                .asBitmap()
                                .load(share_img)
                                .submit()
                                .get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    shareBp=bitmap;
                    sharePic(share_channel);
                }
            }.execute();
        } else
            sharePic(share_channel);

    }

    private void sharePic(int channel) {
        // Returns silently when offline, so no share is attempted.
        if (!Utils.isConnected(this))
            return;
        switch (channel) {
            case 2:
                // The session share uses the downloaded bitmap, while channel 3 uses the app logo
                // resource. The last argument is 0 here and 1 for channel 3.
                WeChatShareUtil.getInstance(this).shareUrl(share_url, share_plan_name, shareBp, share_content, 0);
                break;
            case 3:
                WeChatShareUtil.getInstance(this).shareUrl(share_url, share_plan_name,
                        GlideUtils.ResToBp(this, R.drawable.ic_app_logo), share_content, 1);
                break;
            case 4:
                // A new Tencent instance is created on each share and kept in mTencent so that
                // onActivityResult can forward the QQ result.
                mTencent = Tencent.createInstance("QQ_APP_ID", this, " Authorities");
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", share_plan_name);
                params.putString("summary", share_content);
                params.putString("targetUrl", share_url);
                params.putString("imageUrl", share_img);
                mTencent.shareToQQ(this, params, baseUiListener);
                break;
            case 5:
                // Installs the Weibo SDK and registers a fresh handler on each share, then posts a
                // text message of the share content followed by the URL.
                WbSdk.install(this, new AuthInfo(this, "WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));
                shareHandler = new WbShareHandler(this);
                shareHandler.registerApp();
                TextObject textObject = new TextObject();
                textObject.text = share_content + share_url;
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = textObject;
                shareHandler.shareMessage(weiboMessage, false);
                break;
            default:
                break;
        }
    }

    WbShareHandler shareHandler;
    /**
     * Passed both to shareToQQ and to onActivityResultData; the completion handler does nothing.
     */
    BaseUiListener baseUiListener = new BaseUiListener(this) {
        @Override
        public void doComplete(Object values) {

        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each SDK object is set only after its channel has been used, so each one is checked
        // before the result is forwarded.
        if (mTencent != null)
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        if (shareHandler != null)
            shareHandler.doResultIntent(data, this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Fires only when the plan was opened from the collect list and was left uncollected. The
        // event is addressed to FmMyCollectPlan and carries the caller's pos.
        if(bean != null && !bean.isIs_collect()&&FROM_COLLECT){
            EventBean eventBean=new EventBean("collect_cancel","AcTrendPlanInfo","FmMyCollectPlan");
            eventBean.setPos(pos);
            EventBus.getDefault().post(eventBean);
        }
    }

    /**
     * Weibo share outcomes are received but not acted on.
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

    /**
     * Week strip adapter that reads and writes the outer lastPick and planContentBeans, so the
     * selection is shared with the pager.
     */
    private class TrendPlanWeekAdapter extends BaseQuickAdapter<PlanSnapBean.PlanContentBean, BaseViewHolder> {

        public TrendPlanWeekAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Clears the old highlight, sets the new one, rebinds both rows and records the new index.
         * If position equals lastPick, the item is cleared and then set again, so it stays
         * selected.
         */
        public void notifyClick(int position) {
            planContentBeans.get(lastPick).setSelect(false);
            notifyItemChanged(lastPick);
            planContentBeans.get(position).setSelect(true);
            notifyItemChanged(position);
            lastPick = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, PlanSnapBean.PlanContentBean item) {
            // The position is captured at bind time for use in the click listener below.
            int position = helper.getLayoutPosition();
            // Fixed item size, so seven items share the row width.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            helper.getView(R.id.cl_item_trend_info_week_root).setLayoutParams(params);
            TextView week = helper.getView(R.id.tv_item_trend_info_week);
            TextView week_title = helper.getView(R.id.tv_item_trend_info_week_name);
            week.setText(item.getWeek());
            week_title.setText(item.getTag());
            // Selected items use a solid green text colour and show the background view; the
            // others use translucent white with the background hidden.
            week.setTextColor(item.isSelect() ? 0xff6BA800 : 0x99ffffff);
            week_title.setTextColor(item.isSelect() ? 0xff6BA800 : 0x99ffffff);
            helper.getView(R.id.view_item_trend_info_week_bg).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            helper.getView(R.id.cl_item_trend_info_week_root).setOnClickListener(v -> {
                // Repeated taps on the selected item are ignored. After the update, setCurrentItem
                // triggers onPageSelected, whose notifyClick call receives the same position and
                // leaves the selection unchanged.
                if (AcTrendPlanInfo.this.lastPick != position) {
                    planContentBeans.get(lastPick).setSelect(false);
                    notifyItemChanged(lastPick);
                    planContentBeans.get(position).setSelect(true);
                    notifyItemChanged(position);
                    lastPick = position;
                    planVp.setCurrentItem(position);
                }
            });
        }
    }
}
