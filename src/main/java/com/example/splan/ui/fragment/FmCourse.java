/*
 * Shows a course list under an auto-rotating banner, with shortcut buttons and a filter drawer
 * that narrows and sorts the list. init builds the views, then loads the first course page, the
 * banners and the filter options, and registers for EventBus events. The filter state is orderby
 * and search_ids, and every list request sends both. The drawer callbacks change that state and
 * reload from page 1. is_reset and the static backLists snapshot let options that were reset but
 * never confirmed be restored when the drawer hides. Pull-to-refresh clears all filters, and
 * push-to-load requests the next page until page reaches total_page.
 */
package com.example.splan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.splan.R;
import com.example.splan.bean.BannersBean;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.CourseBean;
import com.example.splan.bean.CourseSearchBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MySVTextView;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.coustom.view.vpbanner.SimpleTransformer;
import com.example.splan.coustom.view.vpbanner.VpBanner;
import com.example.splan.coustom.view.vpbanner.VpDotIndicator;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.activity.AcActionLibrary;
import com.example.splan.ui.activity.AcBannerWeb;
import com.example.splan.ui.activity.AcCommonAction;
import com.example.splan.ui.activity.AcCourseInfo;
import com.example.splan.ui.activity.AcRanklist;
import com.example.splan.ui.activity.AcStore;
import com.example.splan.ui.adapter.HomePageAdater;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgDrawer;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 课程
 */
public class FmCourse extends BaseFragment implements DgDrawer.OnResetListener, View.OnScrollChangeListener, DgDrawer.OnSureListener, DgDrawer.OnHideListener {
    public static final String FRAGMENT_RECOMMEND = "fragment_recommend";
    /**
     * 设置页面请求/回执code
     */
    public static final int SETTING_REQUEST_CODE = 101;
    /**
     * onActivityResult reloads the first page only when request 101 comes back with result 102.
     */
    public static final int SETTING_RESULT_CODE = 102;

    @BindView(R.id.srl_fm_course)
    ChildSuperSwipeRefreshLayout courseRefresh;
    @BindView(R.id.vb_course)
    VpBanner vpBanner;
    @BindView(R.id.vdi_course)
    VpDotIndicator dotIndicator;
    @BindView(R.id.mstv_course_collect_course)
    MySVTextView mstvCollect;
    @BindView(R.id.mstv_course_motion)
    MySVTextView mstvMotion;
    @BindView(R.id.mstv_course_common_action)
    MySVTextView mstvCommonAction;
    @BindView(R.id.rv_course)
    RecyclerView courseRv;
    @BindView(R.id.tv_course_filtrate)
    TextView filtrateTv;
    @BindView(R.id.cl_course_filter_top)
    ConstraintLayout clTop;
    @BindView(R.id.tv_course_filtrate_top)
    TextView filtrateTopTv;
    @BindView(R.id.view_top_bg)
    View shadowView;
    @BindView(R.id.ll_course_other)
    LinearLayout otherLl;
    @BindView(R.id.nsv_course)
    NestedScrollView scrollView;

    /**
     * Starts with no data; each response either replaces its items (page 1) or appends to them.
     */
    private HomePageAdater courseAdater;
    private List<BannersBean> bannersBeans = new ArrayList<>();
    private DgDrawer dgDrawer;

