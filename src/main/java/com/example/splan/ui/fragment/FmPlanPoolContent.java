/*
 * Shows one day of the plan as a page of FmPlan's pager, using the given date as both start and
 * end of RequestUtils.getDayPlan. The first returned day fills either the plan card and activity
 * list or the rest layout. Setup runs in onResume while IS_FIRST_LOAD is set, and loadFinally then
 * ends the refresh state and adds the list footer once. Pulling to refresh reloads the day and
 * posts refresh_calendar to FmPlan, and FmPlan calls dayPlanNet on the visible page after
 * AcDayPlan reports a change. Tapping an item child opens AcDayPlan unless the day lies before
 * today.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.PlanPoolDayBean;
import com.example.splan.coustom.view.TrainProgressView;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcDayPlan;
import com.example.splan.ui.activity.AcDayPlanShare;
import com.example.splan.ui.adapter.PlanPoolDayAdapter;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FmPlanPoolContent extends BaseFragment implements OnItemChildClickListener {
    @BindView(R.id.cl_scroll_plan_pool_content)
    ConstraintLayout planCl;
    @BindView(R.id.tv_plan_pool_content_day_title)
    TextView dayPlanTitleTv;
    @BindView(R.id.ll_plan_pool_content_rest)
    LinearLayout restLl;
    @BindView(R.id.tv_day_plan_pool_content_group_count)
    TextView groupCountTv;
    @BindView(R.id.iv_day_plan_pool_content_share)
    ImageView dayPlanShareIv;
    @BindView(R.id.tpv_plan_pool_content_progress)
    TrainProgressView progreseTpv;
    @BindView(R.id.rv_day_plan_pool_content)
    RecyclerView planRv;
    @BindView(R.id.nsv_plan_pool_content)
    NestedScrollView planNsv;
    @BindView(R.id.srl_plan_pool_cotent)
    ChildSuperSwipeRefreshLayout planRefresh;
    private PlanPoolDayAdapter poolDayAdapter;
    /**
     * Both hold the page's date, so every request asks for a one-day range.
     */
    private String endDate, startDate;
    /**
     * Weekday number from Utils.strToWeekNum; it is passed on to AcDayPlan.
     */
    private int day;
    private int pos;
    /**
     * Gates the one-time setup in onResume and is passed to MyObserver; only a successful load
     * clears it.
     */
    boolean IS_FIRST_LOAD = true;
    /**
     * Last day list from the server; only element 0 is read.
     */
    List<PlanPoolDayBean> poolDayBeans;

    /**
     * FmPlan's adapter uses this constructor, and startDate and endDate receive the same date.
     */
    public FmPlanPoolContent(String date, int day, int position) {
        this.endDate = date;
        this.startDate = date;
        this.day = day;
        this.pos = position;
    }

    /**
     * Used when the system recreates the fragment; init then restores the date and day from the
     * saved state.
     */
    public FmPlanPoolContent() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan_pool_content;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the date and day are saved; the position is not.
        outState.putString("date", startDate);
        outState.putInt("day", day);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Restores only when no constructor arguments were given, so a freshly built page keeps
        // its own date.
        if (startDate == null && savedInstanceState != null) {
            startDate = endDate = savedInstanceState.getString("date");
            day = savedInstanceState.getInt("day");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // IS_FIRST_LOAD becomes false only after a successful load, so after a failed first
        // request the next resume runs this setup again.
        if (IS_FIRST_LOAD) {
            setFooterView(R.layout.layout_list_default_footer_view)
                    .setListFooterViewTitle(R.id.tv_list_default_footer_view_notice, getString(R.string.plan_content_no_more));
            // Installs the pull-refresh header, footer and listeners before the first request.
            someRefreshAndLoad();
            poolDayAdapter = new PlanPoolDayAdapter(R.layout.item_plan_day);
            poolDayAdapter.setOnItemChildClickListener(this);
            planRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            planRv.setAdapter(poolDayAdapter);
            dayPlanNet();

            //滑动嵌套布局 滑动到底部 禁止下拉
            planNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Pull-to-refresh is disabled at the bottom of the scroll view and enabled
                    // elsewhere; for example, with height 800 and range 2000, scrollY 1200 gives
                    // 2000 >= 2000 and disables it.
                    if (scrollY + planNsv.getHeight() >= planNsv.computeVerticalScrollRange()) {
                        if (planRefresh.isEnabled()) {
                            planRefresh.setEnabled(false);
                        }
                    } else {
                        if (!planRefresh.isEnabled()) {
                            planRefresh.setEnabled(true);
                        }
                    }
                }
            });
            //分享
            dayPlanShareIv.setOnClickListener(v -> AcDayPlanShare.launch(getActivity(), startDate));
        }
    }


    /**
     * Public so that FmPlan can reload the visible page; success and error both end in
     * loadFinally, with true or false.
     */
    public void dayPlanNet() {
        RequestUtils.getDayPlan(getActivity(), startDate, endDate, new MyObserver<List<PlanPoolDayBean>>(getActivity(), IS_FIRST_LOAD) {
            @Override
            public void onSuccessData(List<PlanPoolDayBean> data) {
                super.onSuccessData(data);
                IS_FIRST_LOAD = false;
                poolDayBeans = data;

                // Null clears the list when nothing came back; otherwise the first day's activity
                // list is shown.
                poolDayAdapter.setList(data.isEmpty() || data.get(0) == null ? null : poolDayBeans.get(0).getTrain_list().getAct_list());

                // An empty answer, or a missing or empty activity list, shows the rest layout
                // instead of the plan.
                if (data.isEmpty() || data.get(0) == null || data.get(0).getTrain_list().getAct_list() == null || data.get(0).getTrain_list().getAct_list().size() == 0) {
                    planCl.setVisibility(View.GONE);
                    restLl.setVisibility(View.VISIBLE);
                } else {
                    // The plan card is filled only from the first returned day.
                    progreseTpv.setData(data.get(0).getDate(), data.get(0).getTrain_list().getComplete_rate());
                    groupCountTv.setText(data.get(0).getTrain_list().getGroup_sum() + " 组动作");
                    dayPlanTitleTv.setText(data.get(0).getTrain_list().getTitle());
                    planCl.setVisibility(View.VISIBLE);
                    dayPlanShareIv.setVisibility(View.VISIBLE);
                    restLl.setVisibility(View.GONE);
                }
                loadFinally(true);
            }

            @Override
            public void doOnError(BaseException error) {
                super.doOnError(error);
                loadFinally(false);
            }
        });
    }

    /**
     * 加载完成后相关处理
     */
    private void loadFinally(boolean flag) {
        // LOAD_FINAL records whether the last load succeeded.
        LOAD_FINAL = flag;
        planRefresh.setRefreshing(false);
        planRefresh.setLoadMore(false);
        viewRefreshLoadStop();
        // Checking the footer count stops repeated loads from stacking footers.
        if (poolDayAdapter.getFooterLayoutCount() == 0) {
            poolDayAdapter.addFooterView(getListFooterView());
        }
    }

    @Override
    protected void someRefreshAndLoad() {
        planRefresh.setHeaderView(createHeaderView());
        planRefresh.setFooterView(createFooterView());
        planRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads this day and asks FmPlan to reload the calendar range; FmPlan in turn
                // posts a course refresh.
                dayPlanNet();
                //通知更改日历
                EventBus.getDefault().post(new EventBean("refresh_calendar", "FmPlanPoolContent", "FmPlan"));
            }

            @Override
            public void onPullEnable(boolean enable) {
                // Remembers whether releasing now should start the refresh animation; when it
                // should not, the header returns to its default look.
                REFRESH_ANIM_START = enable;
                if (!enable) {
                    headerDefaultRefresh();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        planRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, starts the header animation if the last onPullEnable call allowed
                // it; returning false lets the layout still handle the touch.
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The date and train id come from the first returned day, whichever child was clicked. The
        // date string is parsed as an int, which throws on non-numeric text, and compared with
        // today's start stamp.
        String dateTime = poolDayBeans.get(0).getDate();
        int train_id = poolDayBeans.get(0).getTrain_list().getTrain_id();
        int addNum = Integer.parseInt(dateTime);
        long todayDate = TimeStampUtils.getDayStartStamp();
        // Earlier days are read-only and only show a toast; today and later days open AcDayPlan
        // for a result with this page's weekday number.
        if (addNum < todayDate) {
            ToastUtils.show(getActivity(), getString(R.string.historical_data_cannot_be_edited));
        } else {
            AcDayPlan.launchForResult(getActivity(), 2, day, train_id);
        }

    }
}
