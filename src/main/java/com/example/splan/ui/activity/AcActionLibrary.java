/*
 * An exercise library screen with three lists: a vertical muscle-group filter list, a horizontal
 * equipment filter row, and a two-column grid of exercises loaded from the server one page at a
 * time. Filter taps, search submit and search cancel set page to 0 and call initSearchNet. That
 * call pre-increments page, so page 1 replaces the grid and later pages append to it. The fields
 * page, total_page, muscle_group_ids, equip_ids, key_word and IS_SEARCH are shared by every
 * request. In search mode the filters are sent empty but stay selected. Push-to-load-more on
 * actRefresh keeps fetching until total_page equals page.
 */
package com.example.splan.ui.activity;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ActListBean;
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
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;
import com.example.splan.utils.Utils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 动作库
 */
public class AcActionLibrary extends AcUiBase implements LibrarySearchView.searchCancelListener {

    /**
     * Its click listener reruns initSearchNet, so a retry asks again for the page that the failure
     * handlers rolled back.
     */
    @BindView(R.id.mtv_action_library_connect_error)
    MyTextView errorMtv;
    /**
     * Shown only when a search-mode request fails for lack of connection. It is hidden on every
     * successful response.
     */
    @BindView(R.id.ll_item_action_library_data_error)
    LinearLayout searchFailLl;
    @BindView(R.id.lsv_action_library_top)
    LibrarySearchView searchView;
    @BindView(R.id.rv_action_library_part)
    RecyclerView partRv;
    @BindView(R.id.rv_action_library_equip)
    RecyclerView equipRv;
    @BindView(R.id.rv_action_library_content)
    RecyclerView contentRv;
    @BindView(R.id.refresh_action_library)
    ChildSuperSwipeRefreshLayout actRefresh;
    private PartAdapter partAdapter;
    private EquipAdapter equipAdapter;
    private ContentAdatper contentAdapter;
    /**
     * Kept so that setItemDecoration can remove the previous instance first. Without that, each
     * first-page load would stack another set of offsets on the grid.
     */
    RecyclerView.ItemDecoration itemDecoration = null;

    /**
     * Number of the last page requested. initSearchNet increments it before sending, so resetting
     * it to 0 makes the next request ask for page 1. The failure paths decrement it again, but
     * never below 0.
     */
    int page = 0;
    /**
     * Set from each successful response. Once it equals page, load-more stops requesting and the
     * "all loaded" footer is shown.
     */
    int total_page;
    int page_size = 20;
    /**
     * An empty string means no muscle filter. The synthetic "全部" entry has id 0 and maps to this
     * empty value.
     */
    String muscle_group_ids = "";           //肌肉部位筛选
    /**
     * Equipment ids in the order they were selected, joined by Utils.jointParams for the request.
     */
    List<Integer> equip_ids = new ArrayList<>();//器材类型筛选:列表
    private String key_word = "";
    /**
     * Last state reported to onScrollStateChanged. onScrolled reads it so that it reacts only
     * while the user is dragging.
     */
    int new_state = 0;      //判断RecyclerView 滑动状态
    /**
     * True from toSearch until onSearchCancelListener. It changes the request parameters, the
     * result header, the grid offsets and how failures are handled.
     */
    private boolean IS_SEARCH = false;
    /**
     * Updated by the soft-keyboard listener and read by dispatchTouchEvent and onClearClick.
     */
    private boolean KEYBOARD_SHOWING = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_library;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The header prepared here is attached to the grid only for page 1 in search mode, where
        // it shows the result count.
        setHeadView(R.layout.layout_action_library_search_result_head);
        setEmpty(R.layout.layout_no_action)
                .setListEmptyViewTitle(R.id.tv_no_action_title, "无结果", R.mipmap.ic_no_action_library)
                .setListEmptyViewTipGone(R.id.tv_no_action_tag);
        setFooterView(R.layout.footer_course_no_more)
                .setListFooterViewTitle(R.id.tv_course_no_more, "全部动作加载完毕");
        // 更改footview 底部间距
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = ScreenUtils.dp2px(250);
        getListFooterView().setLayoutParams(lp);
        // Disabled at start. The scroll listener later enables it only while the grid can still
        // scroll toward its top.
        actRefresh.setEnabled(false);

