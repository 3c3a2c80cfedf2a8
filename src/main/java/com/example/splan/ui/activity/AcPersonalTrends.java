/*
 * Shows one user's trend posts as a paged list under a profile header, with pull-to-refresh,
 * push-to-load-more and a bottom sheet for sharing a post. launch passes user_id in the intent,
 * and init reads it, wires the adapter and fetches the first page through initNet. initNet
 * increments page before each request, fills the header, replaces or appends list items and ends
 * the refresh or load state through loadFinally. Refresh resets page to 0, and load-more stops
 * once page equals total_page. Tapping an item fetches share data into the title, url, content,
 * image and shareBitmap fields, which the share buttons read when pressed.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.splan.R;
import com.example.splan.bean.ShareBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.FindAdapter;
import com.example.splan.ui.adapter.OnItemPosClickListener;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.example.splan.utils.WeChatShareUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

/**
 * Title: AcPersonalTrends
 * <p>
 * Description: 个人动态列表
 */
public class AcPersonalTrends extends AcUiBase implements OnItemPosClickListener, FindAdapter.TrendDelListener {
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TextView miniTagTv;

    @BindView(R.id.view_personal_trends_shadow)
    View shadowView;
    @BindView(R.id.iv_personal_trends_head)
    ImageView headIv;
    @BindView(R.id.iv_personal_trends_role)
    ImageView roleIv;

    @BindView(R.id.tv_personal_trends_name)
    TextView nameTv;
    @BindView(R.id.tv_personal_trends_tag)
    TextView tagTv;

    @BindView(R.id.tv_personal_trends_foot)
    TextView footTv;

    @BindView(R.id.nsv_personal_trends)
    NestedScrollView trendsScroll;

    @BindView(R.id.rv_personal_trends)
    RecyclerView trendsRv;

    @BindView(R.id.refresh_personal_trends)
    ChildSuperSwipeRefreshLayout refreshLayout;

    private FindAdapter findAdapter;
    /**
     * Holds the last page requested. It starts at 0 so the first initNet asks for page 1, and
     * doOnError decrements it so a retry asks for the same page again.
     */
    private int page = 0;
    /**
     * Set from every response. A value of 0 means the user has no trends, which switches the list
     * to the empty view.
     */
    private int total_page;
    private int user_id;
    /**
     * The count shown in tagTv; onTrendDelListener lowers it when the adapter reports a deletion.
     */
    private int trend_total;

    private DgBottom dgBottom;
    private WbShareHandler shareHandler;
    private Tencent mTencent;

    /**
     * Written by onItemPosClickListener and its share-data response, and read by the share button
     * lambdas at click time. A button pressed before the response arrives finds url still null and
     * returns without sharing.
     */
    String title, url, content, image;// 分享使用
    Bitmap shareBitmap = null;// 分享使用的图

