/*
 * Shows the user's collected trend posts in a paged single-column list with pull-to-refresh,
 * push-to-load-more and a bottom share sheet for each item. init wires the adapter, the empty and
 * footer views and the share dialog, requests page 1 through initNet, then registers for EventBus
 * events, which onDestroy undoes. The page counter is shared by the refresh, load-more and
 * response callbacks. Each request bumps it first, and its callbacks act only if it still matches,
 * so a response made stale by a later refresh is dropped. Items leave the list through the
 * adapter's collect callback or a "collect_cancel" event from the detail screen.
 */
package com.example.splan.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.ShareBean;
import com.example.splan.bean.TrendsBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.CollectTrendAdapter;
import com.example.splan.ui.adapter.OnItemPosClickListener;
import com.example.splan.ui.dialog.DgBottom;
import com.example.splan.utils.BaseUiListener;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;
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

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FmMyCollectTrend extends BaseFragment implements CollectTrendAdapter.TrendCollectListener , OnItemPosClickListener {
    @BindView(R.id.refresh_fm_collect)
    ChildSuperSwipeRefreshLayout trendRefresh;
    @BindView(R.id.rv_fm_collect)
    RecyclerView trendRv;
    private CollectTrendAdapter trendAdapter;
    /**
     * page is the last page requested, counted from 1, and 0 before any request; total_page is
     * taken from the last response that was not dropped.
     */
    private int page = 0;
    private int total_page = 0;
    private int page_size = 10;

    private DgBottom dgBottom;

    String url;
    String title;
    String content;
    String image;
    /**
     * The item whose share sheet was opened most recently; the share response checks against it so
     * a slow reply for an earlier item cannot overwrite url, image or content.
     */
    TrendsBean.ItemsBean shareItem;
    private Tencent mTencent;
    WbShareHandler shareHandler;
    /**
     * Reset to the app logo on every item click and replaced by the downloaded share image if that
     * arrives before a button is tapped.
     */
    Bitmap shareBitmap=null;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect_trends;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setEmpty(R.layout.layout_list_default_empty_view)
                .setListEmptyViewTitle(R.id.tv_list_default_empty_view_title,"暂无收藏",R.mipmap.ic_trends_no_comments)
                .setListEmptyViewTipGone(R.id.tv_list_default_empty_view_tip);
        setFooterView(R.layout.layout_list_default_footer_view)
                .setListFooterViewTitle(R.id.tv_list_default_footer_view_notice,"暂无更多内容");

        // Built once and reused for every item; the button listeners inside it are reassigned on
        // each item click.
        dgBottom = new DgBottom(getActivity(), R.layout.dg_trends_share, 140);
        dgBottom.setCanceledOnTouchOutside(true);

        trendAdapter = new CollectTrendAdapter(getActivity());
        trendAdapter.setOnItemPosClickListener(this);
        trendAdapter.setTrendCollectListener(this);
        trendRv.setLayoutManager(new GridLayoutManager(getActivity(),1));
        trendRv.setAdapter(trendAdapter);
        trendRv.setFocusableInTouchMode(false);
        trendRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the item at layout position 0 gets a 5dp top offset, giving the list a gap
                // above its first row without spacing the other rows.
                if (parent.getChildLayoutPosition(view)==0) {
                    outRect.top= ScreenUtils.dp2px(5);
                }
            }
        });

        initNet();

        EventBus.getDefault().register(this);
    }

    /**
     * Example: load-more moves page from 2 to 3 and captures reqPage 3; if a refresh then sets
     * page to 0 and bumps it to 1, the late page-3 reply sees 3 != 1 and returns without touching
     * the list.
     */
    private void initNet() {++page;
        final int reqPage = page;
        RequestUtils.getCollectTrends(getActivity(),page,page_size, new MyObserver<TrendsBean>(getActivity(),FIRST_NET) {
            @Override
            public void onSuccessData(TrendsBean data) {
                super.onSuccessData(data);
                if (reqPage != page) {
                    return;
                }
                // Cleared after the first response that is kept, so every later request builds its
                // observer with false.
                FIRST_NET = false;
                total_page = data.getTotal_page();
                // Page 1 replaces the whole list, and other pages append; the empty view is set
                // only when page 1 comes back with no items.
                if (page==1) {
                    trendAdapter.setList(data.getItems());
                    if (data.getItems()==null || data.getItems().size()==0) {
                        trendAdapter.setEmptyView(getListEmptyView());
                    }
                }else {
                    trendAdapter.addData(data.getItems());
                }

                // The "no more content" footer appears only on the last page and only if the list
                // holds items. Example: total_page 3 and page 3 with data shows it, while page 2
                // removes any footer already there.
                if (total_page==page  && trendAdapter.getData().size()!=0) {
                    trendAdapter.setFooterView(getListFooterView());
                }else {
                    if (trendAdapter.getFooterLayoutCount()!=0) {
                        trendAdapter.removeFooterView(getListFooterView());
                    }
                }

                // Marks loading as finished once page reaches total_page. Example: an empty result
                // with total_page 0 and page 1 sets it true, so load-more sends no request.
                loadFinish(total_page<=page);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // The counter is rolled back only when no newer request has moved it, so the next
                // load-more asks for the same page again; LOAD_FINAL is set to false so that retry
                // is allowed.
                if (reqPage == page) {
                    --page;
                }
                loadFinish(false);
            }
        });

    }

    @Override
    protected void someRefreshAndLoad() {
        trendRefresh.setHeader(createHeaderView()).setFooter(createFooterView());
        trendRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes initNet ask for page 1, whose reply replaces the list; the
                // footer is cleared first so a stale "no more" footer does not stay during the
                // reload.
                page=0;
                trendAdapter.removeAllFooterView();
                initNet();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                trendRefresh.REFRESH_ANIM_START=enable;
                if (!enable) {
                    headerDefaultRefresh();
                }
            }
        });
        trendRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Once the last page is reached, load-more only stops the spinner and sends no
                // request.
                if (LOAD_FINAL) {
                    loadFinish(true);
                    return;
                }

                initNet();
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                loadViewVisible(LOAD_FINAL?false:true);
                if (!enable) {
                    headerDefaultRefresh();
                }else {
                    viewLoading(getFooterView());
                }
            }
        });
    }

    /**
     * Records whether every page has been loaded and stops both the refresh and the load-more
     * indicators, on success and on failure alike.
     */
    private void loadFinish(boolean b) {
        LOAD_FINAL=b;
        trendRefresh.setRefreshing(false);
        trendRefresh.setLoadMore(false);
        viewRefreshLoadStop();
    }

    @Override
    public void onItemPosClickListener(int pos) {
        TrendsBean.ItemsBean itemsBean = trendAdapter.getItem(pos);

        shareBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
        // Share data is cleared before the request, so a button tapped before the reply arrives
        // stops at its empty-url check instead of sharing the previous item.
        url = null;
        content = null;
        image = null;
        shareItem = itemsBean;

        RequestUtils.getTrendsShare(getActivity(),itemsBean.getTrends_id(), new BaseObserver<ShareBean>() {
            @Override
            public void onSuccessBean(ShareBean bean) {
                super.onSuccessBean(bean);

                // The reply is used only if it is non-null and the user has not opened the sheet
                // for another item meanwhile.
                if (bean!=null && shareItem == itemsBean) {
                    url = bean.getShare_url();
                    image = bean.getImg();
                    content = bean.getContent();

                    if (!Cnv.emptys(image)) {

                        Glide.with(getActivity()).asBitmap()
                                .load(image)
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        // A copy of the bitmap Glide delivers is kept, in
                                        // ARGB_8888 and immutable, as the share thumbnail.
                                        shareBitmap = resource.copy(Bitmap.Config.ARGB_8888, false);
                                    }
                                });
                    }
                }

            }
        });

        // The sheet opens at once, while the share request may still be pending.
        dgBottom.show();
        //微信
        title = itemsBean.getNickname()+" 在S计划的健身动态";
        MyImageButton mib_my_share_wechat = dgBottom.getView().findViewById(R.id.mib_trends_share_wechat);
        // Every channel handler dismisses the sheet first and then does nothing while url is still
        // empty, which covers a pending, failed or empty share reply.
        mib_my_share_wechat.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }

            // Differs from the moments handler only in the last argument, 0 here and 1 there.
            WeChatShareUtil.getInstance(getActivity()).shareUrl(url,title,shareBitmap,content,0);
            shareBitmap.recycle();
            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "wechat");
        });
        //朋友圈
        MyImageButton mib_my_share_wechat_circle = dgBottom.getView().findViewById(R.id.mib_trends_share_wechat_circle);
        mib_my_share_wechat_circle.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }

            WeChatShareUtil.getInstance(getActivity()).shareUrl(url,title,shareBitmap,content,1);
            shareBitmap.recycle();
            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "wechat_moments");
        });
        //QQ
        MyImageButton mib_my_share_qq = dgBottom.getView().findViewById(R.id.mib_trends_share_qq);
        mib_my_share_qq.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }

            // mTencent stays null until a QQ share runs; onActivityResult forwards results to the
            // QQ SDK only after that.
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity(), " Authorities");
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
            // QQ gets the remote image URL rather than shareBitmap, so it does not depend on
            // whether the download finished.
            params.putString("imageUrl", image);
            params.putString("targetUrl", url);
            params.putString("appName", "S计划");
            mTencent.shareToQQ(getActivity(), params, new BaseUiListener(getActivity()));

            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "QQ");
        });
        //微博
        MyImageButton mib_my_share_sina = dgBottom.getView().findViewById(R.id.mib_trends_share_sina);
        mib_my_share_sina.setMyIbClickListener(v -> {
            dgBottom.dismiss();
            if (Cnv.emptys(url)) {
                return;
            }

            WbSdk.install(getActivity(), new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

            shareHandler = new WbShareHandler(getActivity());
            shareHandler.registerApp();

            // The Weibo text joins a fixed lead-in, the nickname, content cut by
            // Utils.strSubstring with limit 20, an app tag and the link.
            title = "来看看这条 "+itemsBean.getNickname()+" 的动态："+ Utils.strSubstring(content,20) +"  (来自@S计划) "+url;

            TextObject textObj = new TextObject();
            textObj.text = title;
            textObj.actionUrl = url;//视频/音频/网页的网络地址

            ImageObject imageObject = new ImageObject();
            // Holds the app logo unless the downloaded share image arrived first.
            imageObject.setImageObject(shareBitmap);

            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            weiboMessage.imageObject = imageObject;
            weiboMessage.textObject = textObj;

            shareHandler.shareMessage(weiboMessage,false);

            AppConfig.UMEventObject(getActivity(), "share_moments", "share_channel", "Weibo");
        });

    }

    @Override
    public void trendCollectListener(boolean b,int pos) {
        TrendsBean.ItemsBean itemsBean = trendAdapter.getData().get(pos);

        trendAdapter.getData().remove(itemsBean);
        trendAdapter.notifyItemRemoved(pos);

        if (trendAdapter.getData().size()==0) {
            trendAdapter.removeAllFooterView();
            trendAdapter.setEmptyView(getListEmptyView());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each SDK gets the result only if a share through it has created its object in this
        // fragment; the Weibo callbacks ignore the outcome.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener(getActivity()));
        }

        if (shareHandler != null) {
            shareHandler.doResultIntent(data, new WbShareCallback() {
                @Override public void onWbShareSuccess() {}
                @Override public void onWbShareCancel() {}
                @Override public void onWbShareFail() {}
            });
        }
    }
    @Subscribe
    public void onEvent(EventBean eventBean) {
        if (eventBean==null) {
            return;
        }

        // Acts only on the exact sender, receiver and action triple sent when a collection is
        // cancelled on the detail screen.
        if (eventBean.getFrom().equals("AcTrendsDetail") && eventBean.getTo().equals("FmMyCollectTrend") && eventBean.getAction().equals("collect_cancel")) {
            // i tracks the index of the element last returned by next, so notifyItemRemoved gets
            // that row's position; the loop stops at the first id match.
            int i=-1;
            Iterator<TrendsBean.ItemsBean> iterator = trendAdapter.getData().iterator();
            while (iterator.hasNext()) {
                i++;
                if (iterator.next().getTrends_id() == eventBean.getId()) {
                    iterator.remove();
                    trendAdapter.notifyItemRemoved(i);
                    break;
                }
            }

            // The same empty-list handling as trendCollectListener, so removal from either path
            // leaves a consistent view.
            if (trendAdapter.getData().size()==0) {
                trendAdapter.removeAllFooterView();
                trendAdapter.setEmptyView(getListEmptyView());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call at the end of init so events stop arriving once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
