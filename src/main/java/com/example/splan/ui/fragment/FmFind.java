/*
 * Shows a paged community feed in a pull-to-refresh list with two tabs, and lets the user share
 * any item to WeChat, QQ or Weibo. initNet requests one page for the current page and trends_type,
 * then replaces or appends adapter data. The refresh, load-more and tab callbacks change page,
 * total_page and trends_type before calling it, and each reply compares the values it was sent
 * with against those fields to drop stale results. An item click loads share data into shared
 * fields (url, image, content, the bitmaps), which the share buttons read later. EventBus
 * registration in init is paired with unregistration in onDestroy, and matching events put newly
 * published items at the top.
 */
package com.example.splan.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.InfoBean;
import com.example.splan.bean.ShareBean;
import com.example.splan.bean.SimpleBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayoutFinal;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcIssueChoosePic;
import com.example.splan.ui.activity.AcMessageCenter;
import com.example.splan.ui.activity.AcStore;
import com.example.splan.ui.adapter.FindAdapter;
import com.example.splan.ui.adapter.OnItemPosClickListener;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社区页面
 */
public class FmFind extends BaseFragment implements ChildSuperSwipeRefreshLayout.RefreshAnimStartListener,
        OnItemPosClickListener, MyTabLayoutFinal.MyTabLayoutItemClickListener {
    public static final String TAG = "FmFind";
    @BindView(R.id.rv_find)
    RecyclerView rvFind;
    @BindView(R.id.srl_find)
    ChildSuperSwipeRefreshLayout findRefresh;
    @BindView(R.id.mtl_find)
    MyTabLayoutFinal findMtl;
    @BindView(R.id.view_find_shadow)
    View shadow;
    @BindView(R.id.mib_find_issue)
    MyImageButton mibIssue;
    @BindView(R.id.mib_find_message)
    MyImageButton messageMib;

    // 数据请求参数
    private int page = 1;
    /**
     * Stays 0 until the first response arrives. onLoadMore treats any page at or past it as the
     * last page, so no further page is requested while it is 0.
     */
    private int total_page = 0;
    /**
     * Feed type sent to the server: 0 for the all tab and 2 for the plan tab. The constructor
     * value only picks the starting tab, and any nonzero value selects tab 1.
     */
    private int trends_type = 0;
    /**
     * Page size, passed to getTrends as a string.
     */
    private String page_size = "20";

    /**
     * Bottom share dialog. It is built once in init and shown again on every item click, and its
     * button listeners are replaced on each click so they capture the clicked item.
     */
    private DgBottom dgBottom;
    // 分享参数
    WbShareHandler shareHandler;
    private Tencent mTencent;
    private String[] tabs = {"全部", "计划"};
    private FindAdapter findAdapter;
    /**
     * Thumbnail for WeChat shares. It is reset to the app logo on each new item and replaced when
     * Glide finishes loading the server image, so a share made before that uses the logo.
     */
    Bitmap smallBitmap = null;
    /**
     * Image attached to Weibo shares. It starts as the app logo and is replaced by the item's
     * first picture once Glide delivers it.
     */
    Bitmap shareBitmap = null;
    /**
     * Position whose share data has fully arrived, or -1. Clicking that same position again reuses
     * url, image and content without a new request.
     */
    int last_click_pos = -1;
    // Position whose share request was sent last.
    int request_pos = -1;
    /**
     * Share data for the current item. url stays null until the share reply arrives, and every
     * share button returns without sharing while url is empty.
     */
    String url;
    String title;
    String image;
    String content;

    /**
     * With no-argument creation, trends_type keeps its default of 0, so the all tab is selected.
     */
    public FmFind() {
    }

    /**
     * Picks the initial feed: 0 opens the all tab, and any other value opens the plan tab and is
     * sent to the server as given until a tab is clicked.
     */
    public FmFind(int trends_type) {
        this.trends_type = trends_type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The empty view and the no-more footer are built here so the response handlers can attach
        // them later.
        setEmpty(R.layout.layout_no_collect_course)
                .setListEmptyViewTitle(R.id.tv_no_collect_course, "暂无社区信息",  R.mipmap.ic_no_match_course);
        setFooterView(R.layout.footer_course_no_more)
                .setListFooterViewTitle(R.id.tv_course_no_more, "没有更多内容了哦");
        // 初始化底部弹窗
        dgBottom = new DgBottom(getActivity(), R.layout.dg_trends_share, 140);
        dgBottom.setCanceledOnTouchOutside(true);

        // Maps trends_type to a tab index: 0 selects tab 0, and anything else selects tab 1.
        findMtl.setTabs(tabs, trends_type == 0 ? 0 : 1);
        findMtl.setItemClickListener(this);
        findAdapter = new FindAdapter(getActivity(), 0);
        findAdapter.setOnItemPosClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvFind.setLayoutManager(linearLayoutManager);
        // Keeps up to 500 off-screen item views ready, so scrolling back shows them without
        // rebinding, at the cost of memory.
        rvFind.setItemViewCacheSize(500);
        // 解决更新数据时的闪烁
        ((SimpleItemAnimator) rvFind.getItemAnimator()).setSupportsChangeAnimations(false);
        rvFind.setAdapter(findAdapter);
        // First load, with page at 1, so the list is replaced and the unread-message check also
        // runs.
        initNet();

        // The shadow under the tab bar shows only while the list can still scroll up, that is,
        // when it is not at the top.
        rvFind.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!rvFind.canScrollVertically(-1)) {
                    if (shadow.getVisibility() == View.VISIBLE) {
                        shadow.setVisibility(View.GONE);
                    }
                } else {
                    if (shadow.getVisibility() == View.GONE) {
                        shadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Config is fetched on each tap, and the high-risk flag is cached. Only operators or users
        // with a bound device reach the issue screen; everyone else gets a dialog whose button
        // opens the store page at the returned website URL.
        mibIssue.setMyIbClickListener(view -> {
            RequestUtils.getConfig(getActivity(), new BaseObserver<InfoBean>() {
                @Override
                public void onSuccessBean(final InfoBean bean) {
                    super.onSuccessBean(bean);
                    if (bean != null) {
                        SpCon.user().cacheHighRiskAssess(bean.isIs_highrisk_assess());
                        if (bean.isIs_operator() || bean.isBind_device()) {
                            // 说明支持发布动态
                            launch(AcIssueChoosePic.class);
                        } else {
                            // 显示为何无法打开发布按钮的弹窗
                            DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(getActivity(), 0);
                            dgCheckUpgrade.show();
                            dgCheckUpgrade.setCanceledOnTouchOutside(true);
                            dgCheckUpgrade.setTitle("提示").setContent(FmFind.this.getString(R.string.issue_support_notice)).
                                    setSingleBtnText("去购买");
                            dgCheckUpgrade.setOnUpgradeListener(() -> {
                                dgCheckUpgrade.dismiss();
                                // 跳转服务商界面
                                AcStore.launch(getActivity(), bean.getWebsite_url(), true);
                            });
                        }
                    }
                }
            });
        });
        messageMib.setMyIbClickListener(view -> {
            launch(AcMessageCenter.class);
        });
        // Registration lets onEvent receive posted EventBeans; onDestroy removes it.
        EventBus.getDefault().register(this);
    }


    /**
     * 加载数据请求
     */
    private void initNet() {
        // Captured before sending so the callbacks can tell whether page or trends_type changed
        // while the request was in flight. Example: page 3 is pending and the user refreshes, so
        // page becomes 1; when the reply arrives, reqPage 3 > page 1, so it is dropped.
        final int reqPage = page;
        final int reqType = trends_type;
        RequestUtils.getTrends(getActivity(), reqPage, page_size, reqType, new MyObserver<TrendsBean>(getActivity(), FIRST_NET) {
            @Override
            public void onSuccessData(TrendsBean bean) {
                // A response for another tab, or for a page dropped by a refresh, is ignored.
                if (bean != null && reqType == trends_type && reqPage <= page) {
                    total_page = bean.getTotal_page();
                    if (bean.getItems() != null) {
                        // Stops the load-more indicator as soon as usable items arrive.
                        findRefresh.setLoadMore(false);
                        // Page 1 (first load, refresh or tab switch) replaces the list and shows
                        // the empty view if nothing came back; later pages append.
                        if (reqPage == 1) {
                            findAdapter.setList(bean.getItems());
                            if (bean.getItems() == null || bean.getItems().size() == 0) {
                                findAdapter.setEmptyView(getListEmptyView());
                            }
                        } else {
                            findAdapter.addData(bean.getItems());
                        }
                        // The no-more footer is shown only when this reply is the last page and
                        // the list is not empty; otherwise it is removed. Example: total_page 3
                        // and reqPage 3 adds the footer, and a later refresh with reqPage 1
                        // removes it.
                        if (total_page == reqPage && findAdapter.getData().size() != 0) {
                            if (findAdapter.getFooterLayoutCount() == 0) {
                                findAdapter.setFooterView(getListFooterView());
                            }
                        } else if (findAdapter.getFooterLayoutCount() != 0) {
                            findAdapter.removeAllFooterView();
                        }
                    }
                    // Marks loading as final when this page is the last one. FIRST_NET, which is
                    // handed to each MyObserver, is cleared after the first accepted reply.
                    loadFinish(reqPage == total_page);
                    FIRST_NET = false;
                }
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // A failed load-more steps back so the same page is requested again.
                if (reqPage > 1 && reqType == trends_type && page == reqPage) {
                    page--;
                }
                // Runs for every error, including stale ones, so the refresh and load-more
                // indicators always stop.
                loadFinish(false);
            }
        });

        // The unread-message check runs only on page-1 loads, not on load-more.
        if (page == 1) {
            // 获取是否有动态消息
            RequestUtils.getMessageNoRead(getActivity(), new BaseObserver<SimpleBean>() {
                @Override
                public void onSuccessBean(SimpleBean bean) {
                    super.onSuccessBean(bean);
                    // Updates the badge on the message button and posts the same flag as a
                    // tips_visible EventBean.
                    setMsgTips(bean.getMessage_num() != 0);
                    EventBus.getDefault().post(new EventBean("tips_visible", bean.getMessage_num() != 0));
                }
            });
        }
    }


    @Override
    protected void someRefreshAndLoad() {
        rvFind.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        findRefresh.setHeaderView(createHeaderView());
        findRefresh.setFooterView(createFooterView());
        findRefresh.setTargetScrollWithLayout(true);
        // Refresh goes back to page 1. total_page keeps its old value until the reply arrives.
        findRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initNet();
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Records whether the pull went far enough. The touch listener below starts the
                // refreshing animation on release when this is set.
                REFRESH_ANIM_START = enable;
                if (!enable) {
                    headerDefaultRefresh();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });

        findRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request is made once page has reached total_page; the footer is added and
                // loading is marked final. Example: page 2 and total_page 2 stops here, while page
                // 1 and total_page 3 goes on to request page 2.
                if (page >= total_page) {
                    if (findAdapter.getFooterLayoutCount() == 0){
                        findAdapter.addFooterView(getListFooterView());
                    }
                    loadFinish(true);
                    return;
                }
                // page is advanced before the request, and doOnError steps it back if this request
                // fails.
                page++;
                initNet();
            }

            @Override
            public void onPushEnable(boolean enable) {
                // The load view is shown only while LOAD_FINAL is false, so no spinner appears
                // after the last page.
                loadViewVisible(!LOAD_FINAL);
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });

        findRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger release, a pull that passed the threshold starts the header's
                // refreshing animation once, then clears the flag.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (REFRESH_ANIM_START) {
                        viewRefreshing(getHeaderView());
                        REFRESH_ANIM_START = false;
                    }
                }
                // Returning false leaves the touch to the refresh layout's own handling.
                return false;
            }
        });
    }

    /**
     * Records whether the last page has been reached and stops both the refresh and load-more
     * indicators.
     */
    private void loadFinish(boolean finish) {
        LOAD_FINAL = finish;
        findRefresh.setRefreshing(false);
        findRefresh.setLoadMore(false);
        viewRefreshLoadStop();
    }

    public void setMsgTips(boolean b) {
        messageMib.setTipsShow(b);
    }

    // 监听是否有新发布的动态
    @Subscribe
    public void onEvent(EventBean bean) {
        // Only events addressed to FmFind from the listed publishing sources count. On the all tab
        // the new item is inserted at the top and the list scrolls to it; on the plan tab the
        // first tab is selected instead.
        if (bean != null) {
            if (bean.getTo() != null && bean.getTo().equals("FmFind")) {
                if (bean.getFrom().equals("AcIssue") || bean.getFrom().equals("AcSportSingleShare")
                        || bean.getFrom().equals("FmSportShareData") || bean.getFrom().equals("FmSportSharePic")
                        || bean.getFrom().equals("AcDayPlanShare") || bean.getFrom().equals("AcPlanIssue")) {
                    if (trends_type == 0) {
                        findAdapter.addData(0, bean.getItemsBean());
                        rvFind.smoothScrollToPosition(0);
                    } else {
                        findMtl.setPosSelect(0);
                    }
                }

            }
        }
    }

    /**
     * Null check, because rvFind is only set after the views are bound.
     */
    public void scrollToTop() {
        if (null != rvFind) {
            rvFind.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so a destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }


    // 下拉回弹到最顶部结束动画监听
    @Override
    public void onRefreshAnimStartListener() {
        viewRefreshing(getHeaderView());
    }

    @Override
    public void onItemPosClickListener(int pos) {
        // A new position clears the old share data, records request_pos and sets last_click_pos to
        // -1, then asks for share data. Example: item 4 is clicked and, before its reply, item 7;
        // request_pos becomes 7, so item 4's reply fails request_pos == pos and is ignored.
        TrendsBean.ItemsBean itemsBean = findAdapter.getItem(pos);
        // 获取分享需要的数据
        if (last_click_pos != pos) {
            url = null;
            image = null;
            content = null;
            request_pos = pos;
            last_click_pos = -1;
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            smallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            // The item's first picture, when it has any, replaces the logo as the Weibo image.
            if (itemsBean.getImgs().size() > 0) {
                Glide.with(getActivity()).asBitmap().load(itemsBean.getImgs().get(0).getUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                shareBitmap = resource;
                            }
                        });
            }
            RequestUtils.getTrendsShare(getActivity(), itemsBean.getTrends_id(), new BaseObserver<ShareBean>() {
                @Override
                public void onSuccessBean(ShareBean bean) {
                    super.onSuccessBean(bean);
                    if (bean != null && request_pos == pos) {
                        // Set only once the share data for this position has arrived.
                        last_click_pos = pos;
                        url = bean.getShare_url();
                        image = bean.getImg();
                        content = bean.getContent();
                        // The thumbnail is loaded only when the server returns an image address;
                        // otherwise the logo stays.
                        if (!Cnv.emptys(image)) {
                            Glide.with(getActivity()).asBitmap().load(image)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            smallBitmap = resource;
                                        }
                                    });
                        }
                    }
                }
            });
        }
        // The dialog opens at once, even before the share reply; until url arrives, each button
        // only closes it.
        dgBottom.show();
        // Title used by WeChat and QQ. It is reset on every click because the Weibo button
        // overwrites it.
        title = itemsBean.getNickname() + " 在S计划的健身动态";
        // Each button's listener is replaced on every click, so it uses this itemsBean.
        MyImageButton ibWechat = dgBottom.getView().findViewById(R.id.mib_trends_share_wechat);
        ibWechat.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            // 微信好友分享链接
            WeChatShareUtil.getInstance(getActivity()).shareUrl(url, title, smallBitmap, content, 0);
            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "wechat");
        });

        MyImageButton ibWechatCircle = dgBottom.getView().findViewById(R.id.mib_trends_share_wechat_circle);
        ibWechatCircle.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            // 微信朋友圈分享链接
            WeChatShareUtil.getInstance(getActivity()).shareUrl(url, title, smallBitmap, content, 1);
            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "wechat_moments");
        });
        MyImageButton ibQq = dgBottom.getView().findViewById(R.id.mib_trends_share_qq);
        ibQq.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            // 分享至QQ
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity(), " Authorities");
            // The QQ share is built from the title and the url, content and image fields filled in
            // by the share reply.
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
            params.putString("imageUrl", image);
            params.putString("targetUrl", url);
            params.putString("appName", "S计划");
            mTencent.shareToQQ(getActivity(), params, new BaseUiListener(getActivity()));
            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "QQ");
        });

        MyImageButton ibSina = dgBottom.getView().findViewById(R.id.mib_trends_share_sina);
        ibSina.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }
            // 新浪微博分享链接
            WbSdk.install(getActivity(),
                    new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
            shareHandler = new WbShareHandler(getActivity());
            shareHandler.registerApp();
            // Weibo gets one text that combines the nickname, a short part of content cut by
            // Utils.strSubstring with 20, and the link.
            title = "来看看这条 " + itemsBean.getNickname() + " 的动态：" + Utils.strSubstring(content,20) + "  (来自@S计划) " + url;

            TextObject to = new TextObject();
            to.text = title;
            to.actionUrl = url;
            // Writes shareBitmap into the device's image store. insertImage returns null on
            // failure, and in that case the message goes out as text only.
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), shareBitmap, null, null);
            WeiboMultiMessage message = new WeiboMultiMessage();  // 初始化微博的分享消息
            if (path != null) {
                Uri uri = Uri.parse(path);
                ArrayList<Uri> auri = new ArrayList<>();
                auri.add(uri);
                MultiImageObject mio = new MultiImageObject();
                mio.setImageList(auri);
                message.multiImageObject = mio;
            }
            message.textObject = to;
            shareHandler.shareMessage(message, false);
            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "Weibo");
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to QQ only if a QQ share made mTencent, and to Weibo only if a Weibo share
        // made shareHandler.
        super.onActivityResult(requestCode, resultCode, data);
        // 回调
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener(getActivity()));
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                }

                @Override
                public void onWbShareCancel() {
                }

                @Override
                public void onWbShareFail() {
                }
            });
        }
    }

    // 切换到社区计划页面
    public void selectPlan() {
        // Runs only when the views are bound and the plan feed is not already selected; it sets
        // trends_type to 2 before selecting tab 1.
        if (null != findMtl && trends_type != 2){
            trends_type = 2;
            findMtl.setPosSelect(1);
        }
    }

    @Override
    public void tabLayoutItemClickListener(MyTabLayoutFinal myTabLayoutFinal, int position) {
        // 切换全部和计划时更新数据
        trends_type = position == 1 ? 2 : 0;
        page = 1;
        // Resetting total_page to 0 blocks load-more until the new tab's first reply arrives.
        // Example: leaving the all tab at page 3 of 5 sets page 1 and total_page 0.
        total_page = 0;
        initNet();
    }
}
