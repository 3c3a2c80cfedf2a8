/*
 * Hosts a sports statistics screen that swaps between five chart fragments, one per time-range
 * tab. It ties them to a pull-to-refresh container, a share button and an info dialog. init wires
 * the tabs, the share button and the query text. someRefreshAndLoad forwards pull-refresh and
 * push-load-more to whichever chart is current. Each chart reports back through callbacks:
 * loadFinallyListener stops the animations, onKjChangeListener stores the selected record and
 * shows its title, and onVpStateChangeListener trades page scrolling against refresh. The selected
 * tab index and the stored record are both handed to the share screen.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.SimpleBean;
import com.example.splan.bean.SportReportBeans;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.RankListTabLayout;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.ui.activity.AcSportShare;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 运动
* */
public class FmSport extends BaseFragment implements IFragmentGenerator, MyIbClickListener,
        OnLoadFinallyListener, RankListTabLayout.RankListTabClickListener, OnKjChangeListener, FmSportChart.onVpStateChangeListener {
    public static final String TAG = "FmSport";
    /**
     * Order matters: rankListTabClickListener indexes this array by tab position, and
     * onCreateFragmentWithTag matches tags against fixed positions.
     */
    public static String[] tabs = new String[]{"天", "周", "月", "年", "总"};

    /**
     * Returned by the scroll view's touch listener, so true consumes the touch and stops the page
     * from scrolling; it is set while a chart pager is being touched.
     */
    public boolean CAN_SCROLL = false;

    @BindView(R.id.mib_sport_share)
    MyImageButton sportShareMib;
    @BindView(R.id.cl_sport_sv_root)
    ConstraintLayout svRootCl;
    @BindView(R.id.tv_sport_query)
    TextView sportQueryTv;
    private FmSportChart dayFragment;
    private FmSportChart weekFragment;
    private FmSportChart monthFragment;
    private FmSportChart yearFragment;
    private FmSportChart totalFragment;

    @BindView(R.id.srl_sport)
    ChildSuperSwipeRefreshLayout sportRefresh;
    @BindView(R.id.tab_sport)
    RankListTabLayout sportTab;

    @BindView(R.id.view_sport_shadow)
    View shadowView;
    @BindView(R.id.tv_sport_tag)
    TextView sportTagTv;
    @BindView(R.id.sv_sport)
    NestedScrollView sportSv;
    @BindView(R.id.cl_sport_top)
    ConstraintLayout sportTopCl;

    /**
     * HTML body for the info dialog, describing the duration, power, heat and total-weight
     * figures.
     */
    private String sport_query = "<html><body style=font-size:14sp>"
            + "<font size='16sp';color='#232323'><size>时长</size></font><br/>" +
            "所选时间范围内，运动的累计时长<br/><br/>" +
            "<font size='16sp';color='#232323'><size>功耗</size></font><br/>" +
            "所选时间范围内，实际产生的功耗值，由硬件设备根据实际训练时的拉出长度，使用重量等进行计算、统计而来。<br/><br/>" +
            "<font size='16sp';color='#232323'><size>热耗</size></font><br/>" +
            "所选时间范围内，由公式进行估算产生的热耗值<br/><br/>" +
            "<font size='16sp';color='#232323'><size>总重量</size></font><br/>" +
            "所选时间范围内，进行训练的总重量值，由硬件设备统计得来。 </p></body></html>";

    private List<SimpleBean> behavoirs = new ArrayList<>();
    /**
     * Set by onPullEnable once the pull passes the refresh threshold; read and reset on ACTION_UP
     * so the refreshing animation starts once per gesture.
     */
    boolean REFRESH_ANIM_START = false;
    /**
     * Starts at 0 to match the day tab shown by init; it is passed to the share screen.
     */
    int last_index = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        tryAutoConfigFragmentGenerator();

        // Shows the day tab first, which agrees with last_index starting at 0.
        doSwitchFragmentWithTag(tabs[0]);

        sportTab.setTabs(tabs);
        sportTab.setTabClickListener(this);
        sportShareMib.setMyIbClickListener(this);

        sportQueryTv.setOnClickListener(v -> {
            // The dialog is shown first and then filled in; its single button only dismisses it.
            final DgCheckUpgrade dialog = new DgCheckUpgrade(getActivity(), 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            //单个按钮
            dialog.setTitle("数据说明")
                    .setContents(sport_query)
                    .setSingleBtnText(getString(R.string.sure))
                    .setOnUpgradeListener(() -> dialog.dismiss());
        });
        sportSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a chart pager is dragged, consuming the touch here keeps the outer scroll
                // view from scrolling along with it.
                return CAN_SCROLL;
            }
        });
    }

    @Override
    protected void someRefreshAndLoad() {
        sportRefresh.setHeaderView(createHeaderView());
        sportRefresh.setFooterView(createFooterView());
        sportRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (behavoirs != null) {
                    behavoirs.clear();
                }
                // The cast holds because onCreateFragmentWithTag only creates FmSportChart
                // instances.
                if (getmCurFragment() != null) ((FmSportChart) getmCurFragment()).setRefreshing();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                REFRESH_ANIM_START = enable;
                // When the pull drops back below the threshold, the header returns to its idle
                // look.
                if (!enable) headerDefaultRefresh();
            }
        });
        sportRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (getmCurFragment() != null) ((FmSportChart) getmCurFragment()).setLoadMore();
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

                // The footer stays visible only while more data may follow; LOAD_FINAL comes from
                // loadFinallyListener.
                loadViewVisible(!LOAD_FINAL);
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }
        });
        sportRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (REFRESH_ANIM_START) {
                        viewRefreshing(getHeaderView());
                        REFRESH_ANIM_START = false;
                    }
                }
                // Returning false lets the refresh layout still handle the touch itself.
                return false;
            }
        });
    }

    //加载动态Fragment
    @Override
    public Fragment onCreateFragmentWithTag(String fragmentTag) {
        // Unknown tags return null. Type codes passed to each chart are day 1, week 2, month 3,
        // year 5 and total 4. The total chart gets no pager-state listener, so touching its pager
        // does not toggle scrolling or refresh.
        Fragment fragment = null;
        if (fragmentTag.equals(tabs[0])) {
            dayFragment = new FmSportChart(1);
            dayFragment.setOnKclChangeListener(this);
            dayFragment.setOnLoadFinallyListener(this);
            dayFragment.setOnVpStateChangeListener(this);
            fragment = dayFragment;
        } else if (fragmentTag.equals(tabs[1])) {
            weekFragment = new FmSportChart(2);
            weekFragment.setOnKclChangeListener(this);
            weekFragment.setOnLoadFinallyListener(this);
            weekFragment.setOnVpStateChangeListener(this);
            fragment = weekFragment;
        } else if (fragmentTag.equals(tabs[2])) {
            monthFragment = new FmSportChart(3);
            monthFragment.setOnKclChangeListener(this);
            monthFragment.setOnLoadFinallyListener(this);
            monthFragment.setOnVpStateChangeListener(this);
            fragment = monthFragment;
        } else if (fragmentTag.equals(tabs[3])) {
            yearFragment = new FmSportChart(5);
            yearFragment.setOnKclChangeListener(this);
            yearFragment.setOnLoadFinallyListener(this);
            yearFragment.setOnVpStateChangeListener(this);
            fragment = yearFragment;
        } else if (fragmentTag.equals(tabs[4])) {
            //全部
            totalFragment = new FmSportChart(4);
            totalFragment.setOnKclChangeListener(this);
            totalFragment.setOnLoadFinallyListener(this);
            fragment = totalFragment;
        }
        return fragment;
    }

    //运动分享
    @Override
    public void IbClickListener(View v) {
        switch (v.getId()) {
            case R.id.mib_sport_share:
                // The share screen gets the tab index, the last record from onKjChangeListener and
                // two chart bitmaps, indices 0 and 1.
                FmSportChart fragment = (FmSportChart) getmCurFragment();
                AcSportShare.launch(getActivity(), last_index, recordBean,
                        fragment.getChartBitmap(0),
                        fragment.getChartBitmap(1));
                break;
            default:
                break;
        }
    }

    //刷新动画监听
    @Override
    public void loadFinallyListener(int position, boolean isFinal) {
        // Both the refresh and load-more animations are stopped because either may have triggered
        // the load.
        LOAD_FINAL = isFinal;
        sportRefresh.setRefreshing(false);
        sportRefresh.setLoadMore(false);
        viewRefreshLoadStop();
        // After the last page loads, the scroll root gets 260dp of bottom padding; otherwise the
        // padding is removed.
        svRootCl.setPadding(0, 0, 0, LOAD_FINAL ? ScreenUtils.dp2px(260) : 0);
    }

    //TAB切换监听
    @Override
    public void rankListTabClickListener(RankListTabLayout tabLayout, int last_index) {
        // The parameter shadows the field, hence this. For example, clicking the third tab gives
        // 2, then "月", then the month chart.
        this.last_index = last_index;
        doSwitchFragmentWithTag(tabs[last_index]);
    }

    SportReportBeans.RecordBean recordBean;

    @Override
    public void onKjChangeListener(SportReportBeans.RecordBean bean) {
        // A null record is ignored, so the previous record and title stay in place.
        if (bean == null) {
            return;
        }
        this.recordBean = bean;
        sportTagTv.setText(bean.getTitle());
    }

    //vp滑动监听
    @Override
    public void onVpStateChangeListener(boolean isTouch) {
        CAN_SCROLL = isTouch;
        // While a pager is touched, the page scroll is blocked and pull refresh is disabled; both
        // are restored when isTouch is false.
        sportRefresh.setEnabled(!isTouch);
    }

    @Override
    public int getFragmentContainerId(String fragmentTag) {
        // Every tab's fragment goes into the same container, so switching tabs replaces what it
        // shows.
        return R.id.fl_sport;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport;
    }
}
