/*
 * Edits the user's plan pool. It loads the pool's title and per-day entries from the server into a
 * one-column list and lets the user open a day to change it. Before closing, it saves the title
 * and the day/type list back. A text snapshot of the content, taken on the first load only, is
 * compared with the current list on back press to decide whether anything changed. Together with
 * whether the plan is in use and whether a day plan was edited, this decides between saving at
 * once and asking first. A successful save returns notify_all and title to the caller under
 * RESULT_CODE.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.PlanPoolBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.PlanTitleEditText;
import com.example.splan.coustom.view.SoftKeyBoardListener;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.adapter.MakePlanAdapter;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import java.util.List;

/**
 * 制定计划-计划池
 */
public class AcPlanPool extends AcUiBase {

    @BindView(R.id.mib_top_bar_left)          MyImageButton     backMib;
    @BindView(R.id.rv_make_plan_pool)         RecyclerView      planRv;
    @BindView(R.id.ptet_plan_pool)            PlanTitleEditText titlePtet;
    @BindView(R.id.nsv_make_plan_pool)        NestedScrollView  planNsv;
    @BindView(R.id.view_make_plan_pool_shadow)View              shadowView;

    //天数请求码及返回码
    public static final int REQUEST_CODE = 101;
    /**
     * RESULT_CODE is matched in onActivityResult and is also the result this screen sets after a
     * successful save, so callers check the same value.
     */
    public static final int RESULT_CODE  = 102;

    //计划是否正在使用中
    private boolean PLAN_USED;
    //计划池默认内容，用于判断是否修改
    private String  default_content;
    //计划池默认名称
    private String  default_title      = "";
    //返回时是否通知刷新
    private boolean NOTIFY_ALL         = false;
    //是否更改了天数计划（此时退出时必提示）
    private boolean CHANGE_FROM_DAY_PLAN = false;

    /**
     * The adapter holds the live day list: savePlan serializes its data, and the back handler
     * compares it against default_content.
     */
    private MakePlanAdapter makePlanAdapter;

    /**
     * The loading dialog of the latest save; each savePlan call replaces it, and that call's
     * success or error callback dismisses it.
     */
    DgLoading dg = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_pool;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTrans();

        //监听设置阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            planNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                // Registered only on API 23 and above, where View.setOnScrollChangeListener
                // exists; on older versions the shadow keeps the visibility it has in the layout.
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The shadow shows only while the list is scrolled away from the top, and the
                    // visibility checks limit setVisibility to actual changes of state.
                    if (planNsv.getScrollY() == 0 && shadowView.getVisibility() == View.VISIBLE)
                        shadowView.setVisibility(View.GONE);

