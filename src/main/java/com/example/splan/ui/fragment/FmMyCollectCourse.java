/*
 * Shows the user's collected courses as a paged single-column list with pull-to-refresh and
 * push-to-load-more. init prepares the empty and footer views, the adapter and the spacing,
 * requests the first page and registers for EventBus events. someRefreshAndLoad wires the swipe
 * layout so that a pull restarts from page one and a push fetches the next page through initNet.
 * The page counter is shared by the request callbacks and both listeners, and each reply is
 * checked against the page it asked for. Collect and cancel events remove or restore a single row
 * without refetching.
 */
package com.example.splan.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.CourseBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.MyCollectCourseAdapter;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FmMyCollectCourse extends BaseFragment {
    @BindView(R.id.rv_fm_collect)
    RecyclerView courseRv;
    @BindView(R.id.refresh_fm_collect)
    ChildSuperSwipeRefreshLayout courseRefresh;

    private MyCollectCourseAdapter courseAdapter;
    /**
     * page is the last page requested, 0 before any; initNet increments it before sending, so the
     * first request asks for page 1, and total_page is taken from each accepted reply.
     */
    private int page = 0, total_page = 0, page_size = 20;
    /**
     * Holds the row most recently removed by a cancel event so that a later collect event for the
     * same course can put it back; only one row is kept, and a new removal overwrites it.
     */
    CourseBean.ItemsBean lastDelItemBean = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The empty and footer views are built once here and are later fetched through
        // getListEmptyView and getListFooterView when the adapter needs them.
        setEmpty(R.layout.layout_list_default_empty_view)
                .setListEmptyViewTitle(R.id.tv_list_default_empty_view_title, "暂无收藏", R.mipmap.ic_no_match_course)
                .setListEmptyViewTipGone(R.id.tv_list_default_empty_view_tip);
        setFooterView(R.layout.layout_list_default_footer_view).setListFooterViewTitle(R.id.tv_list_default_footer_view_notice, "暂无更多内容");

        courseAdapter = new MyCollectCourseAdapter();
        // A grid with a span count of 1 lays the items out as a single column.
        courseRv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        courseRv.setAdapter(courseAdapter);
        courseRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets top spacing, so the list starts 20dp down, while every
                // row gets 20dp on each side.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ScreenUtils.dp2px(20);
                }
                outRect.left = ScreenUtils.dp2px(20);
                outRect.right = ScreenUtils.dp2px(20);
            }
        });
        initNet();
        // This registration is balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Advances page and fetches it; requestPage keeps the number that was sent, so the callbacks
     * can tell whether a refresh or another load has moved page on since.
     */
    private void initNet() {
        page += 1;
        final int requestPage = page;
        RequestUtils.getCollectList(getActivity(), page, page_size, "", new MyObserver<CourseBean>(getActivity(), FIRST_NET) {
            @Override
            public void onSuccessData(CourseBean data) {
                super.onSuccessData(data);
                // Drops stale replies: with page at 2, a load-more sends page 3; if the user then
                // refreshes, page becomes 1, and when the page-3 reply arrives 3 != 1, so it is
                // ignored.
                if (requestPage != page) {
                    return;
                }
                // Cleared after the first accepted reply, so later observers are built with false.
                FmMyCollectCourse.this.FIRST_NET = false;
                total_page = data.getTotal_page();
                // Page 1 replaces the whole list, as after a refresh, and later pages append; a
                // null or empty first page shows the empty view.
                if (page == 1) {
                    courseAdapter.setList(data.getItems());
                    if (data.getItems() == null || data.getItems().size() == 0)
                        courseAdapter.setEmptyView(getListEmptyView());
                } else {
                    courseAdapter.addData(data.getItems());
                }
                // The no-more footer appears only when the last page is loaded and the list is not
                // empty; otherwise any footer present is removed, for example after a refresh that
                // reveals further pages.
                if (total_page == page && courseAdapter.getData().size() != 0) {
                    courseAdapter.setFooterView(getListFooterView());
                } else {
                    if (courseAdapter.getFooterLayoutCount() != 0) {
                        courseAdapter.removeFooterView(getListFooterView());
                    }
                }
                // Passes true only when this reply was the last page, which is what onLoadMore and
                // onPushEnable later read through LOAD_FINAL.
                loadFinally(total_page == page);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // Rolls back only if no newer request has replaced this one, so the next initNet
                // asks for the same page again.
                if (requestPage == page) {
                    page -= 1;
                }
                // An error never marks the list as final, which leaves load-more available for a
                // retry.
                loadFinally(false);
            }
        });
    }


    @Override
    protected void someRefreshAndLoad() {
        courseRefresh.setHeader(createHeaderView()).setFooter(createFooterView());
        courseRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                courseRefresh.REFRESH_ANIM_START = enable;
                if (!enable) {
                    FmMyCollectCourse.this.headerDefaultRefresh();
                }
            }

            @Override
            public void onRefresh() {
                // Clearing the final flag and resetting page to 0 makes initNet fetch page 1,
                // whose reply replaces the list.
                LOAD_FINAL = false;
                page = 0;
                initNet();
            }
        });
        courseRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Hides the footer's loading view once LOAD_FINAL is set, so a push at the end
                // shows no spinner.
                loadViewVisible(!LOAD_FINAL);
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }

            @Override
            public void onLoadMore() {
                // When the last known page is already loaded, no request is sent; the footer is
                // added if absent and the push ends at once.
                if (total_page == page) {
                    if (courseAdapter.getFooterLayoutCount() == 0) {
                        courseAdapter.addFooterView(getListFooterView());
                    }
                    loadFinally(true);
                    return;
                }
                initNet();
            }
        });

    }

    /**
     * Shared end of each load: it records whether the last page was reached and stops both the
     * refresh and the load-more animations.
     */
    private void loadFinally(boolean b) {
        this.LOAD_FINAL = b;
        courseRefresh.setRefreshing(false);
        courseRefresh.setLoadMore(false);
        viewRefreshLoadStop();
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        // Only the course collect or cancel action is handled; any other event is ignored.
        if (bean != null && Cnv.equals(bean.getAction(), "course_collect_or_cancel")) {
            //需过滤执行： 当[已收藏]且需要由[取消收藏]变为[收藏]需操作
            //根据状态判断添加或者删除
            //0-取消 1- 收藏
            int state = bean.getState();
            if (state == 1) {
                // Restores a row only if it is the one removed last here, and inserts it at the
                // top rather than at its earlier place.
                if (null != lastDelItemBean && lastDelItemBean.getCourse_id() == bean.getId()) {
                    courseAdapter.addData(0, lastDelItemBean);
                    lastDelItemBean = null;
                }
            } else {
                // Scans for the first row with the event's course id; only that row is removed and
                // remembered before the method returns.
                for (int i = 0; i < courseAdapter.getData().size(); i++) {
                    if (courseAdapter.getData().get(i).getCourse_id() == bean.getId()) {
                        lastDelItemBean = courseAdapter.getData().get(i);
                        courseAdapter.remove(lastDelItemBean);
                        // When the last row goes, the footer is removed and the empty view shown,
                        // matching an empty first page.
                        if (0 == courseAdapter.getData().size()) {
                            courseAdapter.removeAllFooterView();
                            courseAdapter.setEmptyView(getListEmptyView());
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the destroyed fragment receives no further events.
        EventBus.getDefault().unregister(this);
    }

}