    /**
     * Does nothing when from is null. init reads back the user_id extra, which defaults to 0 when
     * absent.
     */
    public static void launch(Context from, int user_id) {
        if (from != null) {
            Intent intent = new Intent(from, AcPersonalTrends.class);
            intent.putExtra("user_id", user_id);
            from.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_trends;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setEmpty(R.layout.layout_list_default_empty_view)
                .setListEmptyViewTitle(R.id.tv_list_default_empty_view_title, getString(R.string.no_trends), R.mipmap.ic_no_trends)
                .setListEmptyViewTipGone(R.id.tv_list_default_empty_view_tip);

        setFooterView(R.layout.layout_list_default_footer_view)
                .setListFooterViewTitle(R.id.tv_list_default_footer_view_notice, getString(R.string.no_more_content));

        // Created once and reused for every item tap; a touch outside the dialog dismisses it.
        dgBottom = new DgBottom(this, R.layout.dg_trends_share, 140);
        dgBottom.setCanceledOnTouchOutside(true);
        user_id = getIntent().getIntExtra("user_id", 0);

        // Deletions reported by the adapter update the trend count, and item clicks open the share
        // sheet.
        findAdapter = new FindAdapter(this, 1);
        findAdapter.setTrendDelListener(this);
        findAdapter.setOnItemPosClickListener(this);
        trendsRv.setLayoutManager(new GridLayoutManager(this, 1));
        trendsRv.setAdapter(findAdapter);

        // page is 0 here, so this request loads page 1.
        initNet();

        // Allocated once and reused by every scroll event.
        Rect rect = new Rect();
        trendsScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The shadow shows only while content is scrolled off the top. Each visibility
                // check avoids calling setVisibility when the state is already correct.
                if (scrollY == 0) {
                    if (shadowView.getVisibility() != View.GONE) {
                        shadowView.setVisibility(View.GONE);
                    }
                } else {
                    if (shadowView.getVisibility() != View.VISIBLE) {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
                // getGlobalVisibleRect returns false once the large name has scrolled fully out of
                // view, so the compact name in the top bar appears only while the large one is
                // hidden.
                if (nameTv.getGlobalVisibleRect(rect)) {// 如果获取局部的可视范围
                    if (miniTagTv.getVisibility() != View.GONE) {
                        miniTagTv.setVisibility(View.GONE);
                    }
                } else {
                    if (miniTagTv.getVisibility() != View.VISIBLE) {
                        miniTagTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        backMib.setMyIbClickListener(view -> finish());
    }

    @Override
    protected void someRefreshAndLoad() {
        refreshLayout.setHeaderView(createHeaderView());
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes initNet, which increments first, reload page 1. Its result
                // then replaces the list through setList instead of being appended.
                page = 0;
                FIRST_NET = false;
                initNet();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Records whether the pull has passed the trigger point. The touch listener below
                // reads it on finger release to start the header's refreshing animation.
                REFRESH_ANIM_START = enable;
                if (!enable) {
                    headerDefaultRefresh();
                }
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                FIRST_NET = false;
                // When the last page is already loaded, no request is made. The no-more-content
                // footer is added only if none is present, so it is never added twice, and loading
                // ends with LOAD_FINAL set true.
                if (total_page == page) {
                    if (findAdapter.getFooterLayoutCount() == 0) {
                        findAdapter.addFooterView(getListFooterView());
                    }
                    loadFinally(true);
                } else {
                    initNet();
                }

            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                loadViewVisible();
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }
        });

        // Returning false leaves the event to the refresh layout. This listener only watches
        // ACTION_UP, where it starts the refreshing animation once and clears the flag.
        refreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (REFRESH_ANIM_START) {
                        viewRefreshing(getHeaderView());
                        REFRESH_ANIM_START = false;
                    }
                }
                return false;
            }
        });
    }

    private void initNet() {
        // Incremented before the request and reverted in doOnError. For example, after pages 1 and
        // 2 have loaded, page is 2 and load-more requests 3. If that request fails, page goes back
        // to 2.
        page = page + 1;
        RequestUtils.trendsList(this, user_id, page, new MyObserver<TrendsBean>(this, FIRST_NET) {
            @Override
            public void onSuccessData(TrendsBean bean) {
                if (bean != null) {
                    total_page = bean.getTotal_page();
                    if (bean.getUser_info() != null) {
                        // A role_type of 0 hides the badge, and 1, 2 or 3 each pick an icon. Any
                        // other nonzero value shows the badge with whatever image it already had.
                        roleIv.setVisibility(bean.getUser_info().getRole_type() == 0 ? View.GONE : View.VISIBLE);
                        if (bean.getUser_info().getRole_type() == 1) {
                            roleIv.setImageResource(R.mipmap.ic_role_official);
                        } else if (bean.getUser_info().getRole_type() == 2) {
                            roleIv.setImageResource(R.mipmap.ic_role_expert);
                        } else if (bean.getUser_info().getRole_type() == 3) {
                            roleIv.setImageResource(R.mipmap.ic_role_train);
                        }
                        nameTv.setText(bean.getUser_info().getNickname());
                        miniTagTv.setText(bean.getUser_info().getNickname() + "的动态");

                        // The count and header update only when the response carries user_info.
                        trend_total = bean.getTotal();
                        tagTv.setText("ta的动态 " + trend_total);
                        GlideUtils.loadHeadImage(AcPersonalTrends.this, bean.getUser_info().getHeadimgurl(), headIv);
                    }
                    // Page 1 replaces the list and later pages append to it. With total_page 3,
                    // pages 1 and 2 call loadFinally(false), while page 3 adds the footer and
                    // passes true because the server's page equals total_page.
                    if (total_page != 0) {
                        if (page == 1) {
                            findAdapter.setList(bean.getItems());
                        } else {
                            findAdapter.addData(bean.getItems());
                        }
                        if (total_page == page) {
                            if (findAdapter.getFooterLayoutCount() == 0) {
                                findAdapter.addFooterView(getListFooterView());
                            }
                        }
                        loadFinally(bean.getPage() == total_page);
                    } else {
                        // With no pages, the list is set to the returned items, possibly empty,
                        // and the empty view is attached.
                        findAdapter.setList(bean.getItems());
                        findAdapter.setEmptyView(getListEmptyView());
                        loadFinally(true);
                    }
                }

            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // Undoes the increment from initNet so the failed page is requested again next
                // time.
                page = page - 1;
                loadFinally(false);
            }
        });
    }

    /**
     * Stores the flag in the base class's LOAD_FINAL and stops both the refresh and the load-more
     * indicators, whichever of them was active.
     */
    private void loadFinally(boolean b) {
        LOAD_FINAL = b;
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        viewRefreshLoadStop();
    }

    @Override
    public void onItemPosClickListener(int pos) {
        TrendsBean.ItemsBean itemsBean = findAdapter.getItem(pos);
        // Starts with the app logo as the share image and clears url. The share buttons therefore
        // do nothing until this item's share data arrives.
        shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
        url = null;

        RequestUtils.getTrendsShare(this, itemsBean.getTrends_id(), new BaseObserver<ShareBean>() {
            @Override
            public void onSuccessBean(ShareBean shareBean) {
                super.onSuccessBean(shareBean);
                if (shareBean != null) {
                    url = shareBean.getShare_url();
                    image = shareBean.getImg();
                    content = shareBean.getContent();
                    // The image loads asynchronously and replaces shareBitmap with an immutable
                    // copy once Glide delivers it. A share pressed before that uses the logo.
                    if (!Cnv.emptys(image)) {
                        Glide.with(AcPersonalTrends.this).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                shareBitmap = resource.copy(resource.getConfig(), false);
                            }
                        });
                    }
                }
            }
        });
        // The dialog opens at once, without waiting for the share-data response.
        dgBottom.show();
        // WeChat and QQ use this title; the Weibo handler overwrites the field with its own text.
        title = itemsBean.getNickname() + " 在S计划的健身动态";

        // The button listeners are set again on every item tap, so each lambda captures the
        // itemsBean of the current tap.
        MyImageButton mibWe = dgBottom.getView().findViewById(R.id.mib_trends_share_wechat);
        mibWe.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url))
                return;
            WeChatShareUtil.getInstance(AcPersonalTrends.this).shareUrl(url, title, shareBitmap, content, 0);
            shareBitmap.recycle();
        });

        MyImageButton mibFr = dgBottom.getView().findViewById(R.id.mib_trends_share_wechat_circle);
        mibFr.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url))
                return;
            WeChatShareUtil.getInstance(AcPersonalTrends.this).shareUrl(url, title, shareBitmap, content, 1);
            shareBitmap.recycle();
        });

        MyImageButton mibQq = dgBottom.getView().findViewById(R.id.mib_trends_share_qq);
        mibQq.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url))
                return;
            // A new instance is created for each QQ share and kept in mTencent, which
            // onActivityResult checks before forwarding results. QQ receives the image URL, not
            // the bitmap.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AcPersonalTrends.this, " Authorities");

            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", content);
            bundle.putString("imageUrl", image);
            bundle.putString("targetUrl", url);
            bundle.putString("appName", "S计划");
            mTencent.shareToQQ(AcPersonalTrends.this, bundle, new BaseUiListener(this));

        });

        MyImageButton mibSina = dgBottom.getView().findViewById(R.id.mib_trends_share_sina);
        mibSina.setMyIbClickListener(view -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url))
                return;
            // The SDK is installed and a handler registered on each Weibo share. The handler is
            // kept in shareHandler so onActivityResult can route the share result back to it.
            WbSdk.install(AcPersonalTrends.this, new AuthInfo(AcPersonalTrends.this, "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
            shareHandler = new WbShareHandler(AcPersonalTrends.this);
            shareHandler.registerApp();
            // Builds the Weibo text from the nickname, content passed through Utils.strSubstring
            // with 20, and the url. It overwrites the shared title field.
            title = "来看看这条 " + itemsBean.getNickname() + " 的动态：" + Utils.strSubstring(content, 20) + "  (来自@S计划) " + url;

            TextObject textObject = new TextObject();
            textObject.text = title;
            textObject.actionUrl = url;

            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(shareBitmap);

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.imageObject = imageObject;
            weiboMessage.textObject = textObject;
            shareHandler.shareMessage(weiboMessage, false);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the SDKs this activity has used. The Weibo outcome is
        // reported with a toast.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener(this));
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    ToastUtils.show(AcPersonalTrends.this, getString(R.string.share_success));
                }

                @Override
                public void onWbShareCancel() {
                    ToastUtils.show(AcPersonalTrends.this, getString(R.string.share_cancel));
                }

                @Override
                public void onWbShareFail() {
                    ToastUtils.show(AcPersonalTrends.this, getString(R.string.share_fail));
                }
            });
        }
    }

    @Override
    public void onTrendDelListener() {
        // The guard keeps the shown count from going below 0.
        if (trend_total != 0) {
            trend_total += -1;
        }
        tagTv.setText("ta的动态 " + trend_total);
    }
}