        // 部位列表初始化
        partAdapter = new PartAdapter(R.layout.item_action_library_part);
        // A grid with one span lays the muscle groups out as a single vertical column.
        partRv.setLayoutManager(new GridLayoutManager(this, 1));
        partRv.setAdapter(partAdapter);

        // 器材列表初始化
        equipAdapter = new EquipAdapter(R.layout.item_action_library_equip);
        equipRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        equipRv.setAdapter(equipAdapter);

        // 动作列表初始化
        contentAdapter = new ContentAdatper(R.layout.item_action_library_content);
        contentRv.setLayoutManager(new GridLayoutManager(this, 2));
        contentRv.setAdapter(contentAdapter);
        contentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                new_state = newState;
                // canScrollVertically(-1) is false when the first row is fully visible. So the
                // refresh layout is off at the top of the grid and on anywhere below it.
                actRefresh.setEnabled(contentRv.canScrollVertically(-1));
                // The equipment row reappears every time scrolling stops, whatever hid it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    equipRv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only negative dy during a finger drag hides the row. For example, dy of -5 hides
                // it, while dy of 2 or 3 leaves it as it is.
                if (new_state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (dy <= 3) {
                        if (dy < 0) {
                            equipRv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        contentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Both registered child views land here. With a bound device, the tapped item's
                // act_id opens the detail screen. Otherwise a one-button dialog offers a link to
                // the store page.
                if (SpCon.user().getBindDevice()) {//绑定了设备
                    AcActionInfo.launch(AcActionLibrary.this, String.valueOf(((ActListBean.ItemsBean) adapter.getData().get(position)).getAct_id()), 0, 0, false);
                } else {//没绑定设备
                    DgCheckUpgrade dg = new DgCheckUpgrade(AcActionLibrary.this, 0);
                    dg.show();
                    dg.setCanceledOnTouchOutside(true);
                    dg.setTitle("提示")
                            .setContent(getString(R.string.action_libiary_no_device_notice))
                            .setSingleBtnText("去购买")
                            .setOnUpgradeListener(() -> {
                                dg.dismiss();
                                AcStore.launch(AcActionLibrary.this, SpCon.user().getStoreWebsitUrl(), false);
                            });
                }
            }
        });

