/*
 * Edits one day's training plan: a title, plus a list of actions that each hold one or more
 * groups. With a nonzero train_id, intNet loads the plan and the user's weight and rope limits;
 * otherwise the list starts empty. Actions are added or replaced by launching the action library.
 * On its result, the chosen actions' weights are fetched and each action becomes one plan entry
 * with a single group. notifyGroupCount keeps the group counter and empty-state text in step with
 * the adapter's data. On back, a text snapshot of the title and actions is compared with
 * default_content to decide whether to ask before leaving, and savePlan checks weight limits
 * before sending.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.ActWeightBean;
import com.example.splan.bean.DayPlanBean;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.SaveTrainBean;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.PlanTitleEditText;
import com.example.splan.coustom.view.SoftKeyBoardListener;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.DayPlanAdapter;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the adapter's item-change, replace, rope-length and focus callbacks, and the back and
 * save buttons' clicks through IbClickListener.
 */
public class AcDayPlan extends AcUiBase implements DayPlanAdapter.OnPlanItemChangeListener, MyIbClickListener, DayPlanAdapter.OnItemFocusListener {
    @BindView(R.id.cl_day_plan_root)
    ConstraintLayout rootCl;
    @BindView(R.id.rl_day_plan_top)
    RelativeLayout topRl;
    @BindView(R.id.ll_day_plan_top)
    LinearLayout topLl;
    @BindView(R.id.mib_day_plan_back)
    MyImageButton backMtv;
    @BindView(R.id.ptet_day_plan)
    PlanTitleEditText titlePtet;
    @BindView(R.id.mtv_day_plan_save)
    MyTextView saveMtv;
    @BindView(R.id.rv_day_plan)
    RecyclerView planRv;
    @BindView(R.id.tv_day_plan_group_count)
    TextView groupCountTv;
    @BindView(R.id.view_day_plan_shadow)
    View shadowView;
    @BindView(R.id.tv_day_plan_no_train)
    TextView noTrainTv;
    @BindView(R.id.iv_day_plan_add)
    ImageView addIv;

    /**
     * The adapter's data list is the live plan; the group count, the change check on back and the
     * save all read it.
     */
    private DayPlanAdapter planAdapter;
    /**
     * Assigned only when actions are added to an empty list.
     */
    private DayPlanBean dayPlanBean;

    /**
     * A value of 1 (also the default when the extra is missing) means a save ends with
     * AcPlanPool's result code; any other value shows a confirm dialog and then posts a refresh
     * event.
     */
    private int from = 1;
    private int day;
    /**
     * 0 marks a new plan, for which no load request is made.
     */
    private int train_id = 0;
    /**
     * Snapshot of the title and actions when the screen starts, compared on back press to detect
     * edits.
     */
    private String default_content = "";

    private String title = "";
    /**
     * act_num counts groups across all actions, not actions; act_max stays 0 until a server
     * response sets it.
     */
    private int act_num = 0;
    private int act_max = 0;


    public static final int REQUEST_CODE = 104;
    /**
     * onActivityResult handles only this result code; any other result is ignored.
     */
    public static final int RESULT_CODE = 105;
    /**
     * When WEIGHT_LIMIT is true, savePlan compares group weights against weight_max_kg or
     * weight_max_lb.
     */
    private boolean WEIGHT_LIMIT = false;
    private int weight_unit;
    private float weight_max_kg;
    private float weight_max_lb;
    private int length_max;
    private int length_min;

    private int length_change_pos;
    private boolean KNOW_MAX = false;

