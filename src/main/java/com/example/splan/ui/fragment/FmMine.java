/*
 * Shows the signed-in user's profile page, with nickname, masked phone, avatar, role badge and
 * post count, plus rows that open other screens or dialogs. The profile fields come from three
 * sources: a User passed to the constructor (applied by initView in init), the local user cache
 * when the page is shown without one, and a server fetch on pull-to-refresh that also overwrites
 * that cache. A scroll listener lets the refresh gesture start only at the top of the scroll view.
 * A touch listener plays the refresh animation when the finger lifts past the pull threshold.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.splan.R;
import com.example.splan.bean.InfoBean;
import com.example.splan.bean.User;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcAgreementOrPolicy;
import com.example.splan.ui.activity.AcContactUs;
import com.example.splan.ui.activity.AcInviteFriends;
import com.example.splan.ui.activity.AcMineInfo;
import com.example.splan.ui.activity.AcMyCollect;
import com.example.splan.ui.activity.AcPersonalTrends;
import com.example.splan.ui.activity.AcSet;
import com.example.splan.ui.activity.AcSportSet;
import com.example.splan.ui.activity.AcStore;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgCoach;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.Utils;

public class FmMine extends BaseFragment {


    @BindView(R.id.refresh_mine)
    ChildSuperSwipeRefreshLayout mineRefresh;

    @BindView(R.id.nsv_mine)
    NestedScrollView mineNsv;
    @BindView(R.id.cl_min_top)
    ConstraintLayout mineTopCl;
    @BindView(R.id.iv_mine)
    ImageView mineIv;//头像
    @BindView(R.id.tv_fm_mine_mobile)
    TextView mobileTv;//手机号码
    @BindView(R.id.iv_fm_mine_role)
    ImageView roleIv;//头衔
    @BindView(R.id.tv_fm_mine_name)
    TextView nameTv;//姓名
    @BindView(R.id.tv_fm_mine_trends_num)
    TextView trendsNumTv;//我的动态数
    @BindView(R.id.rl_fm_mine_my_trends)
    RelativeLayout trendsRl;//我的动态
    @BindView(R.id.rl_fm_mine_invite_friend)
    RelativeLayout inviteFriendRl;//邀请好友
    @BindView(R.id.rl_fm_mine_store)
    RelativeLayout storeRl;//前往商店
    @BindView(R.id.rl_fm_mine_contact_us)
    RelativeLayout contactUsRl;//联系我们
    @BindView(R.id.rl_fm_mine_privacy_policy)
    RelativeLayout privacyPolicyRl;//隐私条款
    @BindView(R.id.rl_fm_mine_user_agreement)
    RelativeLayout userAgreementRl;//用户服务协议
    @BindView(R.id.rl_fm_mine_sport_settings)
    RelativeLayout sportSetRl;//运动设置
    @BindView(R.id.view_mine_head)
    View headView;

    @BindView(R.id.ll_fm_mine_coach)
    LinearLayout coachLl;//教练
    @BindView(R.id.ll_fm_mine_top_coach)
    LinearLayout coachTopLl;//教练

    @BindView(R.id.mib_mine_set)
    MyImageButton setMib;//设置
    @BindView(R.id.mib_mine_top_set)
    MyImageButton setTopMib;//设置

    /**
     * Kept as fields so that onViewClicked can pass the contact value and the URLs to the screens
     * it opens.
     */
    private String nick_name, picture_url, phone, contact_kf;//昵称,照片,手机号码,客服联系方式
    private int trends_num;//我的动态数
    private String website_url = "";//商城地址
    private String invite_url = "";//邀请好友地址
    /**
     * Only initView assigns this, and onHiddenChanged reads it, so the invite and store rows stay
     * hidden until a non-null User has been applied.
     */
    private boolean website_open = false;//是否开启商店
    private User user;
    private String version;
    /**
     * Setting this to true makes the next onResume reload the nickname and avatar from the cache,
     * and then clears it.
     */
    public static boolean USERINFO_CHANGE = false;//用户资料是否修改过


    public static final String TAG = FmMine.class.getSimpleName();

    /**
     * A non-null user here is shown by init; a null one leaves the cache path in onHiddenChanged
     * to fill the views.
     */
    public FmMine(User user) {
        this.user = user;
    }

    /**
     * Leaves user null, so the views are filled only from the cache or by a refresh.
     */
    public FmMine() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView does nothing for a null user.
        initView(user);
        // Returning false lets the refresh layout still handle every event; this listener only
        // watches for the finger being lifted.
        mineRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //在手指松开时，才回调方法
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //下拉已达到刷新条件时，显示刷新动画
                    if (REFRESH_ANIM_START) {
                        viewRefreshing(getHeaderView());
                        // Cleared so that the animation starts once per release; onPullEnable sets
                        // it again on the next pull.
                        REFRESH_ANIM_START = false;
                    }
                }
                return false;
            }
        });
        mineNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling by even one pixel disables the refresh, so pulling down while scrolled
                // scrolls the content instead of refreshing.
                mineRefresh.setEnabled(mineNsv.getScrollY() == 0);
                // The top bar appears once the page leaves the top; INVISIBLE keeps its space in
                // the layout while it is hidden.
                mineTopCl.setVisibility(scrollY == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        setMib.setMyIbClickListener(v -> launch(AcSet.class));
        setTopMib.setMyIbClickListener(v -> launch(AcSet.class));
    }


    /**
     * With a null user, the fields and views keep their previous values. Role type 0 hides the
     * badge; 1, 2 and 3 pick an image; any other value shows the badge with whatever image it
     * already had.
     */
    private void initView(User user) {
        if (user != null) {
            nick_name = user.getNickname();
            picture_url = user.getHeadimgurl();
            phone = user.getPhone();
            contact_kf = user.getContact_kf();
            trends_num = user.getTrends_num();
            website_url = user.getWebsite_url();
            invite_url = user.getInvite_url();
            website_open = user.getWebsite_open();
            roleIv.setVisibility(user.getRole_type() == 0 ? View.GONE : View.VISIBLE);
            if (user.getRole_type() == 1) {
                roleIv.setImageResource(R.mipmap.ic_role_official);//领队
            } else if (user.getRole_type() == 2) {
                roleIv.setImageResource(R.mipmap.ic_role_expert);//专家
            } else if (user.getRole_type() == 3) {
                roleIv.setImageResource(R.mipmap.ic_role_train);//教练
            }
            nameTv.setText(nick_name);
            mobileTv.setText(Utils.hideNum(phone));
            // A count of zero shows an empty label, while 5 shows "5".
            trendsNumTv.setText(trends_num == 0 ? "" : String.valueOf(trends_num));
            GlideUtils.loadHeadImage(getActivity(), picture_url, mineIv);
            inviteFriendRl.setVisibility(website_open ? View.VISIBLE : View.GONE);
            storeRl.setVisibility(website_open ? View.VISIBLE : View.GONE);
            // Set only when a user was actually applied.
            LOAD_FINAL = true;
        }
    }


    /**
     * 设置下拉刷新
     */
    @Override
    protected void someRefreshAndLoad() {
        super.someRefreshAndLoad();

        mineRefresh.setHeaderView(createHeaderView());
        // No footer, so the layout only refreshes on pull-down and never loads more.
        mineRefresh.setFooterView(null);
        mineRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts both requests at once, but only the user request ends the refresh.
                getUserInfoAndConfig();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // True once the pull passes the threshold; the touch listener reads it on release.
                // A pull that falls back below the threshold resets the header.
                REFRESH_ANIM_START = enable;
                if (!enable) {
                    headerDefaultRefresh();
                }
            }
        });
    }

    /**
     * 获取当前用户资料和系统配置
     */
    private void getUserInfoAndConfig() {
        RequestUtils.getUseInfo(getActivity(), new MyObserver<User>(getActivity(), false) {
            @Override
            public void onSuccessData(User user) {
                // The views update before the cache is overwritten. The spinner stops even when
                // no user comes back.
                if (user != null) {
                    initView(user);
                    SpCon.user().cacheUser(user);//覆盖
                }
                loadFinish(true, mineRefresh);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // Ends the refresh on failure as well, so the spinner never waits on an error.
                loadFinish(true, mineRefresh);
            }
        });
        // Does not touch the views or the refresh state; a null bean or a failure leaves the
        // cached high-risk flag as it was.
        RequestUtils.getConfig(getActivity(), new BaseObserver<InfoBean>() {
            @Override
            public void onSuccessBean(InfoBean infoBean) {
                super.onSuccessBean(infoBean);
                if (infoBean != null) {
                    SpCon.user().cacheHighRiskAssess(infoBean.isIs_highrisk_assess());//向本地覆盖系统配置信息的是否需要高风险评估
                }
            }
        });
    }


    //fragment显示或隐藏时的回调方法
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //未传入用户时，从本地缓存读取
        if (!hidden && user == null) {
            nick_name = SpCon.user().getUserNickname();
            picture_url = SpCon.user().getUserHeadimageurl();
            phone = SpCon.user().getUserPhone();
            contact_kf = SpCon.user().getContactKf();
            // The text size is fitted to the nickname before the text is set.
            nameTv.setTextSize(Utils.getSuitSize(getActivity(), nameTv, nick_name));
            nameTv.setText(nick_name);
            mobileTv.setText(Utils.hideNum(phone));
            int cachedTrendsNum = SpCon.user().getUserTrendsNum();
            trendsNumTv.setText(cachedTrendsNum == 0 ? "" : String.valueOf(cachedTrendsNum));
            GlideUtils.loadHeadImage(getActivity(), picture_url, mineIv);
            inviteFriendRl.setVisibility(website_open ? View.VISIBLE : View.GONE);
            storeRl.setVisibility(website_open ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the nickname and avatar are reloaded here; the phone and the post count keep their
        // shown values.
        if (USERINFO_CHANGE) {
            nick_name = SpCon.user().getUserNickname();
            nameTv.setTextSize(Utils.getSuitSize(getActivity(), nameTv, nick_name));
            nameTv.setText(SpCon.user().getUserNickname());
            GlideUtils.loadHeadImage(getActivity(), SpCon.user().getUserHeadimageurl(), mineIv);
            USERINFO_CHANGE = false;
        }
    }

    @OnClick({R.id.view_mine_head, R.id.rl_fm_mine_my_trends, R.id.rl_fm_mine_invite_friend,
            R.id.rl_fm_mine_store, R.id.rl_fm_mine_contact_us, R.id.rl_fm_mine_privacy_policy,
            R.id.rl_fm_mine_user_agreement, R.id.rl_fm_mine_sport_settings, R.id.rl_fm_mine_my_collect,
            R.id.ll_fm_mine_coach, R.id.ll_fm_mine_top_coach})
    public void onViewClicked(View view) {
        // Both coach views share one branch.
        switch (view.getId()) {
            case R.id.rl_fm_mine_my_collect://我的收藏
                launch(AcMyCollect.class);
                break;
            case R.id.view_mine_head://个人信息
                launch(AcMineInfo.class);
                break;
            case R.id.rl_fm_mine_my_trends://我的动态
                AcPersonalTrends.launch(getActivity(), SpCon.user().getUserId());
                break;
            case R.id.rl_fm_mine_invite_friend://邀请好友
                AcInviteFriends.launch(getActivity(), invite_url);
                break;
            case R.id.rl_fm_mine_store://商店
                AcStore.launch(getActivity(), website_url, false);
                break;
            case R.id.rl_fm_mine_contact_us://联系我们
                AcContactUs.launch(getActivity(), contact_kf, AcContactUs.class);
                break;
            //隐私条款
            case R.id.rl_fm_mine_privacy_policy:
                // The same screen shows the privacy policy for tag 1 and the user agreement for
                // tag 0.
                launch(AcAgreementOrPolicy.class, "tag", 1);
                break;
            //用户服务协议
            case R.id.rl_fm_mine_user_agreement:
                launch(AcAgreementOrPolicy.class, "tag", 0);
                break;
            //运动设置
            case R.id.rl_fm_mine_sport_settings:
                launch(AcSportSet.class);
                break;
            case R.id.ll_fm_mine_coach://教练
            case R.id.ll_fm_mine_top_coach:
                // A non-empty cached coach URL opens the coach dialog. Otherwise a notice dialog
                // appears, and its single button only dismisses it.
                if (!Cnv.emptys(SpCon.user().getCoachUrl())) {
                    DgCoach dgCoach = new DgCoach(getActivity());
                    dgCoach.show();
                } else {
                    DgCheckUpgrade dgNoCoach = new DgCheckUpgrade(getActivity(), 0);
                    dgNoCoach.show();
                    dgNoCoach
                            .setTitle("提示")
                            .setContent(getString(R.string.no_coach_notice))
                            .setSingleBtnText(getString(R.string.sure))
                            .setOnUpgradeListener(() -> {
                                dgNoCoach.dismiss();
                            });
                }
                break;
        }
    }


}
