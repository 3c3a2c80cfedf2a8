/*
 * Presents a paged, filterable library of training actions and lets the user pick one or several,
 * depending on how it was started. init reads mode flags from the launch extras and requests the
 * filter options. That response fills the body-part column and the equipment strip, then calls
 * initSearchNet, which loads action pages into a two-column list: header rows are added on page 1
 * and plain items are appended on later pages. Part taps, equipment taps, search and cancel reset
 * page to 0 and reload through initSearchNet. In multi-select day-plan mode, chosenBeanList and
 * each part's num and chosen_act_ids track selections; notifyNumTv and the cart dialog callbacks
 * keep them in step, and sureAct returns the joined ids.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.splan.R;
import com.example.splan.bean.ActListBean;
import com.example.splan.bean.ActParamsBean;
import com.example.splan.bean.ActSearchBean;
import com.example.splan.coustom.view.LibrarySearchView;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.SoftKeyBoardListener;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.ContentAdapter;
import com.example.splan.ui.adapter.EquipAdapter;
import com.example.splan.ui.adapter.PartAdapter;
import com.example.splan.ui.dialog.DgActCart;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the child-click listener for all three adapters (content, part, equipment), as the cart
 * dialog's listener for delete, clear and confirm, and as the search view's listener for search,
 * cancel and clear.
 */