    /**
     * The plan is started with AcPlanPool's request code. After a save with from == 1, this screen
     * returns AcPlanPool's result code.
     */
    public static void launchForResult(Activity mContext, int from, int day, int train_id) {
        // A null context makes this call do nothing.
        if (mContext != null) {
            Intent intent = new Intent(mContext, AcDayPlan.class);
            intent.putExtra("from", from);
            intent.putExtra("day", day);
            intent.putExtra("train_id", train_id);
            mContext.startActivityForResult(intent, AcPlanPool.REQUEST_CODE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_plan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTrans();
        from = getIntent().getIntExtra("from", 1);
        day = getIntent().getIntExtra("day", 0);
        train_id = getIntent().getIntExtra("train_id", 0);
        planAdapter = new DayPlanAdapter(R.layout.item_day_plan);
        // For a new plan the counter shows 0 groups and the snapshot is built from an empty title
        // and no actions, so any added action or typed title counts as a change on back.
        if (train_id == 0) {
            groupCountTv.setText(act_num + " 组动作");
            noTrainTv.setVisibility(View.VISIBLE);
            default_content = Utils.getDayPlanAllContent(title, null);
            titlePtet.setHint("计划标题").setText("");
        } else {
            // The load runs asynchronously, so the adapter wiring below is finished before its
            // response arrives.
            intNet();
        }
        planAdapter.setOnPlanItemChange(this);
        planAdapter.setOnItemFocusListener(this);
        planRv.setLayoutManager(new LinearLayoutManager(this));
        planRv.setAdapter(planAdapter);
        planRv.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildLayoutPosition(view) == planAdapter.getItemCount() - 1) {
                    // The last item gets 200 dp of extra bottom space, letting it scroll well
                    // above the bottom edge.
                    outRect.bottom = ScreenUtils.dp2px(200);
                }
            }
        });
        addIv.setOnClickListener(view -> {
            // The library opens while the list is empty or holds fewer than act_max actions; for
            // example, with act_max 5 and 5 actions the limit dialog is shown instead.
            if (planAdapter.getData().size() == 0 || act_max > planAdapter.getData().size()) {
                AcActionLibraryForCommon.launchForResult(this, false, act_max);
            } else {
                initDg(false);
            }
        });
        saveMtv.setMyIbClickListener(this);
        backMtv.setMyIbClickListener(this);
        shadowFollowScroll(planRv, shadowView);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                KEYBOARD_SHOW = true;
                planAdapter.setKeyBoardShow(KEYBOARD_SHOW);
            }

            @Override
            public void keyBoardHide(int height) {
                KEYBOARD_SHOW = false;
                planAdapter.setKeyBoardShow(KEYBOARD_SHOW);
                // When the keyboard hides, the title field leaves edit mode through Utils.isEdit,
                // and any other focused view just loses focus.
                View currentFocusView = getCurrentFocus();
                if (currentFocusView == null) {
                    return;
                }
                if (currentFocusView == titlePtet) {
                    Utils.isEdit(false, false, titlePtet.getEt());
                } else {
                    currentFocusView.clearFocus();
                }
            }
        });
        // The root covers the fixed views; the list's rows present at this moment are covered by
        // the second call.
        setupUI(rootCl);
        setupUI(planRv);
    }

    /**
     * 设置点击EditText之外的位置时 收起软键盘
     */
    public void setupUI(View view) {
        // Every non-EditText view gets a touch listener that hides the keyboard and returns false,
        // so the touch still reaches the view; setOnTouchListener replaces any listener already
        // set.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                SoftKeyboardUtils.hideSoftKeyboard(AcDayPlan.this);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                // The back and save buttons, and anything inside them, keep their own touch
                // handling.
                if (innerView.getId() != backMtv.getId() && innerView.getId() != saveMtv.getId())
                    setupUI(innerView);
            }
        }
    }

    private void intNet() {
        RequestUtils.getSingleTrain(this, train_id, new MyObserver<DayPlanBean>(this, true) {
            @Override
            public void onSuccessData(DayPlanBean bean) {
                super.onSuccessData(bean);
                // A null bean leaves every limit and the title at its default.
                if (bean != null) {
                    WEIGHT_LIMIT = bean.isUser_weight_limit();
                    weight_unit = bean.getUser_weight_unit();
                    // The limits arrive as strings and are parsed to floats here.
                    weight_max_kg = Float.parseFloat(bean.getUser_weight_max_kg());
                    weight_max_lb = Float.parseFloat(bean.getUser_weight_max_lb());
                    length_max = bean.getRope_length_max();
                    length_min = bean.getRope_length_min();
                    act_max = bean.getAct_max();
                    title = bean.getTitle();
                    titlePtet.setHint("计划标题").setText(title);
                    act_num = bean.getGroup_sum();
                    groupCountTv.setText(act_num + " 组动作");
                    planAdapter.setData(bean.getAct_list(), weight_max_kg, weight_max_lb);
                    // The snapshot is taken from the loaded list so that an untouched plan
                    // compares equal on back.
                    default_content = Utils.getDayPlanAllContent(title, bean.getAct_list());
                    KNOW_MAX = true;
                }
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                ToastUtils.show(AcDayPlan.this, e.getMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // act_ids lists the actions picked in the library and goes to getActWeight; is_replace
        // says whether the pick replaces the item at replace_pos.
        if (resultCode == RESULT_CODE) {
            String act_ids = data.getStringExtra("act_ids");
            boolean is_replace = data.getBooleanExtra("is_replace", false);
            RequestUtils.getActWeight(this, act_ids, new MyObserver<ActWeightBean>(this, true) {
                @Override
                public void onSuccessData(ActWeightBean bean) {
                    super.onSuccessData(bean);
                    if (bean != null) {
                        WEIGHT_LIMIT = bean.isUser_weight_limit();
                        weight_unit = bean.getUser_weight_unit();
                        weight_max_kg = Float.parseFloat(bean.getUser_weight_max_kg());
                        weight_max_lb = Float.parseFloat(bean.getUser_weight_max_lb());
                        act_max = bean.getAct_max();
                        planAdapter.setWeightMax(weight_max_kg, weight_max_lb);
                        List<DayPlanBean.ActListBean> act_list = new ArrayList<>();
                        for (ActWeightBean.ActListBean actBean : bean.getAct_list()) {
                            List<DayPlanBean.ActListBean.GroupListBean> group_list = new ArrayList<>();
                            // Each picked action becomes one entry holding a single group with the
                            // action's weight, unit, times, space and second; the 0 ids and the
                            // two 1 values are passed as they stand.
                            group_list.add(new DayPlanBean.ActListBean.GroupListBean(0, actBean.getWeight(), actBean.getWeight_unit(), actBean.getTimes(), actBean.getSpace(), actBean.getSecond()));
                            act_list.add(new DayPlanBean.ActListBean(0, actBean.getAct_id(), actBean.getAct_name(), actBean.getAct_img(), actBean.getUse_mirror(), actBean.getAct_meter(), 1, 1, group_list));
                        }
                        // An empty list is rebuilt from a new DayPlanBean; otherwise the new
                        // entries are merged into the existing data below.
                        if (planAdapter.getData() == null || planAdapter.getData().size() == 0) {
                            dayPlanBean = new DayPlanBean(bean.getAct_max(), day, train_id, title, bean.getAct_list().size(), act_list);
                            planAdapter.setList(dayPlanBean.getAct_list());
                            noTrainTv.setVisibility(View.GONE);
                            notifyGroupCount();
                        } else {
                            if (is_replace) {
                                // Collections.replaceAll swaps every element equal to the item at
                                // replace_pos for the first new entry; any other picked entries
                                // are not used.
                                Collections.replaceAll(planAdapter.getData(), planAdapter.getData().get(replace_pos), act_list.get(0));
                                planAdapter.notifyItemChanged(replace_pos);
                                notifyGroupCount();
                            } else {
                                // New entries are appended after the existing ones.
                                planAdapter.getData().addAll(act_list);
                                planAdapter.notifyDataSetChanged();
                                notifyGroupCount();
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Counts groups, not actions: two actions with 3 and 2 groups give 5. The empty-state text is
     * shown only when the total is 0.
     */
    private void notifyGroupCount() {
        act_num = 0;
        if (planAdapter.getData() != null) {
            for (int i = 0; i < planAdapter.getData().size(); i++) {
                for (int j = 0; j < planAdapter.getData().get(i).getGroup_list().size(); j++) {
                    act_num++;
                }
            }
        }
        groupCountTv.setText(act_num + " 组动作");
        noTrainTv.setVisibility(act_num == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The two flags are ignored; any item change triggers a recount.
     */
    @Override
    public void onPlanItemChange(boolean isFirst, boolean isSecond) {
        notifyGroupCount();
    }

    /**
     * Set when a replace is requested and read when the library's result arrives; -1 until then.
     */
    int replace_pos = -1;

    @Override
    public void onReplaceItem(int pos) {
        replace_pos = pos;
        // The number passed is derived from the group count; for example, act_max 10 and act_num 4
        // give 5.
        AcActionLibraryForCommon.launchForResult(this, true, act_max - act_num - 1);
    }

    @Override
    public void onLengthChange(int pos) {
        length_change_pos = pos;
    }

    boolean KEYBOARD_SHOW = false;

    @Override
    public void IbClickListener(View view) {
        switch (view.getId()) {
            case R.id.mib_day_plan_back:
                // An empty title field keeps the last title in the snapshot.
                if (titlePtet.getText().length() > 0) {
                    title = titlePtet.getText();
                }
                String now_content = Utils.getDayPlanAllContent(title, planAdapter.getData());
                // An unchanged plan closes at once; otherwise the save-or-exit dialog appears.
                if (Cnv.equals(now_content, default_content)) {
                    finish();
                } else {
                    initDg(true);
                }
                break;
            case R.id.mtv_day_plan_save:
                // With from == 1 the save starts at once; otherwise the user must confirm first.
                if (from == 1) {
                    savePlan();
                } else {
                    initDg(true);
                }
                break;
        }
    }

    /**
     * A true isSave shows a two-button dialog: the left button exits without saving, and the right
     * one dismisses it and saves. A false isSave shows a one-button notice that the action limit
     * is reached. The local title shadows the field.
     */
    public void initDg(boolean isSave) {
        String title = "提示";
        String confirm = "确认";
        if (isSave) {
            //保存 + 返回
            DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(this, 1);
            dgCheckUpgrade.show();
            // Only this dialog is set to close on an outside touch; the limit notice keeps its
            // default.
            dgCheckUpgrade.setCanceledOnTouchOutside(true);
            dgCheckUpgrade
                    .setTitle(title)
                    .setContent(from == 1 ? "是否保存此次修改内容？" : "保存后，本次修改将立即在对应日期生效，是否确认？")
                    .setLeftBtnText(from == 1 ? "直接退出" : "退出")
                    .setRightBtnText(from == 1 ? "保存后退出" : confirm)
                    .setOnNegativeListener(() -> finish())
                    .setOnUpgradeListener(() -> {
                        dgCheckUpgrade.dismiss();
                        savePlan();
                    });
        } else {
            //提示
            DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(this, 0);
            dgCheckUpgrade.show();
            dgCheckUpgrade
                    .setTitle("已达上限")
                    .setContent("已经达到最大动作上限，不可添加")
                    .setSingleBtnText(confirm)
                    .setOnUpgradeListener(() -> dgCheckUpgrade.dismiss());
        }
    }

    private void savePlan() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        int count_red = 0;
        // Only actions with use_mirror 1 are checked, and their first group's unit picks the limit
        // for all of their groups. For example, with a 50 kg limit a group weighing "55" turns
        // red, count_red becomes 1, and the plan is not sent.
        if (WEIGHT_LIMIT) {
            for (int i = 0; i < planAdapter.getData().size(); i++) {
                List<DayPlanBean.ActListBean.GroupListBean> groupList = planAdapter.getData().get(i).getGroup_list();
                if (planAdapter.getData().get(i).getUse_mirror() == 1) {
                    float max = groupList.get(0).getWeight_unit() == 1 ? weight_max_kg : weight_max_lb;
                    for (int j = 0; j < groupList.size(); j++) {
                        // A non-numeric weight is not checked. Each group over the limit is
                        // marked red and counted.
                        float weight;
                        try {
                            weight = Float.valueOf(groupList.get(j).getWeight());
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        if (weight > max) {
                            groupList.get(j).setIs_red(true);
                            planAdapter.notifyItemChanged(i);
                            count_red++;
                        }
                    }
                }
            }
        }
        if (count_red > 0) {
            // Any group over the limit shows a notice with both limits, and the save request is
            // not sent.
            ToastUtils.show(this, String.format(getString(R.string.day_plan_weight_limit_notice), weight_max_kg, weight_max_lb));
        } else {
            DgLoading dgLoading = new DgLoading(this, true, true, "正在保存...");
            dgLoading.show();
            String content = Utils.getDayPlanContent(planAdapter.getData());
            // An empty title is saved under a default name.
            title = Cnv.emptys(titlePtet.getText()) ? "未命名训练" : titlePtet.getText();
            RequestUtils.saveTrain(this, from, day, train_id, title, content, new BaseObserver<SaveTrainBean>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    super.onSuccess(baseResponse);
                    // The success text appears after 400 ms and the screen closes at 700 ms. With
                    // from == 1 it returns its result code; otherwise it posts an event for FmPlan to
                    // refresh.
                    staticPost(400, () -> {
                        dgLoading.resetContent("保存成功");
                    });
                    staticPost(700, () -> {
                        if (from == 1) {
                            setResult(AcPlanPool.RESULT_CODE);
                        } else {
                            EventBus.getDefault().post(new EventBean("refresh_vp", "AcDayPlan", "FmPlan"));
                        }
                        dgLoading.dismiss();
                        finish();
                    });
                }

                @Override
                public void doOnError(BaseException e) {
                    super.doOnError(e);
                    // On error the loading dialog closes and the message is shown; the screen
                    // stays open with the edits kept.
                    dgLoading.dismiss();
                    ToastUtils.show(AcDayPlan.this, e.getMsg());
                }
            });
        }

    }

    /**
     * 控制滚动编辑时布局调整
     */
    @Override
    public void itemFocusListener(int pos, int bottom) {
        // After 300 ms, the list scrolls by how far the focused item's bottom lies below the
        // screen height minus the keyboard height. For example, a 2000 px screen, an 800 px
        // keyboard and a bottom at 1500 give a 300 px scroll; a bottom of 1200 or less gives none.
        staticPost(300, () -> {
            int sorceHeight = ScreenUtils.getScreenHeight(AcDayPlan.this);
            int keyBoardHeight = SoftKeyboardUtils.getSoftInputHeight(AcDayPlan.this);
            int viewBottom = bottom;
            int screenVisible = sorceHeight - keyBoardHeight;
            int move = viewBottom - screenVisible;
            if (move > 0) {
                planRv.scrollBy(0, move);
            }
        });
    }
}
