/*
 * Edits the user's list of frequently used actions: it loads the list and its limits from the
 * server, shows the entries in a drag-sortable RecyclerView, and lets the user delete, reorder,
 * open an entry for parameter editing or add one from the action library. Edits made on the
 * parameter screen come back as EventBus events, and onEvent inserts or updates the matching entry
 * in both packListBeans and the adapter. Deletes, drags and add_act events set CHANGED, which
 * makes back and exit show a save-or-exit dialog, and savePack sends the whole list in one
 * request. On a user's first visit, a three-image swipeable guide overlay is shown once.
 */
package com.example.splan.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.splan.R;
import com.example.splan.bean.ActParamsBean;
import com.example.splan.bean.ActpackBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyItemTouchHelperCallback;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.CommonActionAdapter;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.StatusUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常用动作
 */
public class AcCommonAction extends AcUiBase implements MyIbClickListener, MyItemTouchHelperCallback.OnItemDragListener, OnItemChildClickListener {
    @BindView(R.id.mtv_common_action_back)
    MyImageButton backMib;
    @BindView(R.id.mtv_common_action_save)
    MyTextView saveMtv;
    @BindView(R.id.cl_common_action_top)
    View shadowView;
    @BindView(R.id.tv_common_action_notice)
    TextView noticeTv;
    @BindView(R.id.tv_common_action_tag0)
    TextView tag0Tv;
    @BindView(R.id.tv_common_action_tag1)
    TextView tag1Tv;
    @BindView(R.id.tv_common_action_footer)
    TextView footerTv;
    @BindView(R.id.nsv_common_action)
    NestedScrollView actionNsv;
    @BindView(R.id.rv_common_action)
    RecyclerView actionRv;
    @BindView(R.id.iv_common_action_add)
    ImageView addIv;
    @BindView(R.id.cl_common_action_guide)
    ConstraintLayout guideCl;
    @BindView(R.id.tv_common_action_guide_skip)
    TextView guideSkipTv;
    @BindView(R.id.iv_common_action_guide)
    ImageSwitcher guideIs;
    @BindView(R.id.ll_common_action_no_data)
    LinearLayout noDataLl;
    /**
     * Working list that savePack serialises and that onItemChildClick and onEvent index by adapter
     * position, so it must keep the adapter's order. Deletes, drag swaps and appends are applied
     * here as well as to the adapter. It stays null if the server returns no list, until onEvent
     * creates it.
     */
    private List<ActpackBean.PackListBean> packListBeans;
    private ItemTouchHelper mItemTouchHelper;
    private MyItemTouchHelperCallback myItemTouchHelperCallback;
    private CommonActionAdapter actionAdapter;