    /**
     * Set only by bannerFocusListener, once, on the first window focus change that happens while
     * it is still 0.
     */
    int banner_y = 0; //vb_courbanner距离屏幕顶部距离（手机顶端导航栏非app状态栏）
    /**
     * Set true when banners load and false when the banner request fails with no banners already
     * held.
     */
    boolean TOP_LINKAGE = true;//是否开启滑动联动  是true
    /**
     * Holds the last onPullEnable value; the touch listener reads it on finger-up to start the
     * refreshing header.
     */
    boolean REFRESH_ANIM_START = false; //刷新动画开始
    /**
     * Static, so it is shared by every instance. Reset sets it, and a confirm, a hide, or a pull
     * refresh clears it.
     */
    public static boolean is_reset = false;//选项是否在重置状态
    /**
     * "default" means no sort was picked; together with an empty search_ids it means no filter.
     */
    public String orderby = "default";
    private String search_ids = "";
    /**
     * Index 0 is always the local "排序" sort group inserted after the options response; resetAction
     * relies on that position.
     */
    List<CourseSearchBean> searchBeans = new ArrayList<>();
    /**
     * Snapshot taken by resetAction before the first reset in a series, and used by onHideListener
     * to undo an unconfirmed reset.
     */
    private static List<CourseSearchBean> backLists = new ArrayList<>();
    /**
     * page is the last page requested; initCourseNet increments it before sending and decrements
     * it on error. total_page comes from each list response.
     */
    private int page = 0, total_page = 0, page_size = 20;
    /**
     * True after a confirmed filter, false after a confirmed reset; it picks the empty-list
     * message.
     */
    private boolean IS_FILTRATE = false;//是否筛选过
    /**
     * Keeps the dot indicator on the same position as the banner.
     */
    private final ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            dotIndicator.setChecked(position);
        }
    };
    /**
     * Records where the banner sits on screen once the window has focus, when on-screen
     * coordinates can be read.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener bannerFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            if (banner_y == 0) {
                int[] local = new int[2];
                vpBanner.getLocationOnScreen(local);
                banner_y = local[1];//Banner的顶端距离屏幕顶端的高
            }
        }
    };

    /**
     * Sets up views, listeners and the drawer, then starts the first requests. EventBus
     * registration comes last and is paired with the unregister in onDestroy.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setEmpty(R.layout.layout_no_collect_course).setListEmptyViewLp(75);
        setFooterView(R.layout.footer_course_no_more);
        courseRefresh.setHeaderView(createHeaderView());
        courseRefresh.setFooterView(createFooterView());
        courseAdater = new HomePageAdater(R.layout.item_homepage_course, null);
        // A span count of 1 makes the grid a single column.
        courseRv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        courseRv.setAdapter(courseAdater);
        dgDrawer = new DgDrawer(getActivity());
        // Turns off nested scrolling for the scroll view; its scroll changes still reach
        // onScrollChange through the listener set next.
        scrollView.setNestedScrollingEnabled(false);
        scrollView.setOnScrollChangeListener(this);

        //排行榜
        mstvCollect.setMyIbClickListener(view -> {
            launch(AcRanklist.class);
        });
        //动作库
        mstvMotion.setMyIbClickListener(view -> {
            launch(AcActionLibrary.class);
        });
        //常用动作
        mstvCommonAction.setMyIbClickListener(view -> {
            // Common actions need a bound device. Without one, a dialog offers to open the store
            // page instead.
            if (SpCon.user().getBindDevice())
                launch(AcCommonAction.class);
            else {
                DgCheckUpgrade upgrade = new DgCheckUpgrade(getActivity(), 0);
                upgrade.show();
                upgrade.setCanceledOnTouchOutside(true);
                upgrade.setTitle("提示")
                        .setContent(getString(R.string.courseinfo_no_device_notice))
                        .setSingleBtnText("去购买")
                        .setOnUpgradeListener(() -> {
                            upgrade.dismiss();
                            AcStore.launch(getActivity(), SpCon.user().getStoreWebsitUrl(), false);
                        });
            }
        });

        // page is 0 here, so this requests page 1. Passing false to initCourseSearchNet also
        // fetches the banners.
        initCourseNet();
        initCourseSearchNet(false);//网络请求
        someRefreshAndLoad();
        EventBus.getDefault().register(this);
    }

    /**
     * Wires up the pull-refresh header, the push-to-load footer, and a touch listener that
     * finishes the pull gesture.
     */
    @Override
    protected void someRefreshAndLoad() {
        courseRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Returns to an unfiltered first page. page becomes 0, so initCourseNet asks for
                // page 1.
                LOAD_FINAL = false;
                is_reset = false;
                orderby = "default";
                search_ids = "";
                page = 0;
                initCourseNet();
                initCourseSearchNet(false);//网络请求
                // is_reset was just cleared, so resetAction snapshots the current options into
                // backLists before unchecking them.
                resetAction();
                filtrateTopTv.setTextColor(getResources().getColor(R.color.c_666666));
                filtrateTv.setTextColor(getResources().getColor(R.color.c_666666));
                EventBus.getDefault().post(new EventBean("refresh_from_course_plan"));
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // When the pull passes the release point, the header waits for finger-up;
                // otherwise it goes back to its default look.
                REFRESH_ANIM_START = enable;
                if (!enable) headerDefaultRefresh();
            }
        });
        courseRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With every page loaded (for example, total_page 3 and page 3), no request is
                // sent. A single "no more" footer is added and loading stops as final.
                if (total_page == page) {
                    if (courseAdater.getFooterLayoutCount() == 0)
                        courseAdater.addFooterView(getListFooterView());
                    loadFinally(true);
                } else {
                    initCourseNet();
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Once the last page is loaded, the loading view stays hidden.
                loadViewVisible(LOAD_FINAL ? false : true);
                if (!enable) {
                    headerDefaultRefresh();
                } else {
                    viewLoading(getFooterView());
                }
            }
        });
        courseRefresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only finger-up matters here. Returning false lets the refresh layout still
                // handle every touch.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (REFRESH_ANIM_START) {
                            viewRefreshing(getHeaderView());
                            REFRESH_ANIM_START = false;
                        }
                }
                return false;
            }
        });
    }

    /**
     * 获取Banner、课程筛选项 网络
     *
     * @param refresh 为true时不请求Banner
     */
    public void initCourseSearchNet(boolean refresh) {
        // Banners are fetched only when refresh is false. The search options request below always
        // runs.
        if (!refresh)
            RequestUtils.getBanners(getActivity(), new BaseObserver<List<BannersBean>>() {
                @Override
                public void onSuccessBean(List<BannersBean> b) {
                    super.onSuccessBean(b);
                    // The banner list is replaced, not merged. Banner and dots are hidden for an
                    // empty list, and the pager is only set up when banners exist.
                    TOP_LINKAGE = true;
                    bannersBeans.clear();
                    bannersBeans.addAll(b);
                    vpBanner.setVisibility(bannersBeans.size() > 0 ? View.VISIBLE : View.GONE);
                    dotIndicator.setVisibility(bannersBeans.size() > 0 ? View.VISIBLE : View.GONE);
                    if (bannersBeans.size() > 0) {
                        setAdapter();
                        courseRefresh.setPadding(0, 0, 0, 0);
                    }
                }

                @Override
                public void doOnError(BaseException error) {
                    super.doOnError(error);
                    // The fallback layout applies only when no earlier banners were kept. The
                    // refresh layout gets fresh params: width 0, wrap height, 90dp top margin.
                    if (bannersBeans.size() == 0) {
                        TOP_LINKAGE = false;
                        vpBanner.setVisibility(View.GONE);
                        dotIndicator.setVisibility(View.GONE);
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = ScreenUtils.dp2px(90);
                        courseRefresh.setLayoutParams(lp);
                    }
                }
            });
        RequestUtils.getCourseSearch(getActivity(), new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object b) {
                super.onSuccessBean(b);
                // The body is a map whose "search_list" entry is serialized back to JSON and
                // parsed into CourseSearchBean objects.
                Map map = (Map) b;
                String jsonString = JSONArray.toJSONString(map.get("search_list"));
                searchBeans = JSONArray.parseArray(jsonString, CourseSearchBean.class);

                // A local sort group goes at index 0, with its first child "默认" checked as the
                // default order.
                CourseSearchBean b2 = new CourseSearchBean();
                b2.setKey("course_sort");
                b2.setName("排序");
                b2.setCheck_type(1);
                List<ChildBean> chs = new ArrayList<>();
                chs.add(new ChildBean("默认", 1, "course_sort", true));
                chs.add(new ChildBean("按最新", 1, "course_sort", false));
                chs.add(new ChildBean("按热度", 1, "course_sort", false));
                b2.setChild(chs);
                searchBeans.add(0, b2);

                // Copies each group key onto its children, so every child carries the key of the
                // group it belongs to.
                for (int i = 0; i < searchBeans.size(); i++) {
                    for (int j = 0; j < searchBeans.get(i).getChild().size(); j++) {
                        searchBeans.get(i).getChild().get(j).setKey(searchBeans.get(i).getKey());
                    }
                }
                // Replaces the drawer's options with the freshly parsed list.
                dgDrawer.setData(searchBeans);
            }
        });
    }

    /**
     * 获取课程列表 网络
     */
    private void initCourseNet() {
        page++;
        RequestUtils.getCourseList(getActivity(), page, page_size, search_ids, orderby, new MyObserver<CourseBean>(getActivity(), FIRST_NET) {
            @Override
            public void onSuccessData(CourseBean b) {
                super.onSuccessData(b);
                FIRST_NET = false;
                total_page = b.getTotal_page();
                // Page 1 means a fresh list (first load, refresh or filter change), so items are
                // replaced and an empty result shows the empty view.
                if (page == 1) {
                    courseAdater.setList(b.getItems());
                    setListEmptyViewTip(R.id.tv_no_collect_course, IS_FILTRATE ?
                            getString(R.string.homepage_no_match_course_notice) :
                            getString(R.string.homepage_no_course), true);
                    if (b.getItems() == null || b.getItems().size() == 0) {
                        courseAdater.setEmptyView(getListEmptyView());
                        courseAdater.getEmptyLayout().setVisibility(View.VISIBLE);
                    }
                } else
                    courseAdater.addData(b.getItems());

                // The "no more" footer is added only on the last page, with items present, when no
                // footer exists. In every other case, an existing footer is removed.
                if (total_page == page && courseAdater.getData().size() != 0 && courseAdater.getFooterLayoutCount() == 0) {
                    courseAdater.setFooterView(getListFooterView());
                } else if (courseAdater.getFooterLayoutCount() != 0) {
                    courseAdater.removeFooterView(getListFooterView());
                }
                // LOAD_FINAL becomes true only when the page just loaded is the last one.
                loadFinally(total_page == page ? true : false);
            }

            @Override
            public void doOnError(BaseException error) {
                super.doOnError(error);
                // Rolls page back so the next attempt asks for the same page again.
                page--;
                loadFinally(false);
            }
        });
    }

    /**
     * Each successful banner response can call this again. Removing listeners before adding them
     * keeps one copy of each.
     */
    private void setAdapter() {
        vpBanner.removeOnPageChangeListener(bannerPageListener);
        vpBanner.addOnPageChangeListener(bannerPageListener);
        ViewTreeObserver observer = getRootView().getViewTreeObserver();
        observer.removeOnWindowFocusChangeListener(bannerFocusListener);
        observer.addOnWindowFocusChangeListener(bannerFocusListener);
        dotIndicator.setIndicators(bannersBeans.size(), Color.parseColor("#66ffffff"), Color.parseColor("#ff6ba800"));
        // Keeps every banner page in memory, one per banner.
        vpBanner.setOffscreenPageLimit(bannersBeans.size());
        vpBanner.setPageTransformer(true, new SimpleTransformer());
        vpBanner.setAdapter(new VpBanner.InfiPageAdapter<BannersBean>(bannersBeans) {
            @Override
            protected View onCreateItemView(ViewGroup container) {
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Each page is as wide as the screen and crops its image to fill it.
                lp.width = ScreenUtils.getScreenWidth(getActivity());
                iv.setLayoutParams(lp);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return iv;
            }

            @Override
            protected void onSet(ViewGroup vg, View v, BannersBean itemData, int position) {
                if (ImageView.class.isInstance(v)) {
                    GlideUtils.loadRoundImage(getActivity(), itemData.getImg_url(), (ImageView) v, 2);
                    v.setOnClickListener(view -> {
                        // Type 1 opens type_info as a web page when it is not blank. Type 2 parses
                        // type_info as a course id and opens that course.
                        if (itemData.getType() == 1) {//外链
                            if (!Cnv.emptys(itemData.getType_info()))
                                AcBannerWeb.launch(getActivity(), itemData.getType_info(), AcBannerWeb.class);
                        } else if (itemData.getType() == 2) {//课程
                            AcCourseInfo.launch(getActivity(), Integer.parseInt(itemData.getType_info()));
                        }
                    });
                }
            }
        });
        // Starts rotating the banners, with a delay of 3000 ms.
        vpBanner.startAutoLoop(3000);
    }

    /**
     * Pins the filter bar once the in-list filter text scrolls up to the pinned copy. Example: the
     * in-list text at y 200 and the pinned text at y 250 makes clTop visible.
     */
    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int[] filtrateLocation = new int[2];
        filtrateTv.getLocationOnScreen(filtrateLocation);
        int tv_y1 = filtrateLocation[1];
        int[] filtrateTopLocation = new int[2];
        filtrateTopTv.getLocationOnScreen(filtrateTopLocation);
        int tv_y2 = filtrateTopLocation[1];

        if (tv_y1 <= tv_y2) {
            if (clTop.getVisibility() == View.INVISIBLE)
                clTop.setVisibility(View.VISIBLE);
        } else {
            if (clTop.getVisibility() == View.VISIBLE)
                clTop.setVisibility(View.INVISIBLE);
        }
        // There is no shadow at scroll top or while the pinned bar is visible. Otherwise a bottom
        // shadow is shown.
        shadowView.setBackgroundResource(scrollY == 0 ? R.drawable.view_f5_bg :
                clTop.getVisibility() == View.VISIBLE ? R.drawable.view_f5_bg : R.drawable.view_bottom_shadow);

    }

    /**
     * The snapshot is taken only before the first reset. Repeated resets keep it, and
     * onHideListener can then restore it.
     */
    @Override
    public void onResetListener() {
        resetAction();
        is_reset = true;//解释：此时只是条目重置，内部“排序”条目选中还是原来的
    }

    /**
     * Applies the drawer choice. With nothing chosen and no reset pending, the drawer only closes.
     */
    @Override
    public void onSureListener(String orderby, String search_ids) {
        this.orderby = orderby;
        this.search_ids = search_ids;
        if (!is_reset && Cnv.equals("default", orderby) && Cnv.emptys(search_ids)) {//选项未选择
            dgDrawer.hide();
            return;
        }
        // A confirmed reset clears the drawer and goes back to default order with no ids, greying
        // both filter labels.
        if (is_reset) {
            IS_FILTRATE = false;
            dgDrawer.setAdapterClear();
            this.orderby = "default";
            this.search_ids = "";
            filtrateTopTv.setTextColor(getActivity().getResources().getColor(R.color.c_666666));
            filtrateTv.setTextColor(getActivity().getResources().getColor(R.color.c_666666));
        } else IS_FILTRATE = true;
        // is_reset is cleared before hide, so the restore in onHideListener does not undo this
        // confirm.
        is_reset = false;
        // true sets FIRST_NET and restarts from page 1 with the new orderby and search_ids.
        setParamsAndNet(true);
        dgDrawer.hide();
        // Both labels turn to the main color while a sort or a filter is active.
        if (!Cnv.equals(this.orderby, "default") || !Cnv.emptys(search_ids)) {
            filtrateTopTv.setTextColor(getActivity().getResources().getColor(R.color.main_color));
            filtrateTv.setTextColor(getActivity().getResources().getColor(R.color.main_color));
        }
    }

    @Override
    public void onHideListener() {
        // A reset that was never confirmed is undone: the options are rebuilt from backLists and
        // shown again in the drawer.
        if (is_reset) {//还原之前
            searchBeans = ((JSONArray) JSON.toJSON(backLists)).toJavaList(CourseSearchBean.class);
            dgDrawer.setAdapterList(searchBeans);
            is_reset = false;
        }
    }

    /**
     * Unchecks every option, except that the sort group at index 0 gets its first child checked.
     * It then pushes the list to the drawer.
     */
    private void resetAction() {
        //备份当前选项
        if (!is_reset) {
            backLists.clear();
            backLists = ((JSONArray) JSON.toJSON(searchBeans)).toJavaList(CourseSearchBean.class);
        }
        for (CourseSearchBean courseSearchBean : searchBeans) {//所有条目为空且排序默认
            if (searchBeans.indexOf(courseSearchBean) == 0) {
                for (int i = 0; i < courseSearchBean.getChild().size(); i++) {
                    ChildBean cb = courseSearchBean.getChild().get(i);
                    if (i == 0) cb.setChecked(true);
                    else cb.setChecked(false);
                }
                continue;
            }
            for (int i = 0; i < courseSearchBean.getChild().size(); i++) {
                ChildBean cb = courseSearchBean.getChild().get(i);
                cb.setChecked(false);
            }
        }
        if (dgDrawer != null)
            dgDrawer.setAdapterList(searchBeans);
    }

    /**
     * Both the in-list and the pinned filter texts open the same drawer. This fragment is attached
     * as its sure, reset and hide listener on each open.
     */
    @OnClick({R.id.tv_course_filtrate, R.id.tv_course_filtrate_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course_filtrate:
            case R.id.tv_course_filtrate_top://筛选
                dgDrawer.show();
                dgDrawer.setCanceledOnTouchOutside(true);
                dgDrawer.setOnSureListener(this).setOnResetListener(this).setOnHideListener(this);
                break;
        }
    }

    /**
     * 设置参数，并发起网络请求
     */
    public void setParamsAndNet(boolean isFirst) {
        page = 0;
        FIRST_NET = isFirst;
        initCourseNet();
    }

    /**
     * Stops both the refresh and the load-more animations, and records whether all pages are
     * loaded.
     */
    public void loadFinally(boolean isLoadFinal) {
        LOAD_FINAL = isLoadFinal;
        courseRefresh.setRefreshing(false);
        courseRefresh.setLoadMore(false);
        viewRefreshLoadStop();
    }

    /**
     * An evaluation refresh reloads page 1 and the filter options, but not the banners.
     */
    @Subscribe
    public void onEvent(EventBean eventBean) {
        if (eventBean == null) return;
        if (Cnv.equals(eventBean.getFrom(), "AcEvaluate") && Cnv.equals(eventBean.getAction(), "refresh_from_evaluate")) {
            setParamsAndNet(true);
            initCourseSearchNet(true);//网络请求
        }
        if (Cnv.equals(eventBean.getAction(), "course_collect_or_cancel")) {
            // A collect change updates only the first item whose course id matches, redraws it,
            // and stops.
            for (int i = 0; i < courseAdater.getData().size(); i++) {
                if (courseAdater.getData().get(i).getCourse_id() == eventBean.getId()) {
                    courseAdater.getData().get(i).setIs_collect(eventBean.getState() == 1 ? true : false);
                    courseAdater.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTING_REQUEST_CODE && resultCode == SETTING_RESULT_CODE)
            setParamsAndNet(true);
    }

    /**
     * Banner rotation resumes with the page. The analytics page name is FmHomePage's simple name.
     */
    @Override
    public void onResume() {
        if (vpBanner != null) vpBanner.resume();
        super.onResume();
        MobclickAgent.onPageStart(FmHomePage.class.getSimpleName());
    }

    @Override
    public void onPause() {
        // Pauses banner rotation and ends the same analytics page that onResume started.
        if (vpBanner != null) vpBanner.pause();
        super.onPause();
        MobclickAgent.onPageEnd(FmHomePage.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Unregisters the EventBus subscription made at the end of init.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }
}
