/*
 * Shows the user's plan as a calendar strip above a pager of per-day pages. Data comes from
 * RequestUtils.getPlanInfo into initNet, which rebuilds the pager, refreshes the calendar, or
 * replaces one calendar entry. The pager and SPlanCalendarView are kept in step both ways: page
 * changes call notifyClick and switchPos, and calendar clicks set the pager item. Results from
 * AcPlanPool and EventBus events trigger reloads, and FIRST_NET decides whether the pager adapter
 * is rebuilt. The top buttons open the pool, reminder and share screens, and
 * SwitchFragmentListener hands tab navigation to the host.
 */
package com.example.splan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.PlanInfoBean;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MySTextView;
import com.example.splan.coustom.view.OnCalendarItemClickListener;
import com.example.splan.coustom.view.SPlanCalendarView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcPlanPool;
import com.example.splan.ui.activity.AcPlanPoolShare;
import com.example.splan.ui.activity.AcPlanRemind;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * In init this class registers itself as the click listener of the three MySTextView buttons and
 * as the calendar's item listener, so both callback interfaces are handled here.
 */
public class FmPlan extends BaseFragment implements MyIbClickListener, OnCalendarItemClickListener {
    @BindView(R.id.ll_plan_default)
    LinearLayout defaultLl;
    @BindView(R.id.mstv_plan_create)
    MySTextView createPlanMtv;
    @BindView(R.id.cl_plan_top_title)
    ConstraintLayout titleCl;
    @BindView(R.id.tv_plan_title)
    TextView titleTv;
    @BindView(R.id.iv_plan_edit)
    ImageView editIv;
    @BindView(R.id.iv_plan_share)
    ImageView shareIv;
    @BindView(R.id.iv_plan_remind)
    ImageView remindIv;
    @BindView(R.id.spcv_plan)
    SPlanCalendarView calendarView;
    @BindView(R.id.vp_plan)
    ViewPager2 planVp;
    @BindView(R.id.mstv_plan_to_find)
    MySTextView toFindMtv;
    @BindView(R.id.mstv_plan_to_course)
    MySTextView toCourseMtv;
    /**
     * Set from the pool screen's result; when true, the next full load shows the generated-plan
     * toast once and clears the flag.
     */
    private boolean IS_POOL_NOTIFY = false;
    /**
     * Pager position when the current drag began, or -1 between drags; it is compared on idle to
     * detect a step across pages 6/7 or 13/14.
     */
    private int oldPosition;
    private boolean PLAN_USED = false;//plan_used 是否使用过计划
    private boolean plan_can_share = false;//是否可以分享
    private String plan_not_share_tip = "";//不可分享的提示语
    /**
     * Initial page returned by calendarView.setDatas on a rebuild; the pager opens on it.
     */
    private int default_pos;
    /**
     * Day entries of the last full load; pager pages and the refresh_vp event look them up by
     * pager position.
     */
    private List<PlanInfoBean.PlanContent> planContents;

    /**
     * The host must set this before the find or course buttons are clicked, since IbClickListener
     * calls it directly.
     */
    private SwitchFragmentListener switchFragmentListener;