    /**
     * Holds 30 until initNet replaces it with the server's limit. The add button compares pack_num
     * against it.
     */
    private int pack_max = 30;//最大动作列表条目
    /**
     * Kept in step locally: deleting an entry decrements it and adding one increments it, so the
     * count label updates without reloading.
     */
    private int pack_num = 0;//已配置量
    /**
     * Passed on as unit code 1 when true and 2 when false, both to the library screen and to the
     * save request.
     */
    private boolean unitIsKg = true;//默认公斤
    private int rope_length_min = 0;//拉绳最小长度
    private int rope_length_max = 0;//拉绳最大长度
    private String weight_max;//用户设置的最大承重
    /**
     * Set by deletes, drags and add_act events, and cleared only by a successful save. While it is
     * true, back shows the save prompt.
     */
    private boolean CHANGED = false;//页面数据是否改变
    private DgLoading loading;//加载框
    /**
     * X position of the last ACTION_DOWN on the guide overlay, compared on ACTION_UP to tell a
     * right swipe from a left swipe or tap.
     */
    float x;//引导页坐标

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_action;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The drag callback is created before the ItemTouchHelper that wraps it. The helper is
        // also handed to the adapter so that items can start drags.
        actionRv.setLayoutManager(new LinearLayoutManager(this));
        myItemTouchHelperCallback = new MyItemTouchHelperCallback();
        mItemTouchHelper = new ItemTouchHelper(myItemTouchHelperCallback);
        myItemTouchHelperCallback.setOnItemDragListener(this);
        actionAdapter = new CommonActionAdapter(R.layout.item_common_action, mItemTouchHelper);
        actionAdapter.setOnItemChildClickListener(this);
        actionRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp gap below every item.
                outRect.bottom = ScreenUtils.dp2px(10);
            }
        });
        mItemTouchHelper.attachToRecyclerView(actionRv);
        actionRv.setAdapter(actionAdapter);
        // Requests the list only after the adapter is attached, so that setList in the response
        // lands in a ready RecyclerView.
        initNet();
        // Created once and reused by every scroll callback as the output rectangle for the
        // visibility check.
        Rect mRect = new Rect();
        actionNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // getGlobalVisibleRect is true while any part of the notice is on screen. The
                // second count label tag1Tv is hidden then and shown once the notice scrolls away,
                // so one count label always stays visible.
                if (noticeTv.getGlobalVisibleRect(mRect)) {
                    if (tag1Tv.getVisibility() == View.VISIBLE) tag1Tv.setVisibility(View.GONE);
                } else {
                    if (tag1Tv.getVisibility() == View.GONE) tag1Tv.setVisibility(View.VISIBLE);
                }
            }
        });
        //引导页
        guide();
        backMib.setMyIbClickListener(this);
        saveMtv.setMyIbClickListener(this);
        addIv.setOnClickListener(view -> {
            // When the count is at the limit (for example 30/30), shows the limit dialog.
            // Otherwise opens the action library with the unit code, the rope length range, the
            // user's weight limit and a final 0.
            if (pack_num >= pack_max) initDg(0, "", -1);
            else
                AcActionLibraryForCommon.launch(this, unitIsKg ? 1 : 2, rope_length_min, rope_length_max, weight_max, 0);
        });
        // Registration lets onEvent receive results from AcActionParams. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the limits and the current list. A null response leaves the defaults in place and
     * the list empty.
     */
    private void initNet() {
        RequestUtils.getActpack(this, new MyObserver<ActpackBean>(this, true) {
            @Override
            public void onSuccessData(ActpackBean data) {
                super.onSuccessData(data);
                if (data != null) {
                    pack_max = data.getPack_max();
                    pack_num = data.getPack_num();
                    weight_max = data.getUser_weight_max();
                    // A server weight_unit of 1 means kilograms; any other value is treated as the
                    // non-kg unit.
                    unitIsKg = data.getWeight_unit() == 1;
                    rope_length_max = data.getRope_length_max();
                    rope_length_min = data.getRope_length_min();
                    packListBeans = data.getPack_list();
                    // A null list is not passed to the adapter, and packListBeans stays null until
                    // an add creates it.
                    if (packListBeans != null) actionAdapter.setList(packListBeans);
                    // Both count labels show the same "configured n/max" text, so every count
                    // change updates both.
                    tag0Tv.setText("已配置  " + pack_num + "/" + pack_max);
                    tag1Tv.setText("已配置  " + pack_num + "/" + pack_max);
                    // A null or empty list hides the footer and shows the no-data layout; any
                    // entries do the opposite.
                    footerTv.setVisibility((packListBeans == null || packListBeans.size() <= 0) ? View.GONE : View.VISIBLE);
                    noDataLl.setVisibility((packListBeans == null || packListBeans.size() <= 0) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 引导页
     */
    private void guide() {
        // The guide runs only if the cached flag for the current user id is not set yet.
        if (!SpCon.app().getCommonActionGuideState(SpCon.user().getUserId())) {
            // Tints the status bar translucent black to match the overlay.
            StatusUtils.setStatusBarColor(this, 0xcc000000);
            guideCl.setVisibility(View.VISIBLE);
            // The ImageSwitcher asks this factory for its child views; each one starts with the
            // image at the current index, which is 0 at setup.
            guideIs.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    ImageView iv = new ImageView(AcCommonAction.this);
                    iv.setImageResource(pics[index]);
                    return iv;
                }
            });
            guideCl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            // 向右滑动 并且 不是第一张图片：显示上一张
                            if (motionEvent.getX() > x && index > 0) {
                                index--;
                                guideIs.setOutAnimation(AnimationUtils.loadAnimation(AcCommonAction.this,
                                        R.anim.right_out_anim));
                                guideIs.setInAnimation(AnimationUtils.loadAnimation(AcCommonAction.this,
                                        R.anim.left_in_anim));
                                guideIs.setImageResource(pics[index]);
                            }
                            // 向左滑动或点击：最后一张时关闭引导，否则显示下一张
                            if (motionEvent.getX() < x || motionEvent.getX() == x) {
                                if (index == pics.length - 1) {
                                    guideCl.setVisibility(View.GONE);
                                    return false;
                                }
                                index++;
                                // After the increment, index can only be 1 or 2 here, since index
                                // 2 has already returned above.
                                if (index < 3) {
                                    guideIs.setOutAnimation(AnimationUtils.loadAnimation(AcCommonAction.this,
                                            R.anim.left_out_anim));
                                    guideIs.setInAnimation(AnimationUtils.loadAnimation(AcCommonAction.this,
                                            R.anim.right_in_anim));
                                    guideIs.setImageResource(pics[index]);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // Skipping hides the overlay at any image without changing index.
            guideSkipTv.setOnClickListener(view -> guideCl.setVisibility(View.GONE));
            // The flag is cached as soon as the guide is shown, so it will not appear again for
            // this user even if it is left unfinished.
            SpCon.app().cacheCommonActionGuideState(SpCon.user().getUserId());
        }
    }

    @Override
    public void IbClickListener(View view) {
        switch (view.getId()) {
            case R.id.mtv_common_action_back:
                // With unsaved edits, opens the save-or-exit dialog (type 2) instead of leaving.
                if (CHANGED) initDg(2, "", -1);
                else finish();
                break;
            case R.id.mtv_common_action_save:
                // Leaves without a request only when nothing changed and the list is null or
                // empty. An unchanged but non-empty list is still saved.
                if (!CHANGED && (packListBeans == null || packListBeans.size() == 0)) finish();
                else savePack();
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.tv_item_common_action_del:
                // The entry is removed from both the working list and the adapter at the same
                // position, keeping them aligned before the count and empty-state views refresh.
                packListBeans.remove(position);
                actionAdapter.removeAt(position);
                pack_num--;
                tag0Tv.setText("已配置  " + pack_num + "/" + pack_max);
                tag1Tv.setText("已配置  " + pack_num + "/" + pack_max);
                noDataLl.setVisibility((packListBeans.size() > 0) ? View.GONE : View.VISIBLE);
                footerTv.setVisibility((packListBeans.size() > 0) ? View.VISIBLE : View.GONE);
                CHANGED = true;
                break;
            case R.id.cl_item_common_action_root:
                // Copies the entry plus the page-wide weight and rope limits into the parameter
                // screen's bean. Pack id and timestamp travel with it so that onEvent can find
                // this entry when the edit comes back.
                ActParamsBean bean = new ActParamsBean();
                bean.setAct_img(packListBeans.get(position).getAct_img());
                bean.setAct_id(packListBeans.get(position).getAct_id());
                bean.setTitle(packListBeans.get(position).getAct_name());
                bean.setUse_mirror(packListBeans.get(position).getUse_mirror());
                bean.setPart_img(packListBeans.get(position).getPart_img());
                bean.setWeight_unit(packListBeans.get(position).getWeight_unit());
                bean.setMaxWeight(weight_max);
                bean.setMaxLength(rope_length_max);
                bean.setMinLength(rope_length_min);
                bean.setWeight(packListBeans.get(position).getWeight());
                bean.setLength(packListBeans.get(position).getRope_length());
                bean.setPack_id(packListBeans.get(position).getPack_id());
                bean.setTimeStamp(packListBeans.get(position).getTimeStamp());
                AcActionParams.launch(this, bean);
                break;
        }
    }

    //保存动作列表
    private void savePack() {

        // Shows a loading dialog that both callbacks dismiss.
        loading = new DgLoading(this, true, true, "正在保存...");
        loading.show();
        // The whole working list, in its current order, is serialised by Utils.getPackStr and sent
        // with the unit code.
        String pack_list = Utils.getPackStr(packListBeans);
        RequestUtils.actpackSave(this, unitIsKg ? 1 : 2, pack_list, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(@NonNull Object data) {
                super.onSuccessBean(data);
                // Cleared before leaving so that no later back press asks to save again.
                CHANGED = false;
                loading.dismiss();
                ToastUtils.show(AcCommonAction.this, getString(R.string.save_success));
                // finish is handed to staticPost with 500 rather than called at once, after the
                // success toast.
                staticPost(500, () -> finish());
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // On failure CHANGED stays true, so leaving still prompts, and the server's
                // message is shown.
                loading.dismiss();
                ToastUtils.show(AcCommonAction.this, e.getMsg());
            }
        });
    }

    /**
     * Type 0 shows the limit notice with one confirm button. Type 2 asks whether to save: the left
     * button finishes without saving, and the right one dismisses the dialog and runs savePack.
     * Other types do nothing.
     */
    public void initDg(int type, String changeLabel, int data) {
        switch (type) {
            case 0://已达到上限
                DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(this, 0);
                dgCheckUpgrade.show();
                dgCheckUpgrade.setTitle("已达上限").setContent("已经达到最大常用动作上限，不可添加").setSingleBtnText(getString(R.string.sure)).setOnUpgradeListener(() -> dgCheckUpgrade.dismiss());
                break;
            case 2://是否保存退出
                DgCheckUpgrade dgCheckUpgrade2 = new DgCheckUpgrade(this, 1);
                dgCheckUpgrade2.show();
                dgCheckUpgrade2.setCanceledOnTouchOutside(true);
                dgCheckUpgrade2.setTitle("提示").setContent("是否保存此次修改内容？").setLeftBtnText("直接退出").setRightBtnText("保存后退出").setOnNegativeListener(() -> finish()).setOnUpgradeListener(() -> {
                    dgCheckUpgrade2.dismiss();
                    savePack();
                });
                break;
        }
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        // Only events sent from AcActionParams to this screen are handled.
        if (bean != null && bean.getFrom().equals("AcActionParams") && bean.getTo().equals("AcCommonAction")) {
            if (bean.getAction().equals("add_act")) {
                if (bean.getParamsBean() != null) {
                    CHANGED = true;
                    ActParamsBean paramsBean = bean.getParamsBean();
                    // A pack id of 0 marks an entry the server has not stored yet. A timestamp of
                    // 0 means a brand-new action from the library, so it is appended with the
                    // current time as its local key.
                    if (paramsBean.getPack_id() == 0) {
                        if (paramsBean.getTimeStamp() == 0) {
                            ActpackBean.PackListBean singleBean = new ActpackBean.PackListBean();
                            singleBean.setAct_id(paramsBean.getAct_id());
                            singleBean.setAct_name(paramsBean.getTitle());
                            singleBean.setPack_id(paramsBean.getPack_id());
                            singleBean.setPart_img(paramsBean.getPart_img());
                            singleBean.setWeight(paramsBean.getWeight());
                            singleBean.setWeight_unit(paramsBean.getWeight_unit());
                            singleBean.setRope_length(paramsBean.getLength());
                            singleBean.setTimeStamp(System.currentTimeMillis());
                            singleBean.setUse_mirror(paramsBean.getUse_mirror());
                            // New entries get act_state 1, the same value the edit branches set.
                            singleBean.setAct_state(1);
                            // The list may still be null when the server returned none.
                            if (packListBeans == null) packListBeans = new ArrayList<>();
                            packListBeans.add(singleBean);
                            actionAdapter.addData(singleBean);
                            pack_num++;
                            tag0Tv.setText("已配置  " + pack_num + "/" + pack_max);
                            tag1Tv.setText("已配置  " + pack_num + "/" + pack_max);
                            noDataLl.setVisibility((packListBeans.size() > 0) ? View.GONE : View.VISIBLE);
                            footerTv.setVisibility((packListBeans.size() > 0) ? View.VISIBLE : View.GONE);
                        } else {
                            // A non-zero timestamp with pack id 0 is an unsaved entry edited from
                            // this list. For example, an entry appended at time T carries T to
                            // AcActionParams and back, so the row with timestamp T is updated in
                            // place.
                            for (int i = 0; i < packListBeans.size(); i++) {
                                ActpackBean.PackListBean singleBean = packListBeans.get(i);
                                if (singleBean.getTimeStamp() == paramsBean.getTimeStamp()) {
                                    singleBean.setAct_id(paramsBean.getAct_id());
                                    singleBean.setRope_length(paramsBean.getLength());
                                    singleBean.setWeight(paramsBean.getWeight());
                                    singleBean.setWeight_unit(paramsBean.getWeight_unit());
                                    singleBean.setAct_name(paramsBean.getTitle());
                                    singleBean.setPart_img(paramsBean.getPart_img());
                                    singleBean.setAct_state(1);
                                    actionAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    } else {
                        // A non-zero pack id matches an entry the server already knows, and the
                        // first entry with that id is updated.
                        for (int i = 0; i < packListBeans.size(); i++) {
                            ActpackBean.PackListBean singleBean = packListBeans.get(i);
                            if (singleBean.getPack_id() == paramsBean.getPack_id()) {
                                //是否是断开的
                                if (singleBean.getAct_state() == 2 && singleBean.getAct_id() != paramsBean.getAct_id()) {
                                    singleBean.setAct_state(1);
                                }
                                singleBean.setAct_id(paramsBean.getAct_id());
                                singleBean.setRope_length(paramsBean.getLength());
                                singleBean.setWeight(paramsBean.getWeight());
                                singleBean.setWeight_unit(paramsBean.getWeight_unit());
                                singleBean.setAct_name(paramsBean.getTitle());
                                singleBean.setPart_img(paramsBean.getPart_img());
                                actionAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            } else if (bean.getAction().equals("length_change")) {
                // Matches the first adapter item by action id, not pack id. obj_str must hold a
                // decimal integer, since Integer.parseInt throws otherwise. This path does not set
                // CHANGED.
                for (int i = 0; i < actionAdapter.getData().size(); i++) {
                    if (actionAdapter.getData().get(i).getAct_id() == bean.getId()) {
                        actionAdapter.getData().get(i).setRope_length(Integer.parseInt(bean.getObj_str()));
                        actionAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 拖动后同步列表中元素位置
     */
    @Override
    public void onItemDragListener(int from, int to) {
        CHANGED = true;
        // Adjacent swaps move the dragged element and shift the ones between by one. For example,
        // from 0 to 2 on [A,B,C] gives [B,A,C] and then [B,C,A].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(packListBeans, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(packListBeans, i, i - 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button: unsaved edits open the save prompt first.
        if (CHANGED) initDg(2, "", -1);
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration at the end of init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Current guide image, shared by the image factory and the touch listener. It stays in the
     * range 0 to pics.length - 1.
     */
    int index = 0;
    private int[] pics = {R.mipmap.ic_common_action_guide_one,
            R.mipmap.ic_common_action_guide_two, R.mipmap.ic_common_action_guide_three};
}
