/*
 * Shows the user's collected plans as a paged single-column list with pull-to-refresh and
 * push-to-load-more, requesting each page through initNet. init prepares the empty and footer
 * views, the adapter and the spacing, loads the first page and registers for EventBus events,
 * while someRefreshAndLoad wires the swipe layout's listeners. The page counter, and the
 * LOAD_FINAL flag set by loadFinish, are shared between the request callbacks and those listeners.
 * A cancel event sent from AcTrendPlanInfo removes one row in place.
 */
package com.example.splan.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.CollectPlanBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.MyCollectPlanAdapter;
import com.example.splan.utils.ScreenUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FmMyCollectPlan extends BaseFragment {
    @BindView(R.id.rv_fm_collect)
    RecyclerView planRv;
    @BindView(R.id.refresh_fm_collect)
    ChildSuperSwipeRefreshLayout planRefresh;

    private MyCollectPlanAdapter planAdapter;
    /**
     * page is the last page requested, 0 before any; initNet increments it first, so the first
     * request is for page 1.
     */
    private int page = 0, total_page = 0, page_size = 20;

    public static final int REQUEST_CODE = 10;
    public static final int RESULT_CODE = 11;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setEmpty(R.layout.layout_list_default_empty_view)
                .setListEmptyViewTitle(R.id.tv_list_default_empty_view_title, "暂无收藏", R.mipmap.ic_trends_no_comments)
                .setListEmptyViewTipGone(R.id.tv_list_default_empty_view_tip);
        setFooterView(R.layout.layout_list_default_footer_view).setListFooterViewTitle(R.id.tv_list_default_footer_view_notice, "暂无更多内容");

        planAdapter = new MyCollectPlanAdapter();
        planRv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        planRv.setAdapter(planAdapter);
        planRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets 25dp of top spacing; every row gets 20dp below it and
                // 25dp on each side.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ScreenUtils.dp2px(25);
                }
                outRect.bottom = ScreenUtils.dp2px(20);
                outRect.left = ScreenUtils.dp2px(25);
                outRect.right = ScreenUtils.dp2px(25);
            }
        });
        initNet();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void someRefreshAndLoad() {
        planRefresh.setHeader(createHeaderView()).setFooter(createFooterView());
        planRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                planRefresh.REFRESH_ANIM_START = enable;
                if (!enable) {
                    FmMyCollectPlan.this.headerDefaultRefresh();
                }
            }

            @Override
            public void onRefresh() {
                // Resetting to page 0 makes initNet fetch page 1, whose reply replaces the list;
                // footers are dropped first, and the reply decides whether to show the no-more
                // footer again.
                page = 0;
                planAdapter.removeAllFooterView();
                initNet();
            }
        });
        planRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Hides the loading view once the last page has been reached.
                loadViewVisible(!LOAD_FINAL);
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }

            @Override
            public void onLoadMore() {
                // Relies on LOAD_FINAL from the previous load: once the last page has arrived, a
                // push just ends the load without a request.
                if (LOAD_FINAL) {
                    loadFinish(true);
                    return;
                }
                initNet();
            }
        });
    }

    /**
     * Advances page and fetches it; reqPage keeps the page number sent, so the callbacks can
     * ignore replies made stale by a refresh or a later load.
     */
    private void initNet() {
        page += 1;
        final int reqPage = page;
        RequestUtils.getCollectPlans(getActivity(), page, page_size, new MyObserver<CollectPlanBean>(getActivity(), FIRST_NET) {
            @Override
            public void onSuccessData(CollectPlanBean data) {
                super.onSuccessData(data);
                // Example: page is 3 when a refresh sets it to 1; the reply for page 3 then fails
                // this check and is discarded.
                if (reqPage != page) {
                    return;
                }
                FmMyCollectPlan.this.FIRST_NET = false;
                total_page = data.getTotal_page();
                // Page 1 replaces the list and later pages append; a null or empty first page
                // shows the empty view.
                if (page == 1) {
                    planAdapter.setList(data.getItems());
                    if (data.getItems() == null || data.getItems().size() == 0)
                        planAdapter.setEmptyView(getListEmptyView());
                } else {
                    planAdapter.addData(data.getItems());
                }
                // The footer is shown only when the last page is loaded and something is listed;
                // otherwise a footer that is present is removed.
                if (total_page == page && planAdapter.getData().size() != 0) {
                    planAdapter.setFooterView(getListFooterView());
                } else {
                    if (planAdapter.getFooterLayoutCount() != 0) {
                        planAdapter.removeFooterView(getListFooterView());
                    }
                }
                // Marks the list final only when this reply was the last page.
                loadFinish(total_page == page);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // Step back so a retry asks for the same page again.
                if (reqPage == page) {
                    page -= 1;
                }
                // An error never sets the final flag, so load-more stays available for a retry.
                loadFinish(false);
            }

        });
    }

    /**
     * Shared end of each load: it stores the final flag and stops both swipe animations.
     */
    private void loadFinish(boolean b) {
        this.LOAD_FINAL = b;
        planRefresh.setRefreshing(false);
        planRefresh.setLoadMore(false);
        viewRefreshLoadStop();
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        if (bean != null) {
            // Handles only the collect_cancel action sent from AcTrendPlanInfo to FmMyCollectPlan;
            // pos is used both to read the key from the data list and as the position passed to
            // notifyItemRemoved.
            if (bean.getFrom().equals("AcTrendPlanInfo") && bean.getTo().equals("FmMyCollectPlan") && bean.getAction().equals("collect_cancel")) {
                int pos = bean.getPos();
                // remove the plan whose share key matches the one at pos
                for (Iterator<CollectPlanBean.ItemsBean> iterator = planAdapter.getData().iterator(); iterator.hasNext(); ) {
                    CollectPlanBean.ItemsBean value = iterator.next();
                    if (value.getShare_key().equals(planAdapter.getData().get(pos).getShare_key())) {
                        // Removing through the iterator edits the adapter's list directly, so the
                        // adapter is told separately through notifyItemRemoved.
                        iterator.remove();
                        break;
                    }
                }
                planAdapter.notifyItemRemoved(pos);
                // An emptied list drops its footer and shows the empty view.
                if (planAdapter.getData().size() == 0) {
                    planAdapter.removeAllFooterView();
                    planAdapter.setEmptyView(getListEmptyView());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init, so no events reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