                    if (planNsv.getScrollY() != 0 && shadowView.getVisibility() == View.GONE)
                        shadowView.setVisibility(View.VISIBLE);
                }
            });

        //设置适配器
        planRv.setLayoutManager(new GridLayoutManager(this, 1));
        makePlanAdapter = new MakePlanAdapter();
        planRv.setAdapter(makePlanAdapter);

        //网络请求
        initNet(false);

        //天数添加 训练场所选择监听响应
        makePlanAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A day with no train_list is passed as level 0, otherwise as its train_id; the child
            // click and the add action open the same day plan screen for that day.
            int level = makePlanAdapter.getData().get(position).getTrain_list() == null ? 0 : makePlanAdapter.getData().get(position).getTrain_list().getTrain_id();
            AcDayPlan.launchForResult(this, 1, makePlanAdapter.getData().get(position).getDay(), level);
        });
        makePlanAdapter.setAddPlanListener(position -> {
            int level = makePlanAdapter.getData().get(position).getTrain_list() == null ? 0 : makePlanAdapter.getData().get(position).getTrain_list().getTrain_id();
            AcDayPlan.launchForResult(this, 1, makePlanAdapter.getData().get(position).getDay(), level);
        });
        //返回
        backMib.setMyIbClickListener(v -> {
            //使用中
            if (PLAN_USED) {
                //未做任何修改
                if (Cnv.equals(default_content, Utils.getPlanPoolContent(makePlanAdapter.getData())) && !CHANGE_FROM_DAY_PLAN) {
                    //直接保存退出
                    savePlan(false);
                } else {
                    //弹窗提醒
                    initDg();
                }
            } else {
                //判断是否更改，更改则设置刷新
                if (!Cnv.equals(default_content, Utils.getPlanPoolContent(makePlanAdapter.getData())))
                    NOTIFY_ALL = true;

                //若更改了天数计划必须保存退出
                if (CHANGE_FROM_DAY_PLAN) {
                    // Reached when the plan is not in use but a day plan was changed, so the
                    // dialog appears even if the list text matches the snapshot; a plain content
                    // change above only sets NOTIFY_ALL before the direct save.
                    initDg();
                } else {
                    //直接保存退出
                    savePlan(false);
                }
            }
        });


        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Each time the soft keyboard hides, the title's edit text is handed to
                // Utils.isEdit with both flags false.
                Utils.isEdit(false, false, titlePtet.getEt());
            }
        });
    }

    /**
     * 获取计划池
     */
    private void initNet(boolean day_result) {
        // day_result is false for the first load and true after a day plan edit; a reload
        // refreshes only the list and keeps PLAN_USED and any title the user has typed.
        RequestUtils.planPool(this, new MyObserver<PlanPoolBean>(AcPlanPool.this, true) {
            @Override
            public void onSuccessData(PlanPoolBean bean) {
                if (bean != null) {
                    if (!day_result) PLAN_USED = bean.isPlan_used();
                    if (!day_result) {
                        default_title = bean.getPlan_name();
                        titlePtet.setHint("我的计划").setText(default_title);
                    }
                    //默认加载
                    makePlanAdapter.setList(bean.getPlan_content());
                    // The snapshot is taken only once, so after a day plan reload the back-press
                    // comparison is still against the content first loaded.
                    if (default_content == null) {
                        default_content = Utils.getPlanPoolContent(bean.getPlan_content());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result matching both codes marks the day plan as changed, and the list is then
        // fetched from the server again rather than read from data.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            CHANGE_FROM_DAY_PLAN = true;
            //更改了某天计划
            initNet(true);
        }
    }

    /**
     * 选择是否退出计划
     */
    public void initDg() {
        // The left button only closes the dialog, leaving the user editing; the right one forces
        // NOTIFY_ALL so the caller refreshes, then saves with the generating-plan loading text.
        DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(this, 1);
        dgCheckUpgrade.show();
        dgCheckUpgrade.setCanceledOnTouchOutside(true);
        dgCheckUpgrade
                .setTitle("提示")
                .setContent("有计划正在使用中，退出后本次修改将更新至训练日程")
                .setLeftBtnText("继续编辑")
                .setRightBtnText("退出并更新")
                .setOnNegativeListener(() -> dgCheckUpgrade.dismiss())
                .setOnUpgradeListener(() -> {
                    //保存并生成计划
                    NOTIFY_ALL = true;
                    savePlan(true);
                    dgCheckUpgrade.dismiss();
                });
    }


    /**
     * 保存计划池
     */
    private void savePlan(boolean generating) {
        //Loading提示
        if (generating)
            dg = new DgLoading(this, true, false, "正在生成计划...");
        else
            dg = new DgLoading(this);
        // The loading dialog appears before the request and is dismissed on both success and
        // error.
        dg.show();


        // Builds the JSON array by hand from day and type only; for example, days 1 and 2 with
        // types 3 and 0 give [{"day":1,"type":3},{"day":2,"type":0}], and an empty list gives [].
        StringBuffer stringBuffer = new StringBuffer("[");
        List<PlanPoolBean.PlanContentBean> list = makePlanAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append("{\"day\":" + list.get(i).getDay() + ",\"type\":" + list.get(i).getType() + "}");
            // The comma goes between elements and never after the last one.
            if (i != list.size() - 1)
                stringBuffer.append(",");
        }
        stringBuffer.append("]");

        // An empty title, as judged by Cnv.emptys, is saved and returned as 我的计划, the same text
        // the field shows as its hint.
        default_title = Cnv.emptys(titlePtet.getText()) ? "我的计划" : titlePtet.getText();
        RequestUtils.savePool(this, default_title, stringBuffer.toString(), new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object baseBean) {
                super.onSuccessBean(baseBean);
                // On success, closing the dialog and finishing are handed to staticPost with 500;
                // the launch intent is reused as the result, carrying notify_all and the saved
                // title.
                staticPost(500, () -> {
                    dg.dismiss();
                    //保存成功，返回结果
                    Intent intent = getIntent();
                    intent.putExtra("notify_all", NOTIFY_ALL);
                    intent.putExtra("title", default_title);
                    setResult(RESULT_CODE, intent);
                    AcPlanPool.this.finish();
                });
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                // On failure the screen stays open and shows the server message, so the user can
                // try again from the back button.
                dg.dismiss();
                ToastUtils.show(AcPlanPool.this, e.getMsg());
            }
        });
    }

    /**
     * 点击需要隐藏键盘的区域时收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only presses are checked, and Utils.isShouldHideKeyboard decides whether the focused
        // view's keyboard closes; the event is dispatched normally in every case, even when no
        // InputMethodManager is available.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (Utils.isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return super.dispatchTouchEvent(ev);
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
