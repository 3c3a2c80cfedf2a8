/*
 * Pages through one kind of message with a counter. initNet raises page before each request and
 * lowers it again on failure, so after each reply page holds the last page loaded. A refresh sets
 * page to 0, so the next call fetches page 1 and replaces the list. total_page from each reply
 * decides whether more can be loaded, shown through the footer and the LOAD_FINAL flag that
 * loadFinally sets. tag selects the request and survives recreation through the saved state.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.R;
import com.example.splan.bean.MessageTotalBean;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.MsgCommonAdapter;

/**
 * One tab of the message centre: 0 likes and collects, 1 comments, 2 system messages; 20 a page,
 * with pull-to-refresh and push-to-load-more.
 */
public class FmMessageCenter extends BaseFragment {
    /**
     * Any value other than 0 and 1 requests system messages.
     */
    private int tag;
    private RecyclerView msgRv;
    private ChildSuperSwipeRefreshLayout msgRefresh;
    private MsgCommonAdapter msgAdapter;
    /**
     * page counts from 1 once loading starts; 0 means nothing is loaded yet or a refresh is about
     * to reload.
     */
    private int page = 0, total_page = 0;
    private final String page_size = "20";

    public FmMessageCenter(int tag) {
        this.tag = tag;
    }

    /**
     * Used when the system recreates the fragment; tag is then 0 until init reads it back from the
     * saved state.
     */
    public FmMessageCenter() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tag", tag);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before the adapter below is built, because the adapter is given tag.
            tag = savedInstanceState.getInt("tag");
        }
        msgRv = rootView.findViewById(R.id.rv_fm_collect);
        msgRefresh = rootView.findViewById(R.id.refresh_fm_collect);
        setEmpty(R.layout.layout_list_default_empty_view)
                .setListEmptyViewTitle(R.id.tv_list_default_empty_view_title, "暂无消息", R.mipmap.ic_no_match_course)
                .setListEmptyViewTipGone(R.id.tv_list_default_empty_view_tip);
        setFooterView(R.layout.layout_list_default_footer_view).setListFooterViewTitle(R.id.tv_list_default_footer_view_notice, "暂无更多内容");
        msgAdapter = new MsgCommonAdapter(R.layout.item_message_center, null, tag);
        msgRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        msgRv.setAdapter(msgAdapter);
        initNet();
    }

    private void initNet() {
        page += 1;
        // FIRST_NET is handed to the observer and cleared after the first success.
        MyObserver<MessageTotalBean> observer = new MyObserver<MessageTotalBean>(getActivity(), FIRST_NET) {
            @Override
            public void onSuccessData(MessageTotalBean data) {
                super.onSuccessData(data);
                FIRST_NET = false;
                total_page = data.getTotal_page();
                // Page 1 replaces the list, so a refresh drops the old items; later pages are
                // appended.
                if (page == 1) {
                    msgAdapter.setList(data.getItems());
                    if (data.getItems() == null || data.getItems().size() == 0)
                        msgAdapter.setEmptyView(getListEmptyView());
                } else {
                    msgAdapter.addData(data.getItems());
                }
                // Example: with total_page 3, after page 3 loads with items shown, the "no more"
                // footer is added. Before the last page, any footer left from earlier is removed.
                if (total_page <= page && msgAdapter.getData().size() != 0) {
                    msgAdapter.setFooterView(getListFooterView());
                } else if (msgAdapter.getFooterLayoutCount() != 0) {
                    msgAdapter.removeFooterView(getListFooterView());
                }
                // True when this was the last page, which makes onLoadMore stop without a request.
                loadFinally(total_page <= page);
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // Rolls the counter back so the next attempt asks for the same page again.
                page -= 1;
                loadFinally(false);
            }
        };
        if (tag == 0) {
            RequestUtils.getMessageZan(getActivity(), page, page_size, observer);
        } else if (tag == 1) {
            RequestUtils.getMessageComment(getActivity(), page, page_size, observer);
        } else {
            RequestUtils.getMessageSys(getActivity(), page, page_size, observer);
        }
    }

    @Override
    protected void someRefreshAndLoad() {
        msgRefresh.setHeader(createHeaderView()).setFooter(createFooterView());
        msgRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                msgRefresh.REFRESH_ANIM_START = enable;
                if (!enable) {
                    headerDefaultRefresh();
                }
            }

            @Override
            public void onRefresh() {
                // Clears the end flag and resets to page 0, so initNet loads page 1 afresh.
                LOAD_FINAL = false;
                page = 0;
                initNet();
            }
        });
        msgRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // The load view shows only while more pages remain.
                loadViewVisible(!LOAD_FINAL);
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }

            @Override
            public void onLoadMore() {
                // At the last page no request is sent; the indicators are stopped and the end flag
                // is set.
                if (total_page <= page) {
                    loadFinally(true);
                    return;
                }
                initNet();
            }
        });
    }

    private void loadFinally(boolean b) {
        // Stops both the refresh and the load-more indicators, whatever the outcome.
        LOAD_FINAL = b;
        msgRefresh.setRefreshing(false);
        msgRefresh.setLoadMore(false);
        viewRefreshLoadStop();
    }
}