        // Filter options are fetched once. A "全部" entry with id 0, already selected, is put at
        // index 0, so the default selection matches the empty muscle_group_ids.
        RequestUtils.getCourseActSearch(this, new BaseObserver<ActSearchBean>() {
            @Override
            public void onSuccessBean(ActSearchBean bean) {
                super.onSuccessBean(bean);
                if (bean != null) {
                    if (bean.getMuscle_groups() != null) {
                        bean.getMuscle_groups().add(0, new ActSearchBean.MuscleGroupsBean(0, 0, "全部", true));
                        partAdapter.setList(bean.getMuscle_groups());
                    }
                    if (bean.getEquip_types() != null) {
                        equipAdapter.setList(bean.getEquip_types());
                    }
                }
            }
        });
        partRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets a 15dp top gap and the last row a 270dp bottom gap. The last
                // index is taken from the data size, so it counts the inserted "全部" entry.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.top = ScreenUtils.dp2px(15);
                } else if (parent.getChildLayoutPosition(view) == partAdapter.getData().size() - 1) {
                    outRect.bottom = ScreenUtils.dp2px(270);
                }
            }
        });
        equipRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = ScreenUtils.dp2px(10);
                }
            }
        });

        // First grid load. page goes from 0 to 1, so the response replaces the list.
        initSearchNet();
        searchView.setSearchCancelListener(this);
        errorMtv.setMyIbClickListener(view -> initSearchNet());

        // 键盘升起监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                KEYBOARD_SHOWING = true;
            }

            @Override
            public void keyBoardHide(int height) {
                KEYBOARD_SHOWING = false;
                // Closing the keyboard outside search mode with an empty input simulates a tap on
                // the cancel button.
                if (!IS_SEARCH) {
                    if (Cnv.emptys(searchView.getSearchEt().getText().toString())) {
                        searchView.getCancelTv().performClick();
                    }
                }
            }
        });
    }

    /**
     * 设置列表每个item的间隔
     */
    private void setItemDecoration() {
        // Removing the old decoration first keeps offsets from piling up, because this runs on
        // every first-page load.
        if (itemDecoration != null) {
            contentRv.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 10dp on the left and 10dp below. The top offsets below differ by
                // mode.
                outRect.left = ScreenUtils.dp2px(10);
                outRect.bottom = ScreenUtils.dp2px(10);
                // In search mode, layout position 0 is the result-count header, so only it is
                // pushed down 64dp.
                if (IS_SEARCH) {
                    if (parent.getChildLayoutPosition(view) == 0) {
                        outRect.top = ScreenUtils.dp2px(64);
                    }
                } else {
                    // Outside search mode there is no header, so positions 0 and 1 form the first
                    // grid row and both get 64dp. For example, with 5 items cells 0 and 1 move
                    // down, and with 1 item only cell 0 moves.
                    if (contentAdapter.getData().size() > 1) {
                        if (parent.getChildLayoutPosition(view) == 0
                                || parent.getChildLayoutPosition(view) == 1) {
                            outRect.top = ScreenUtils.dp2px(64);
                        }
                    } else {
                        if (parent.getChildLayoutPosition(view) == 0) {
                            outRect.top = ScreenUtils.dp2px(64);
                        }
                    }
                }
            }
        };
        contentRv.addItemDecoration(itemDecoration);
    }

    private void initSearchNet() {
        // In search mode both filters are sent as "". Outside search mode key_word is "", because
        // toSearch is the only place that sets it.
        RequestUtils.getCourseActList(this, ++page, page_size, 0,
                IS_SEARCH ? "" : muscle_group_ids,
                IS_SEARCH ? "" : Utils.jointParams(equip_ids), key_word, "",
                new MyObserver<ActListBean>(this, FIRST_NET) {
                    @Override
                    public void onSuccessData(ActListBean bean) {
                        super.onSuccessData(bean);
                        searchFailLl.setVisibility(View.GONE);
                        if (bean != null) {
                            total_page = bean.getTotal_page();
                            if (bean.getItems() != null) {
                                // Page 1 clears old headers, adds the count header in search mode,
                                // replaces the data and rebuilds the grid offsets. Any later page
                                // only appends.
                                if (page == 1) {
                                    contentAdapter.removeAllHeaderView();
                                    if (IS_SEARCH) {
                                        setHeadText("搜索结果共" + bean.getTotal() + "个");
                                        contentAdapter.addHeaderView(getListHeadView());
                                    }
                                    contentAdapter.setList(bean.getItems());
                                    // On every first-page load after the first successful one, the
                                    // equipment row is restored, the refresh layout is disabled
                                    // and the grid jumps back to its top.
                                    if (!FIRST_NET) {
                                        equipRv.setVisibility(View.VISIBLE);
                                        actRefresh.setEnabled(false);
                                        contentRv.scrollToPosition(0);
                                    }
                                    FIRST_NET = false;
                                    setItemDecoration();
                                } else {
                                    contentAdapter.addData(bean.getItems());
                                }
                            }
                            // An empty or missing item list shows the current empty view. toSearch
                            // and onSearchCancelListener swap which empty view that is.
                            if (bean.getItems() == null || bean.getItems().size() == 0) {
                                contentAdapter.setEmptyView(getListEmptyView());
                            }
                            // The footer appears only on the last page with a non-empty list. For
                            // example, with total_page 3 and page 3 it is added; with page 2 any
                            // existing footer is removed.
                            if (total_page == page && contentAdapter.getData().size() != 0) {
                                contentAdapter.setFooterView(getListFooterView());
                            } else {
                                if (contentAdapter.getFooterLayoutCount() != 0)
                                    contentAdapter.removeFooterView(getListFooterView());
                            }
                            // The second argument tells loadFinally whether the last page has been
                            // reached.
                            loadFinally(actRefresh, total_page == page);
                        }
                    }

                    @Override
                    public void noNet() {
                        // Rolling back page makes the next retry or load-more ask for the same
                        // page again, rather than skipping it.
                        if (page > 0) --page;
                        // Outside search mode the current list is kept.
                        if (!IS_SEARCH) {
                            loadFinally(actRefresh, false);
                            return;
                        }
                        // In search mode the grid is emptied of data, header, footer and empty
                        // view, leaving only the failure layout visible.
                        contentAdapter.removeAllHeaderView();
                        contentAdapter.removeAllFooterView();
                        contentAdapter.removeEmptyView();
                        contentAdapter.getData().clear();
                        contentAdapter.notifyDataSetChanged();
                        searchFailLl.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onException(BaseObserver.ExceptionReason reason) {
                        // Outside search mode every exception rolls page back and keeps the list.
                        // In search mode only connect errors and timeouts roll page back and clear
                        // the grid; other reasons leave everything unchanged.
                        if (!IS_SEARCH) {
                            if (page > 0) --page;
                            loadFinally(actRefresh, false);
                            return;
                        }
                        if (reason == BaseObserver.ExceptionReason.CONNECT_ERROR || reason == BaseObserver.ExceptionReason.CONNECT_TIMEOUT) {
                            if (page > 0) --page;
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

    @Override
    protected void someRefreshAndLoad() {
        super.someRefreshAndLoad();
        // On the last page, load-more only makes sure the footer is present and ends loading.
        // Otherwise it requests the next page.
        actRefresh.setFooterView(createFooterView());
        actRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (total_page == page) {
                    if (contentAdapter.getFooterLayoutCount() == 0)
                        contentAdapter.addFooterView(getListFooterView());
                    loadFinally(actRefresh, true);
                } else {
                    initSearchNet();
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
                // With enable true the footer shows its loading state. With enable false it
                // returns to its default state.
                loadViewVisible();//展示footerView
                if (!enable) {//加载结束
                    headerDefaultRefresh();
                } else {//加载中
                    viewLoading(getFooterView());
                }
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On touch-down with the keyboard up and a focused view, a touch outside both the search
        // input and the cancel button hides the keyboard and clears focus. It then returns true,
        // so that touch never reaches the view under it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && KEYBOARD_SHOWING) {
                if (!Utils.inRangeOfView(searchView.getSearchView(), event) && !Utils.inRangeOfView(searchView.getCancelTv(), event)) {
                    SoftKeyboardUtils.hideSoftKeyboard(this);
                    searchView.clearFocus();
                    return true;
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void toSearch(String search) {
        // Switches to the search empty view with its tip, resets page, enters search mode and
        // loads page 1 for the keyword. The selected filters are kept but not sent.
        setEmpty(R.layout.layout_no_action)
                .setListEmptyViewTitle(R.id.tv_no_action_title, "目前还没有这个动作", R.mipmap.ic_no_action_library)
                .setListEmptyViewTipVisible(R.id.tv_no_action_tag);
        page = 0;
        IS_SEARCH = true;
        key_word = search;
        SoftKeyboardUtils.hideSoftKeyboard(this);
        searchView.clearFocus();
        initSearchNet();
    }

    @Override
    public void onSearchCancelListener() {
        // Restores the default empty view, leaves search mode and reloads page 1 with the
        // still-selected filters.
        setEmpty(R.layout.layout_no_action)
                .setListEmptyViewTitle(R.id.tv_no_action_title, "无结果", R.mipmap.ic_no_action_library)
                .setListEmptyViewTipGone(R.id.tv_no_action_tag);
        page = 0;
        key_word = "";
        IS_SEARCH = false;
        initSearchNet();
    }

    @Override
    public void onClearClick() {
        // Passes the keyboard state tracked here to the search view.
        searchView.refreshKeyboardState(KEYBOARD_SHOWING);
    }


    class ContentAdatper extends BaseQuickAdapter<ActListBean.ItemsBean, BaseViewHolder> {

        public ContentAdatper(int layoutResId) {
            super(layoutResId);
            // Both the card root and the common-player label are registered, so either tap reaches
            // the child-click listener set in init.
            addChildClickViewIds(R.id.cl_item_action_library_content_root);
            addChildClickViewIds(R.id.tv_item_action_library_content_common_player);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ActListBean.ItemsBean itemsBean) {
            LinearLayout llContentPart = baseViewHolder.getView(R.id.ll_item_action_library_content);
            // Holders are reused, so old part icons must be removed first. Otherwise icons from
            // earlier rows would pile up.
            llContentPart.removeAllViews();
            List<String> partImg = itemsBean.getPart_img();
            if (partImg != null && partImg.size() > 0) {
                ImageView ivContent;
                for (int i = 0; i < partImg.size(); i++) {
                    ivContent = new ImageView(AcActionLibrary.this);
                    // Each part icon is 22dp wide with a 1dp gap on its right.
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(22), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.rightMargin = ScreenUtils.dp2px(1);
                    ivContent.setLayoutParams(lp);
                    GlideUtils.loadImage(AcActionLibrary.this, partImg.get(i), ivContent);
                    llContentPart.addView(ivContent);
                }
            }
            GlideUtils.loadImage(AcActionLibrary.this, itemsBean.getAct_img(), (ImageView) baseViewHolder.getView(R.id.iv_item_action_library_content));
            baseViewHolder.setText(R.id.tv_item_action_library_content_title, itemsBean.getAct_name());
        }
    }

    class PartAdapter extends BaseQuickAdapter<ActSearchBean.MuscleGroupsBean, BaseViewHolder> {
        public PartAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ActSearchBean.MuscleGroupsBean muscleGroupsBean) {
            // 选中图标
            baseViewHolder.getView(R.id.iv_item_action_library_part).setVisibility(muscleGroupsBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
            // 部位标题
            Resources resources = getResources();
            baseViewHolder.setText(R.id.tv_item_action_library_part_title, muscleGroupsBean.getName())
                    .setTextColor(R.id.tv_item_action_library_part_title, muscleGroupsBean.isSelect() ? resources.getColor(R.color.main_color) : resources.getColor(R.color.c_666666));
            baseViewHolder.getView(R.id.cl_item_action_library_part_root).setOnClickListener(view -> {
                // Tapping the group that is already selected does nothing. Otherwise the selection
                // moves to this group, and all equipment selections and equip_ids are cleared.
                if (!muscleGroupsBean.isSelect()) {
                    for (ActSearchBean.MuscleGroupsBean part : getData()) {
                        if (part.isSelect()) {
                            part.setSelect(false);
                            notifyItemChanged(getData().indexOf(part));
                        }
                    }
                    muscleGroupsBean.setSelect(true);
                    // For example, id 0 gives "" (no filter) and id 7 gives "7".
                    muscle_group_ids = muscleGroupsBean.getId() == 0 ? "" : String.valueOf(muscleGroupsBean.getId());
                    notifyItemChanged(getData().indexOf(muscleGroupsBean));
                    equip_ids.clear();
                    List<ActSearchBean.EquipTypesBean> equipTypesBeans = equipAdapter.getData();
                    for (int i = 0; i < equipTypesBeans.size(); i++) {
                        if (equipTypesBeans.get(i).isSelect()) {
                            equipTypesBeans.get(i).setSelect(false);
                            equipAdapter.notifyItemChanged(i);
                        }
                    }
                    // In search mode the new selection is only stored. It takes effect on the next
                    // load after search is cancelled.
                    if (!IS_SEARCH) {
                        page = 0;
                        contentAdapter.getData().clear();
                        contentAdapter.notifyDataSetChanged();
                        initSearchNet();
                    }
                }
            });
        }
    }

    class EquipAdapter extends BaseQuickAdapter<ActSearchBean.EquipTypesBean, BaseViewHolder> {
        public EquipAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, ActSearchBean.EquipTypesBean equipTypesBean) {
            // Index 1 of the returned array is used when the item is selected and index 0 when it
            // is not.
            baseViewHolder.setImageResource(R.id.iv_item_action_library_equip, equipTypesBean.isSelect() ?
                    Utils.matchDefaitIvRes("equip_type", equipTypesBean.getEquip_pos())[1] : Utils.matchDefaitIvRes("equip_type", equipTypesBean.getEquip_pos())[0]);
            baseViewHolder.setText(R.id.tv_item_action_library_equip, equipTypesBean.getEquip_name());
            baseViewHolder.getView(R.id.iv_item_action_library_equip).setOnClickListener(view -> {
                // Toggles selection, then adds the id or removes its first occurrence. Boxing with
                // Integer.valueOf makes indexOf compare by value.
                equipTypesBean.setSelect(!equipTypesBean.isSelect());
                notifyItemChanged(getData().indexOf(equipTypesBean));
                if (equipTypesBean.isSelect()) {
                    equip_ids.add(Integer.valueOf(equipTypesBean.getEquip_id()));
                } else {
                    equip_ids.remove(equip_ids.indexOf(Integer.valueOf(equipTypesBean.getEquip_id())));
                }
                // As with muscle groups, outside search mode the grid is cleared and reloaded from
                // page 1. In search mode the change is only stored.
                if (!IS_SEARCH) {
                    page = 0;
                    contentAdapter.getData().clear();
                    contentAdapter.notifyDataSetChanged();
                    initSearchNet();
                }
            });
        }
    }
}