public class AcActionLibraryForCommon extends AcUiBase implements OnItemChildClickListener,
        DgActCart.OnCartOperateListener, LibrarySearchView.searchCancelListener {

    @BindView(R.id.lsv_action_library_top)
    LibrarySearchView searchView;
    @BindView(R.id.rv_action_library_part)
    RecyclerView partRv;
    @BindView(R.id.rv_action_library_equip)
    RecyclerView equipRv;
    /**
     * Used here only for push-up load-more, as set up in someRefreshAndLoad. It starts disabled,
     * the content list's scroll listener enables it while the list is away from its top, and a
     * fresh first-page load disables it again.
     */
    @BindView(R.id.refresh_action_library)
    ChildSuperSwipeRefreshLayout actRefresh;
    @BindView(R.id.rv_action_library_content)
    RecyclerView contentRv;
    /**
     * Failure layout shown only when a search request fails with no network, or with a connect
     * error or timeout. errorMtv inside it retries through initSearchNet with the current
     * equipment filter; because the failure rolled page back, the retry asks for the same page
     * again.
     */
    @BindView(R.id.ll_item_action_library_data_error)
    LinearLayout searchFailLl;
    @BindView(R.id.mtv_action_library_connect_error)
    MyTextView errorMtv;
    /**
     * Bottom bar holding the count, the cart tag and the confirm button. init shows it only in
     * day-plan mode without replace, and notifyNumTv and onCartCleanListener switch its look
     * between the empty and non-empty states.
     */
    @BindView(R.id.cl_action_library_bottom)
    ConstraintLayout bottomCl;
    @BindView(R.id.mtv_action_library_sure)
    MyTextView sureMtv;
    @BindView(R.id.iv_action_library_bottom_tag)
    ImageView actNumTagIv;
    @BindView(R.id.cl_action_library_bottom_tag)
    ConstraintLayout actNumTagCl;
    @BindView(R.id.tv_action_library_num)
    TextView actNumTv;


    /**
     * *************************重要*************************
     * 主页面Adapter
     * *************************重要*************************
     */
    private ContentAdapter contentAdapter;
    /**
     * 部位adapter
     */
    private PartAdapter partAdapter;
    /**
     * 器械adapter
     */
    private EquipAdapter equipAdapter;
    /**
     * 初始页码 第一次页码为1 所以这里设置为0
     */
    int page = 0;
    /**
     * 总页数
     */
    int total_page;
    /**
     * 单页数据量
     */
    int page_size = 20;
    /**
     * 1: 动作切换 2: 动作管理库
     */
    int from = 1;
    /**
     * 用户id
     */
    int user_id = SpCon.user().getUserId();
    /**
     * 部位名称
     */
    String group_name = "全部";
    /**
     * 部位id
     */
    String group_id = "0";
    /**
     * 常用动作id
     */
    String common_action_ids = "";
    /**
     * 器械id
     */
    List<Integer> equip_ids = new ArrayList<>();
    /**
     * 滚动状态
     */
    int new_state = 0;

    /**
     * 是否新建动作Or动作替换
     */
    private boolean IS_ADD = false;
    /**
     * 日计划
     */
    private boolean IS_DAY_PLAN = false;
    /**
     * 是否替换
     */
    private boolean IS_REPLACE = false;
    /**
     * 是否搜索
     */
    private boolean IS_SEARCH = false;
    /**
     * 是否动作切换
     */
    boolean IS_ACTION_SWITCH = false;
    /**
     * 键盘状态标识
     */
    private boolean KEYBOARD_SHOWING = false;
    /**
     * 要搜索的key_word
     */
    private String key_word = "";
    /**
     * 当前所选部位的下标
     */
    private int partCurrentIndex = 0;
    /**
     * 选择的动作集合
     */
    private List<ActListBean.ItemsBean> chosenBeanList = new ArrayList<>();
    /**
     * 组合参数
     */
    int length_max,
            length_min;
    /**
     * Combination params read from the intent in init; weight_max is null when that extra was not
     * given. They are copied, together with the lengths above and time_stamp, into the
     * ActParamsBean built when an action is tapped outside day-plan mode.
     */
    String weight_max;
    int weight_unit;
    int pack_id;
    /**
     * 动作管理页面ADD
     *
     * @param weight_unit 重量单位
     * @param length_min  最小长度
     * @param length_max  最大长度
     * @param weight_max  最大重量
     * @param pack_id     组合id
     */
    public static void launch(Activity activity, int weight_unit, int length_min, int length_max, String weight_max, int pack_id) {
        // Opens the library with is_add set, so a tapped action goes on to AcActionParams.launch
        // instead of being returned; action_switch makes init send from = 1.
        if (activity != null) {
            Intent intent = new Intent(activity, AcActionLibraryForCommon.class);
            intent.putExtra("weight_unit",weight_unit);
            intent.putExtra("length_min",length_min);
            intent.putExtra("length_max",length_max);
            intent.putExtra("weight_max",weight_max);
            intent.putExtra("pack_id",pack_id);
            intent.putExtra("is_add", true);
            intent.putExtra("action_switch", true);
            activity.startActivity(intent);
        }
    }
    /**
     * 动作管理页面选择动作并返回结果
     *
     * @param weight_unit 重量单位
     * @param length_min  最小长度
     * @param length_max  最大长度
     * @param weight_max  最大重量
     * @param pack_id     组合id
     * @param time_stamp  时间戳
     */
    public static void launchForResult(Activity activity, int weight_unit, int length_min, int length_max, String weight_max, int pack_id,long time_stamp) {
        // Starts the library for a result with is_add false. A tapped action is packed into an
        // ActParamsBean, returned under "bean" with AcActionParams.RESULT_CODE, and the screen
        // closes; time_stamp travels through into that bean.
        if (activity != null) {
            Intent intent = new Intent(activity, AcActionLibraryForCommon.class);
            intent.putExtra("weight_unit",weight_unit);
            intent.putExtra("length_min",length_min);
            intent.putExtra("length_max",length_max);
            intent.putExtra("weight_max",weight_max);
            intent.putExtra("pack_id",pack_id);
            intent.putExtra("time_stamp",time_stamp);
            intent.putExtra("is_add", false);
            intent.putExtra("action_switch", true);
            activity.startActivityForResult(intent, AcActionParams.REQUEST_CODE);
        }
    }

    /**
     * 日计划选择动作 !IS_REPLACE时可多选
     *
     * @param is_replace 动作替换
     */
    public static void launchForResult(Activity activity, boolean is_replace, int no_selectable_max) {
        // Day-plan flow with AcDayPlan's request code; sureAct answers with its result code,
        // "act_ids" and "is_replace".
        if (activity != null) {
            Intent intent = new Intent(activity, AcActionLibraryForCommon.class);
            intent.putExtra("is_day_plan", true);
            intent.putExtra("is_replace", is_replace);
            intent.putExtra("act_max", no_selectable_max);
            activity.startActivityForResult(intent, AcDayPlan.REQUEST_CODE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_library;
    }

    /**
     * Reads the mode flags and combination params from the intent, configures the three lists and
     * their spacing, then asks for the filter options. The first action page is requested only
     * from that response, after the part list is filled, because initSearchNet and the day-plan
     * marking read partAdapter's data.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        /*************************************************************************************
         * 设置虚页面view
         *************************************************************************************/
        setEmpty(R.layout.layout_no_collect_course)
                .setListEmptyViewTitle(R.id.tv_no_collect_course, "无结果", R.mipmap.ic_no_action_library);
        // Footer row shown under the last page; its 250dp bottom margin leaves room below the
        // final cards.
        setFooterView(R.layout.footer_course_no_more)
                .setListFooterViewTitle(R.id.tv_course_no_more, "全部动作加载完毕");
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = ScreenUtils.dp2px(250);
        getListFooterView().setLayoutParams(params);

        IS_ADD = getIntent().getBooleanExtra("is_add", false);
        IS_ACTION_SWITCH = getIntent().getBooleanExtra("action_switch", false);
        IS_REPLACE = getIntent().getBooleanExtra("is_replace", false);
        IS_DAY_PLAN = getIntent().getBooleanExtra("is_day_plan", false);
        // from is sent unchanged to getCourseActList. It is 1 when started through either
        // combination launcher, which set action_switch, and 2 for the day-plan launcher, which
        // does not.
        from = IS_ACTION_SWITCH ? 1 : 2;

        weight_unit = getIntent().getIntExtra("weight_unit",0);
        length_min = getIntent().getIntExtra("length_min",0);
        length_max = getIntent().getIntExtra("length_max",0);
        weight_max = getIntent().getStringExtra("weight_max");
        pack_id = getIntent().getIntExtra("pack_id",0);
        time_stamp = getIntent().getLongExtra("time_stamp",0);

        actRefresh.setEnabled(false);

        // The bottom bar and the 44dp bottom padding on the content and part lists appear
        // together, only for day-plan multi-select; with replace, or outside day plan, all three
        // are removed.
        bottomCl.setVisibility(IS_DAY_PLAN && !IS_REPLACE ? View.VISIBLE : View.GONE);
        actRefresh.setPadding(0, 0, 0, IS_DAY_PLAN && !IS_REPLACE ? ScreenUtils.dp2px(44) : 0);
        partRv.setPadding(0, 0, 0, IS_DAY_PLAN && !IS_REPLACE ? ScreenUtils.dp2px(44) : 0);

        //部位adapter
        partAdapter = new PartAdapter(R.layout.item_action_library_part, IS_DAY_PLAN, IS_REPLACE);
        // Part and equipment taps reach onItemChildClick, which tells the adapters apart by
        // reference.
        partAdapter.setOnItemChildClickListener(this);
        // A one-span grid lays the parts out as a single vertical column.
        partRv.setLayoutManager(new GridLayoutManager(this, 1));
        partRv.setAdapter(partAdapter);


        //器械adpater
        equipAdapter = new EquipAdapter(R.layout.item_action_library_equip);
        equipAdapter.setOnItemChildClickListener(this);
        equipRv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        equipRv.setAdapter(equipAdapter);
        equipRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if (parent.getChildLayoutPosition(view) == 0) {
                    //第一个需要左间距10
                    outRect.left = ScreenUtils.dp2px(10);
                }
            }
        });

        //动作adapter
        contentAdapter = new ContentAdapter(IS_DAY_PLAN);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Rows of item type 1 are the text headers built on page 1 (the search total, "最常选择" and
        // "其他选择"). They take both spans and sit alone on a row, while action cards take one span
        // each, two per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (contentAdapter.getData().get(position).getItemType() == 1)
                    return 2;
                else
                    return 1;
            }
        });
        contentRv.setLayoutManager(manager);
        contentAdapter.setOnItemChildClickListener(this);
        contentRv.setAdapter(contentAdapter);
        //取消动画
        ((SimpleItemAnimator) contentRv.getItemAnimator()).setSupportsChangeAnimations(false);

        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The latest scroll state is kept so onScrolled can tell a finger drag from a
                // fling or settle.
                new_state = newState;
                //手势唤起刷新
                actRefresh.setEnabled(contentRv.canScrollVertically(-1));

                // Whenever scrolling stops, the equipment strip is shown again, undoing the hide
                // done during a drag in onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    equipRv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The equipment strip is hidden only while the finger is dragging and dy is
                // negative, that is, while the list moves back toward its top.
                if (new_state == RecyclerView.SCROLL_STATE_DRAGGING && dy <= 3) {
                    //手指拖动时隐藏器械栏
                    if (dy < 0)
                        equipRv.setVisibility(View.GONE);
                }
            }
        });

        partRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The first part gets 15dp above it and the last part gets 270dp below it,
                // measured against the current size of partAdapter's data. A list of one part gets
                // only the top gap, because the first branch wins.
                if (parent.getChildLayoutPosition(view) == 0)
                    //第一个需要顶部间距15
                    outRect.top = ScreenUtils.dp2px(15);
                else if (parent.getChildLayoutPosition(view) == partAdapter.getData().size() - 1)
                    outRect.bottom = ScreenUtils.dp2px(270);
            }
        });

        if (equipRv.getItemDecorationCount() == 0)
        equipRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                if (parent.getChildLayoutPosition(view) == 0)
                    //第一个需要左间距10
                    outRect.left = ScreenUtils.dp2px(10);
            }
        });

        // The response carries both the part and the equipment options. The part list is set, and
        // the first action page requested, only when muscle groups are present; the equipment
        // strip is filled independently of that.
        RequestUtils.getCourseActSearch(this, new BaseObserver<ActSearchBean>() {
            @Override
            public void onSuccessBean(ActSearchBean dataBean) {
                super.onSuccessBean(dataBean);

                if (dataBean != null) {
                    //部位
                    if (dataBean.getMuscle_groups() != null) {
                        //手动添加“全部”项
                        dataBean.getMuscle_groups().add(0, new ActSearchBean.MuscleGroupsBean(0, 0, "全部", true));

                        // The "全部" entry inserted just above has id 0 and is selected, matching
                        // the initial group_name "全部", group_id "0" and partCurrentIndex 0.
                        // notifyNumTv files selections made while searching under this index-0
                        // entry.
                        partAdapter.setList(dataBean.getMuscle_groups());

                        initSearchNet(false);
                    }
                    //器械
                    if (dataBean.getEquip_types() != null)
                        equipAdapter.setList(dataBean.getEquip_types());
                }
            }
        });


        /*************************************************************************************
         * 底部条按钮
         *************************************************************************************/
        actNumTagCl.setEnabled(false);
        // The cart tag starts disabled and is enabled by notifyNumTv once at least one action is
        // chosen. The dialog is handed chosenBeanList and reports back through onCartDelListener,
        // onCartCleanListener and onCartSureListener.
        actNumTagCl.setOnClickListener(view -> {
            DgActCart dgActCart = new DgActCart(this, chosenBeanList);
            dgActCart.show();
            dgActCart.setCartDelListener(this);
        });


        /*************************************************************************************
         * 搜索功能
         *************************************************************************************/
        searchView.setSearchCancelListener(this);


        /*************************************************************************************
         * 确认选择
         *************************************************************************************/
        sureMtv.setMyIbClickListener(view -> sureAct());


        /*************************************************************************************
         * 空态/主容器/搜索失败页
         *************************************************************************************/
        errorMtv.setMyIbClickListener(view -> initSearchNet(equip_ids.size() != 0));


        /*************************************************************************************
         * 监听键盘状态
         *************************************************************************************/
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                KEYBOARD_SHOWING = true;
            }

            @Override
            public void keyBoardHide(int height) {
                KEYBOARD_SHOWING = false;
                // When the keyboard closes with an empty search box and no search running, the
                // cancel button is clicked programmatically. That path ends in
                // onSearchCancelListener and reloads the list for the current filters.
                if (!IS_SEARCH && Cnv.emptys(searchView.getSearchEt().getText().toString()))
                    searchView.getCancelTv().performClick();
            }
        });

    }

    /**
     * Holds the content list's current decoration so setItemDecoration can remove it before adding
     * a new one; without that, each first-page load would stack another set of offsets.
     */
    RecyclerView.ItemDecoration itemDecoration = null;

    /**
     * Gives every card 10dp on the left and bottom, and 64dp on top for the first visual row. With
     * headers (search mode or has_tag), position 0 is a full-width header, so only it is offset.
     * Otherwise cards 0 and 1 share the first row and both get 64dp, or only position 0 does when
     * the list holds a single row.
     */
    private void setItemDecoration(boolean has_tag) {

        if (itemDecoration != null)
            contentRv.removeItemDecoration(itemDecoration);

        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                //每项左、下间距均为10
                outRect.left = ScreenUtils.dp2px(10);
                outRect.bottom = ScreenUtils.dp2px(10);


                //标题间距
                if (IS_SEARCH || has_tag) {
                    //top值为64
                    if (parent.getChildLayoutPosition(view) == 0)
                        outRect.top = ScreenUtils.dp2px(64);

                } else {

                    if (contentAdapter.getData().size() > 1) {
                        if (parent.getChildLayoutPosition(view) == 0
                                || parent.getChildLayoutPosition(view) == 1)
                            outRect.top = ScreenUtils.dp2px(64);
                    } else {
                        if (parent.getChildLayoutPosition(view) == 0)
                            outRect.top = ScreenUtils.dp2px(64);
                    }

                }
            }
        };
        contentRv.addItemDecoration(itemDecoration);
    }

    /**
     * 请求动作搜索
     */
    private void initSearchNet(boolean has_equip) {
        // page is incremented before the request, so the first call after a reset to 0 asks for
        // page 1. Every failure branch that rolls back decrements it again, so page stays equal to
        // the last page loaded. has_equip true blanks common_action_ids so that the equipment
        // filter is sent alone.
        page++;
        if (has_equip)
            //筛选器械时不传常用动作id
            common_action_ids = "";
        else
            common_action_ids = Utils.getReportActionIds(user_id, group_name, Integer.parseInt(group_id));
        // While searching, the part id, the equipment ids and the common ids are all sent empty,
        // so only key_word filters. Otherwise group_id, the comma-joined equip_ids and the common
        // ids computed just above go along.
        RequestUtils.getCourseActList(this, page, page_size, from,
                IS_SEARCH ? "" : group_id,   //当搜索时，置空部位id
                IS_SEARCH ? "" : Utils.jointParams(equip_ids),
                key_word, IS_SEARCH ? "" : common_action_ids,
                new MyObserver<ActListBean>(this, FIRST_NET) {
                    @Override
                    public void onSuccessData(ActListBean dataBean) {
                        super.onSuccessData(dataBean);

                        searchFailLl.setVisibility(View.GONE);

                        if (dataBean != null) {

                            // total_page drives both the footer decision below and whether
                            // load-more fetches again.
                            total_page = dataBean.getTotal_page();

                            if (dataBean.getItems() != null) {

                                // Page 1 rebuilds the list. Example without search: 3 top actions
                                // and 20 items give 最常选择, the 3 top actions, 其他选择, then the 20
                                // items, 25 rows in all. In search mode the total header replaces
                                // both titles and goes first when items exist.
                                if (page == 1) {

                                    // has_tag is taken from the server's top list before any
                                    // header rows are added to it, so it counts real top actions
                                    // only.
                                    boolean has_tag = dataBean.getTop_actlist().size() != 0;

                                    if (IS_SEARCH) {
                                        if (dataBean.getItems() != null && dataBean.getItems().size() > 0) {
                                            ActListBean.ItemsBean item = new ActListBean.ItemsBean("搜索结果共" + dataBean.getTotal() + "个", 1);
                                            dataBean.getTop_actlist().add(0, item);
                                        }
                                    } else {//非搜索
                                        if (dataBean.getTop_actlist() != null && dataBean.getTop_actlist().size() > 0) {
                                            ActListBean.ItemsBean item = new ActListBean.ItemsBean("最常选择", 1);
                                            dataBean.getTop_actlist().add(0, item);
                                            if (dataBean.getItems().size() > 0) {
                                                ActListBean.ItemsBean item1 = new ActListBean.ItemsBean("其他选择", 1);
                                                dataBean.getTop_actlist().add(item1);
                                            }
                                        }
                                    }

                                    dataBean.getTop_actlist().addAll(dataBean.getItems());

                                    // In day-plan mode every row is stamped with the current
                                    // part's id, and marked selected when that part's
                                    // chosen_act_ids holds its act id. Actions picked earlier
                                    // under this part therefore show as checked after the list
                                    // reloads.
                                    if (IS_DAY_PLAN) {
                                        for (ActListBean.ItemsBean bean : dataBean.getTop_actlist()) {
                                            bean.setPart_id(partAdapter.getData().get(partCurrentIndex).getId());

                                            if (partAdapter.getData().get(partCurrentIndex).getChosen_act_ids() != null
                                                    && partAdapter.getData().get(partCurrentIndex).getId() == bean.getPart_id()
                                                    && partAdapter.getData().get(partCurrentIndex).getChosen_act_ids().contains(String.valueOf(bean.getAct_id()))) {
                                                bean.setSelect(true);
                                            }
                                        }
                                    }


                                    contentAdapter.setList(dataBean.getTop_actlist());

                                    setItemDecoration(has_tag);

                                    // Once FIRST_NET has been cleared by an earlier page-1 load, a
                                    // new page 1 also shows the equipment strip, disables the
                                    // swipe layout and jumps back to the top.
                                    if (!FIRST_NET) {
                                        equipRv.setVisibility(View.VISIBLE);
                                        actRefresh.setEnabled(false);
                                        contentRv.scrollToPosition(0);
                                    }
                                    FIRST_NET = false;
                                } else {
                                    // Later pages append only the plain items; header rows are
                                    // built on page 1 only.
                                    contentAdapter.addData(dataBean.getItems());
                                }
                            }


                            /*************************************************************************************
                             * 空态视图设置
                             *************************************************************************************/
                            if (dataBean.getTop_actlist() == null || dataBean.getTop_actlist().size() == 0 && dataBean.getItems() == null
                                    || dataBean.getItems().size() == 0) {
                                contentAdapter.setEmptyView(getListEmptyView());
                            }

                            //最后一页才加载底部视图
                            if (total_page == page && contentAdapter.getData().size() != 0)
                                contentAdapter.setFooterView(getListFooterView());
                            else
                                //非最后一页移除底部view
                                if (contentAdapter.getFooterLayoutCount() != 0)
                                    contentAdapter.removeFooterView(getListFooterView());

                            // Ends the load-more animation, passing whether the last page has been
                            // reached. Just above, the no-more footer is attached only when the
                            // last page is loaded and the list is non-empty; for example
                            // total_page 3 with page 3. On any other page an attached footer is
                            // taken off.
                            loadFinally(actRefresh, total_page == page);
                        }
                    }

                    // Outside search, the only effects are rolling back page and ending the
                    // loading animation; the current list stays visible. During search, the list
                    // and its header, footer and empty view are wiped, and the failure layout is
                    // shown.
                    @Override
                    public void noNet() {

                        //非搜索不显示 网络错误页
                        if (!IS_SEARCH) {
                            if (page > 0) page--;
                            loadFinally(actRefresh, false);
                            return;
                        }

                        if (page > 0) page--;
                        //搜索失败时显示
                        contentAdapter.removeAllHeaderView();
                        contentAdapter.removeAllFooterView();
                        contentAdapter.removeEmptyView();
                        contentAdapter.getData().clear();
                        contentAdapter.notifyDataSetChanged();
                        searchFailLl.setVisibility(View.VISIBLE);
                    }

                    // Handled like noNet, except that during search only connect errors and
                    // timeouts roll page back and show the failure layout. Any other reason during
                    // search changes neither page nor the views.
                    @Override
                    public void onException(BaseObserver.ExceptionReason reason) {

                        //非搜索不显示 网络错误页
                        if (!IS_SEARCH) {
                            if (page > 0) page--;
                            loadFinally(actRefresh, false);
                            return;
                        }

                        if (reason == BaseObserver.ExceptionReason.CONNECT_ERROR
                                || reason == BaseObserver.ExceptionReason.CONNECT_TIMEOUT) {
                            if (page > 0) page--;
                            //搜索失败时显示
                            contentAdapter.removeAllHeaderView();
                            contentAdapter.removeAllFooterView();
                            contentAdapter.removeEmptyView();
                            contentAdapter.getData().clear();
                            contentAdapter.notifyDataSetChanged();
                            searchFailLl.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /*************************************************************************************
     * 刷新加载
     *************************************************************************************/
    @Override
    protected void someRefreshAndLoad() {
        // Load-more on push: at the last page it only makes sure the footer is present and ends
        // loading with no more data. Otherwise it requests the next page with the current
        // equipment filter flag.
        super.someRefreshAndLoad();
        actRefresh.setFooterView(createFooterView());
        actRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (total_page == page) {
                    if (contentAdapter.getFooterLayoutCount() == 0)
                        contentAdapter.addFooterView(getListFooterView());
                    loadFinally(actRefresh, true);
                } else
                    initSearchNet(equip_ids.size() == 0 ? false : true);
            }

            // Adjusts the pushed footer's look through base-class helpers: the default look until
            // the push passes the load threshold, the loading look once it does.
            @Override
            public void onPushEnable(boolean enable) {
                //修改view可见性
                loadViewVisible();
                // 达到加载条件后 对footerview的处理
                // 未达到加载条件
                if (!enable)
                    headerDefaultRefresh();
                    // 达到加载条件
                else
                    viewLoading(getFooterView());
            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
    }


    /**
     * Keeps chosenBeanList, each part's num and chosen_act_ids, and the bottom bar in step.
     * is_cart false means a tap in the list, with is_check as the new selection state. is_cart
     * true means a removal from the cart dialog, which may concern a part other than the one on
     * screen. Entries are matched on act id plus part id, so the same action picked under two
     * parts counts twice.
     */
    private void notifyNumTv(boolean is_cart, boolean is_check, ActListBean.ItemsBean bean) {
        if (!is_cart) {
            //搜索时勾选使用首个部位，取消时使用该动作所属部位
            int partIndex = IS_SEARCH ? (is_check ? 0 : Math.max(0, partIndexOf(bean.getPart_id()))) : partCurrentIndex;
            // The part index comes from the line above. Example: while searching, checking an
            // action files it under index 0 (全部). Unchecking looks up the part id stored on the
            // bean, and if no part has that id, partIndexOf returns -1, which is clamped to 0.
            ActSearchBean.MuscleGroupsBean part = partAdapter.getData().get(partIndex);
            if (is_check) {
                bean.setPart_id(part.getId());
                chosenBeanList.add(bean);
                part.setNum((part.getNum() + 1));
                part.getChosen_act_ids().add(String.valueOf(bean.getAct_id()));
            } else {
                Iterator<ActListBean.ItemsBean> iterator = chosenBeanList.iterator();
                while (iterator.hasNext()) {
                    ActListBean.ItemsBean actionBean = iterator.next();
                    if (actionBean.getAct_id() == bean.getAct_id()
                            && actionBean.getPart_id() == bean.getPart_id()) {
                        iterator.remove();
                        if (part.getChosen_act_ids().contains(String.valueOf(bean.getAct_id())))
                            part.getChosen_act_ids().remove(String.valueOf(bean.getAct_id()));
                        // num is floored at 0, so repeated removals never drive the count
                        // negative.
                        part.setNum(part.getNum() > 0 ? part.getNum() - 1 : 0);
                    }
                }
            }
            //刷新当前部位
            partAdapter.notifyItemChanged(partIndex);

        } else {
            Iterator<ActListBean.ItemsBean> iterator = chosenBeanList.iterator();
            while (iterator.hasNext()) {
                ActListBean.ItemsBean actionBean = iterator.next();
                if (actionBean.getAct_id() == bean.getAct_id()
                        && actionBean.getPart_id() == bean.getPart_id()) {
                    iterator.remove();
                }
            }
            // The part is found by id rather than by index, because the removed action may belong
            // to any part, not just the selected one.
            for (ActSearchBean.MuscleGroupsBean it : partAdapter.getData()) {
                if (it.getId() == bean.getPart_id() && it.getChosen_act_ids().contains(String.valueOf(bean.getAct_id()))) {
                    it.getChosen_act_ids().remove(String.valueOf(bean.getAct_id()));
                    it.setNum(it.getNum() > 0 ? it.getNum() - 1 : 0);
                    //刷新该动作所属部位
                    partAdapter.notifyItemChanged(partAdapter.getData().indexOf(it));
                }
            }


        }

        //显示已选动作数
        actNumTv.setText(String.valueOf(chosenBeanList.size()));

        // These two checks switch the bar to gray and disabled at zero selections, or to green and
        // enabled otherwise. drawEquals skips the switch when the background already matches, so
        // repeated calls in the same state change nothing.
        if (chosenBeanList.size() == 0
                && !Cnv.drawEquals(this, actNumTv.getBackground(), R.mipmap.ic_act_library_bottom_gray_bg)) {
            actNumTv.setBackgroundResource(R.mipmap.ic_act_library_bottom_gray_bg);
            actNumTagIv.setImageResource(R.mipmap.ic_act_library_bottom_dark_tag);
            sureMtv.setForEnable(false);
            actNumTagCl.setEnabled(false);
        }
        if (chosenBeanList.size() != 0
                && !Cnv.drawEquals(this, actNumTv.getBackground(), R.mipmap.ic_act_library_bottom_green_bg)) {
            actNumTv.setBackgroundResource(R.mipmap.ic_act_library_bottom_green_bg);
            actNumTagIv.setImageResource(R.mipmap.ic_act_library_bottom_light_tag);
            sureMtv.setForEnable(true);
            actNumTagCl.setEnabled(true);
        }
    }

    /**
     * Linear search of the part list by id; returns -1 when no part has that id.
     */
    private int partIndexOf(int part_id) {
        List<ActSearchBean.MuscleGroupsBean> parts = partAdapter.getData();
        for (int i = 0; i < parts.size(); i++)
            if (parts.get(i).getId() == part_id) return i;
        return -1;
    }

    /**
     * One handler serves all three adapters, picked by comparing the adapter reference; the
     * content branch also switches on which child view was tapped.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        if (adapter == contentAdapter) {

            switch (view.getId()) {
                case R.id.cl_item_action_library_content_for_common_root://item
                    // Adding actions without a bound device is blocked. A dialog offers the store
                    // page, and the method returns before any selection or reporting.
                    if (!SpCon.user().getBindDevice() && IS_ADD) {
                        DgCheckUpgrade dg = new DgCheckUpgrade(this, 0);
                        dg.show();
                        dg.setCanceledOnTouchOutside(true);
                        dg.setTitle("提示")
                                .setContent(getString(R.string.action_libiary_no_device_notice))
                                .setSingleBtnText("去购买")
                                .setOnUpgradeListener(() -> {
                                    dg.dismiss();
                                    AcStore.launch(this, SpCon.user().getStoreWebsitUrl(), false);
                                });
                        return;
                    }

                    ActListBean.ItemsBean item = (ActListBean.ItemsBean) adapter.getData().get(position);

                    // Day plan with replace takes a single action and returns it at once through
                    // sureAct; without replace, the tap toggles. notifyNumTv receives the state
                    // the item is about to take, then the flag is flipped, and the row refresh is
                    // posted to run after the click handling returns.
                    if (IS_DAY_PLAN) {
                        if (IS_REPLACE) {
                            chosenBeanList.add(item);
                            sureAct();
                        } else {//可多选取消状态
                            notifyNumTv(false, !item.isSelect(), item);
                            item.setSelect(!item.isSelect());
                            contentRv.post(()-> adapter.notifyItemChanged(position));
                        }
                    } else {
                        // Outside day plan, the tapped action is wrapped with the combination
                        // limits. With is_add the params screen is opened; otherwise the bean
                        // becomes this activity's result. In both cases the library closes.
                        ActParamsBean bean = new ActParamsBean();
                        bean.setAct_id(item.getAct_id());
                        bean.setTitle(item.getAct_name());
                        bean.setAct_img(item.getAct_img());
                        bean.setPart_img(item.getPart_img());
                        bean.setLength(item.getRope_length());
                        bean.setUse_mirror(1);
                        //组合参数
                        bean.setWeight_unit(weight_unit);
                        bean.setMaxWeight(weight_max);
                        bean.setMaxLength(length_max);
                        bean.setMinLength(length_min);
                        bean.setPack_id(pack_id);
                        bean.setTimeStamp(time_stamp);
                        if (IS_ADD)
                            AcActionParams.launch(this, bean);
                        else {
                            Intent intent = new Intent();
                            intent.putExtra("bean", bean);
                            setResult(AcActionParams.RESULT_CODE, intent);
                        }
                        finish();
                    }
                    // Records the pick under the same user, group name and group id that
                    // initSearchNet hands to getReportActionIds. This line still runs after
                    // sureAct or finish, because finish does not stop the method.
                    Utils.reportActionNum(user_id, group_name, Integer.parseInt(group_id), item);
                    break;

                // The tutorial opens only for users with a bound device; others get the same store
                // dialog as above.
                case R.id.tv_item_action_library_content_common_player://教程
                    if (SpCon.user().getBindDevice())
                        AcActionInfo.launch(this, String.valueOf(contentAdapter.getData().get(position).getAct_id()), 0, 0, false);
                    else {
                        DgCheckUpgrade dg = new DgCheckUpgrade(this, 0);
                        dg.show();
                        dg.setCanceledOnTouchOutside(true);
                        dg.setTitle("提示")
                                .setContent(getString(R.string.action_libiary_no_device_notice))
                                .setSingleBtnText("去购买")
                                .setOnUpgradeListener(() -> {
                                    dg.dismiss();
                                    AcStore.launch(this, SpCon.user().getStoreWebsitUrl(), false);
                                });
                    }
                    break;
            }

        }


        if (adapter == equipAdapter) {
            // Flips the tapped equipment's flag and keeps equip_ids in step. Its equip id is
            // appended when selected; when deselected, the first equal entry is removed by
            // position.
            equipAdapter.getData().get(position).setSelect(!equipAdapter.getData().get(position).isSelect());
            //在数据集中刷新指定item
            equipAdapter.notifyItemChanged(equipAdapter.getData().indexOf(equipAdapter.getData().get(position)));

            if (equipAdapter.getData().get(position).isSelect())
                equip_ids.add(equipAdapter.getData().get(position).getEquip_id());
            else
                equip_ids.remove(equip_ids.indexOf(equipAdapter.getData().get(position).getEquip_id()));

            // Outside search, the list is emptied and reloaded from page 1 with the new filter.
            // During search, the change is only recorded, because search requests send no
            // equipment ids; it takes effect once the search is cancelled.
            if (!IS_SEARCH) {
                page = 0;
                //不需要移除header
                contentAdapter.removeAllFooterView();
                contentAdapter.removeEmptyView();
                contentAdapter.getData().clear();
                contentAdapter.notifyDataSetChanged();
                initSearchNet(equip_ids.size() == 0 ? false : true);
            }
        }


        if (adapter == partAdapter) {
            List<ActSearchBean.MuscleGroupsBean> partList = ((PartAdapter) adapter).getData();
            // partCurrentIndex is updated even when the tapped part is already selected, but no
            // reload happens in that case.
            partCurrentIndex = position;
            //是否重复点多击
            if (!partList.get(position).isSelect()) {
                //将其他部位置为非选中
                for (ActSearchBean.MuscleGroupsBean it : partList)
                    if (it.isSelect()) {
                        it.setSelect(false);
                        partAdapter.notifyItemChanged(partList.indexOf(it));
                    }
                //更改部位的选择状态
                partList.get(position).setSelect(true);
                partAdapter.notifyItemChanged(partList.indexOf(partList.get(position)));
                //记录所选部位
                group_name = partList.get(position).getName();
                group_id = partList.get(position).getId() == 0 ? "0" :
                        String.valueOf(partList.get(position).getId());


                // Changing the part resets the equipment filter: both equip_ids and each selected
                // chip's flag are cleared.
                equip_ids.clear();
                List<ActSearchBean.EquipTypesBean> equipList = equipAdapter.getData();
                for (int i = 0; i < equipList.size(); i++) {
                    if (equipList.get(i).isSelect()) {
                        equipList.get(i).setSelect(false);
                        equipAdapter.notifyItemChanged(i);
                    }
                }

                // While searching, the new part is only recorded; the search results stay until
                // cancel reloads with this part.
                if (!IS_SEARCH) {
                    //重新请求动作列表
                    page = 0;
                    contentAdapter.getData().clear();
                    contentAdapter.removeEmptyView();
                    contentAdapter.removeAllFooterView();
                    contentAdapter.notifyDataSetChanged();
                    initSearchNet(false);
                }

            }


        }
    }


    /**
     * A cart removal goes through notifyNumTv's cart branch. Then any loaded row with the same act
     * id and part id that is still checked is unchecked and redrawn.
     */
    @Override
    public void onCartDelListener(ActListBean.ItemsBean bean) {
        notifyNumTv(true, false, bean);

        List<ActListBean.ItemsBean> list = contentAdapter.getData();
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getAct_id() == bean.getAct_id()
                    && list.get(i).getPart_id() == bean.getPart_id()
                    && list.get(i).isSelect()) {
                list.get(i).setSelect(false);
                contentAdapter.notifyItemChanged(i);
            }
    }

    /**
     * Empties the cart: the chosen list, every part's ids and count, and every checked row. The
     * list is empty by then, so only the gray, disabled branch of the bar update can apply.
     */
    @Override
    public void onCartCleanListener() {

        chosenBeanList.clear();

        for (ActSearchBean.MuscleGroupsBean it : partAdapter.getData()) {
            it.getChosen_act_ids().clear();
            it.setNum(0);
        }
        partAdapter.notifyDataSetChanged();

        //取消选择框的选择状态
        for (ActListBean.ItemsBean it : contentAdapter.getData())
            if (it.isSelect()) {
                it.setSelect(false);
                contentAdapter.notifyItemChanged(contentAdapter.getItemPosition(it));
            }
        //同上
        actNumTv.setText(String.valueOf(chosenBeanList.size()));
        if (chosenBeanList.size() == 0
                && !Cnv.drawEquals(this, actNumTv.getBackground(), R.mipmap.ic_act_library_bottom_gray_bg)) {
            actNumTv.setBackgroundResource(R.mipmap.ic_act_library_bottom_gray_bg);
            actNumTagIv.setImageResource(R.mipmap.ic_act_library_bottom_dark_tag);
            sureMtv.setForEnable(false);
            actNumTagCl.setEnabled(false);
        }
        if (chosenBeanList.size() != 0
                && !Cnv.drawEquals(this, actNumTv.getBackground(), R.mipmap.ic_act_library_bottom_green_bg)) {
            actNumTv.setBackgroundResource(R.mipmap.ic_act_library_bottom_green_bg);
            actNumTagIv.setImageResource(R.mipmap.ic_act_library_bottom_light_tag);
            sureMtv.setForEnable(true);
            actNumTagCl.setEnabled(true);
        }
    }

    @Override
    public void onCartSureListener() {
        // Confirm in the cart dialog returns the same result as the bottom confirm button.
        sureAct();
    }

    /**
     * Joins the chosen ids with commas, for example ids 12, 7 and 30 give "12,7,30", and an empty
     * list gives "". The result is written into the launching intent and returned with
     * AcDayPlan.RESULT_CODE.
     */
    private void sureAct() {

        StringBuffer sb = new StringBuffer();
        if (chosenBeanList.size() == 1) {
            sb.append(chosenBeanList.get(0).getAct_id());
        } else {
            for (int i = 0; i < chosenBeanList.size(); i++) {
                if (i != chosenBeanList.size() - 1)
                    sb.append(chosenBeanList.get(i).getAct_id() + ",");
                else
                    sb.append(chosenBeanList.get(i).getAct_id());
            }
        }

        Intent intent = getIntent();
        intent.putExtra("act_ids", sb.toString());
        intent.putExtra("is_replace", IS_REPLACE);
        setResult(AcDayPlan.RESULT_CODE, intent);
        finish();
    }



    /*************************************************************************************
     * 键盘控制
     *************************************************************************************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the search box and its cancel button, while the keyboard is up,
        // hides the keyboard, clears focus and consumes the event. That first tap therefore does
        // not reach the list or any other view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null &&         //当前获得焦点的控件存在
                    KEYBOARD_SHOWING == true &&
                    !Utils.inRangeOfView(searchView.getSearchView(), ev) &&
                    !Utils.inRangeOfView(searchView.getCancelTv(), ev)) {
                SoftKeyboardUtils.hideSoftKeyboard(this);
                searchView.clearFocus();
                //消费此事件
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }



    /*************************************************************************************
     * 搜索
     *************************************************************************************/
    @Override
    public void toSearch(String key_word) {
        // Switches the empty view to the no-such-action layout with its tip, enters search mode
        // with a fresh page count, and requests page 1. The equipment flag only decides whether
        // common ids are computed, since search requests blank them.
        setEmpty(R.layout.layout_no_action)
                .setListEmptyViewTitle(R.id.tv_no_action_title, "目前还没有这个动作", R.mipmap.ic_no_action_library)
                .setListEmptyViewTipVisible(R.id.tv_no_action_tag);

        page = 0;
        IS_SEARCH = true;
        this.key_word = key_word;

        SoftKeyboardUtils.hideSoftKeyboard(this);
        searchView.clearFocus();
        initSearchNet(equip_ids.size() == 0 ? false : true);
    }

    /**
     * Restores the browsing empty view without the tip, leaves search mode, and reloads page 1 for
     * the selected part and equipment.
     */
    @Override
    public void onSearchCancelListener() {
        setEmpty(R.layout.layout_no_action)
                .setListEmptyViewTitle(R.id.tv_no_action_title, "无结果", R.mipmap.ic_no_action_library)
                .setListEmptyViewTipGone(R.id.tv_no_action_tag);

        page = 0;
        key_word = "";
        IS_SEARCH = false;

        initSearchNet(equip_ids.size() == 0 ? false : true);
    }

    /**
     * Passes the current keyboard state to the search view when its clear button is pressed.
     */
    @Override
    public void onClearClick() {
        searchView.refreshKeyboardState(KEYBOARD_SHOWING);
    }
    /**
     * 时间戳
     */
    long time_stamp;
}