    public void setSwitchFragmentListener(SwitchFragmentListener switchFragmentListener) {
        this.switchFragmentListener = switchFragmentListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Loads the full range with ALL true; the pager only receives its adapter once this answer
        // arrives, because FIRST_NET decides that in initNet.
        initNet(TimeStampUtils.getLastMonday(), TimeStampUtils.getNextSunDay(), true);
        //修改viewpage的滑动参数
        try {
            // Reaches ViewPager2's inner RecyclerView by reflection and multiplies its touch slop
            // by 7, so a drag must travel seven times farther before paging starts; for example, a
            // slop of 8 px becomes 56 px. Any exception is printed and the default slop stays.
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(planVp);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int mTouchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, mTouchSlop * 7);//7为滑动灵敏度
        } catch (Exception e) {
            e.printStackTrace();
        }
        //viewpager滑动切换时同步日历的选择子项
        planVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Last selected page; it stays 0 until the first onPageSelected call and is read when
            // scrolling settles.
            private int position;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                this.position = position;
                // Mirrors the selected page into the calendar selection.
                calendarView.notifyClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The page at drag start is compared with the page once scrolling is idle.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    oldPosition = position;
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Example: a drag from page 7 that settles on 6 gives position < oldPosition
                    // and matches (6,7), so switchPos(false) runs. A fling from 5 that settles on
                    // 7 matches neither pair and leaves the calendar as it is, so only single
                    // steps across the 6/7 or 13/14 boundaries switch it.
                    if (position != oldPosition) {
                        if (position < oldPosition) {//向左滑动 下滑日历
                            if ((position == 6 && oldPosition == 7) || (position == 13 && oldPosition == 14)) {
                                calendarView.switchPos(false);
                            }
                        } else {//向右滑动 上滑日历
                            if ((position == 7 && oldPosition == 6) || (position == 14 && oldPosition == 13)) {
                                calendarView.switchPos(true);
                            }
                        }
                    }
                    // No baseline until the next drag starts, so page changes without a drag
                    // do not move the calendar.
                    oldPosition = -1;
                }
            }
        });
        calendarView.setOnCalendarItemClickListener(this); //点击item切换viewpager
        createPlanMtv.setMyIbClickListener(this);
        toFindMtv.setMyIbClickListener(this);
        toCourseMtv.setMyIbClickListener(this);
        // Paired with unregister in onDestroy; from here on, onEvent receives posted EventBeans.
        EventBus.getDefault().register(this);
    }


    /**
     * ALL true reloads the whole range and the pager, while ALL false expects a one-day range and
     * only swaps that day's calendar entry. Results arrive later in onSuccessData, so callers
     * cannot rely on the views having changed when this returns.
     */
    private void initNet(String startDate, String endDate, boolean ALL) {
        RequestUtils.getPlanInfo(getActivity(), startDate, endDate, new MyObserver<PlanInfoBean>(getActivity(), FIRST_NET) {
            @Override
            public void onSuccessData(PlanInfoBean data) {
                super.onSuccessData(data);
                // The flags are stored first so that the click handlers and calendar clicks see
                // the latest server state.
                PLAN_USED = data.isPlan_used();
                plan_can_share = data.isPlan_can_share();
                plan_not_share_tip = data.getPlan_not_share_tip();
                //判断首页展示
                if (PLAN_USED) {//true 已使用  默认
                    titleCl.setVisibility(View.VISIBLE);
                    defaultLl.setVisibility(View.GONE);
                    planVp.setVisibility(View.VISIBLE);
                } else {
                    titleCl.setVisibility(View.GONE);
                    defaultLl.setVisibility(View.VISIBLE);
                    planVp.setVisibility(View.GONE);
                }

                if (ALL) {
                    // Kept for the pager's createFragment and for the refresh_vp handler, which
                    // both index it by position.
                    planContents = data.getPlan_content();
                    //关闭计划列表后
                    if (IS_POOL_NOTIFY) {
                        ToastUtils.show(getActivity(), "计划已生成");//只有从计划池关闭的结果 才会弹此提示
                        IS_POOL_NOTIFY = false;
                    }

                    titleTv.setText(data.getPlan_name());
                    // FIRST_NET is true on the first load and after a pool result or a use_plan
                    // event; only then is a new adapter set, which discards the old pages.
                    if (FIRST_NET) {
                        default_pos = calendarView.setDatas(data.getPlan_content(), data.isPlan_used());
                        // The drag baseline starts at the default page.
                        oldPosition = default_pos;
                        planVp.setAdapter(new FragmentStateAdapter(getActivity()) {
                            @Override
                            public Fragment createFragment(int position) {
                                // Reads planContents when the page is created, so pages built
                                // after a later full load use the newer list; getItemCount below
                                // stays tied to this load's data.
                                int dayOfWeek = Utils.strToWeekNum(planContents.get(position).getDate_week());
                                return new FmPlanPoolContent(planContents.get(position).getDate(), dayOfWeek, position);
                            }

                            @Override
                            public int getItemCount() {
                                return data.getPlan_content().size();
                            }

                            @Override
                            public long getItemId(int position) {
                                // Ids equal positions, so the adapter tags each page fragment as
                                // "f" plus its position, which onEvent relies on to find the
                                // visible page.
                                return position;
                            }
                        });
                        // Keeps one neighbouring page alive on each side.
                        planVp.setOffscreenPageLimit(1);
                        planVp.setCurrentItem(default_pos);

                    } else {
                        // Later full loads keep the adapter and only refresh the calendar around
                        // the current page.
                        calendarView.refreshData(data.getPlan_content(), planVp.getCurrentItem());
                    }
                    // Cleared after every full load, so the next full load refreshes in place
                    // unless something resets it.
                    FIRST_NET = false;
                } else {
                    // With ALL false the response covers one day, so its first entry replaces that
                    // day in the calendar; the response must hold at least one entry.
                    calendarView.replaceData(data.getPlan_content().get(0));
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A notify_all of true means the plan was regenerated: FIRST_NET is reset so initNet
        // rebuilds the pager and shows the toast. Otherwise only a changed title is copied to the
        // header.
        if (requestCode == AcPlanPool.REQUEST_CODE && resultCode == AcPlanPool.RESULT_CODE) {
            IS_POOL_NOTIFY = data.getBooleanExtra("notify_all", false);
            String poolTitle = data.getStringExtra("title");
            if (IS_POOL_NOTIFY) {
                FIRST_NET = true;
                initNet(TimeStampUtils.getLastMonday(), TimeStampUtils.getNextSunDay(), FIRST_NET);
            } else if (!Cnv.equals(poolTitle, titleTv.getText().toString())) {//计划名称修改了 刷新顶部布局
                titleTv.setText(poolTitle);
            }
        }
    }

    @OnClick({R.id.iv_plan_edit, R.id.iv_plan_remind, R.id.iv_plan_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plan_edit:
                // Opens the pool screen for a result so that onActivityResult can reload or
                // retitle; the create button uses the same launch.
                Intent intent = new Intent(getActivity(), AcPlanPool.class);
                intent.putExtra("day", 0);
                startActivityForResult(intent, AcPlanPool.REQUEST_CODE);
                break;
            case R.id.iv_plan_remind:
                launch(AcPlanRemind.class);
                break;
            case R.id.iv_plan_share:
                // Sharing is gated by the server flag from the last load; otherwise the server's
                // tip is shown.
                if (plan_can_share) {
                    launch(AcPlanPoolShare.class);
                } else {
                    ToastUtils.show(getActivity(), plan_not_share_tip);
                }
                break;
        }
    }


    @Override
    public void IbClickListener(View v) {
        switch (v.getId()) {
            case R.id.mstv_plan_create:
                Intent intent = new Intent(getActivity(), AcPlanPool.class);
                intent.putExtra("day", 0);
                startActivityForResult(intent, AcPlanPool.REQUEST_CODE);
                break;
            case R.id.mstv_plan_to_find:
                // Tab switching is delegated to the host through switchFragmentListener.
                switchFragmentListener.switchToFindFragment();
                break;
            case R.id.mstv_plan_to_course:
                switchFragmentListener.switchToCourseFragment();
                break;
        }
    }

    @Override
    public void calendarItemClickListener(int position, String date, int week) {
        // Calendar clicks are ignored until the server reports the plan as used, because the pager
        // is hidden until then.
        if (!PLAN_USED) {
            return;
        }
        // Setting the item fires onPageSelected, which echoes the position back through
        // calendarView.notifyClick.
        planVp.setCurrentItem(position);
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        if (bean != null && bean.getTo() != null && bean.getTo().equals("FmPlan")) {
            //刷新vp下的当前布局
            if (bean.getAction().equals("refresh_vp") && bean.getFrom().equals("AcDayPlan")) {
                // Refreshes only the day on screen. initNet with ALL false swaps that calendar
                // entry, and the visible page is found in the activity's fragment manager by its
                // "f" plus position tag, then reloads its own list.
                String currentDataStamp = planContents.get(planVp.getCurrentItem()).getDate();
                initNet(currentDataStamp, currentDataStamp, false);
                //更新planpoolcontent中的数据
                FmPlanPoolContent planPoolContent = (FmPlanPoolContent) getActivity().getSupportFragmentManager().findFragmentByTag("f" + planVp.getCurrentItem());
                planPoolContent.dayPlanNet();
            }
            //刷新日历 显示进度变化
            if (bean.getAction().equals("refresh_calendar") && bean.getFrom().equals("FmPlanPoolContent")) {
                //注意刷新的日期范围
                initNet(TimeStampUtils.getLastMonday(), TimeStampUtils.getNextSunDay(), true);
                EventBus.getDefault().post(new EventBean("refresh_from_course_plan"));//并且更新课程
            }
            //使用计划
            if (bean.getAction().equals("use_plan")) {
                // Using a plan rebuilds the pager, the same way a regenerated-plan pool result
                // does.
                FIRST_NET = true;
                initNet(TimeStampUtils.getLastMonday(), TimeStampUtils.getNextSunDay(), FIRST_NET);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host to switch to the find or course tab.
     */
    public interface SwitchFragmentListener {
        void switchToCourseFragment();

        void switchToFindFragment();
    }
}
