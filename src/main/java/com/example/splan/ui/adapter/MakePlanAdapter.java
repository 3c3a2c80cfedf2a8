/*
 * Binds one row per planned day in one of three layouts chosen by the day's type: an empty day
 * with add and rest buttons, a training day with a horizontal strip of action images and a
 * summary, or a rest day. The row buttons change a day in place by setting its type or train list
 * in getData() and then calling notifyItemChanged, so the row is rebound with the layout for its
 * new type. Adding a training is handed to the AddPlanListener, and tapping an action image opens
 * the day plan screen for a result. actNameStr builds the label that lists a training's action
 * names.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.PlanPoolBean;
import com.example.splan.coustom.view.MySTextView;
import com.example.splan.ui.activity.AcDayPlan;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MakePlanAdapter extends BaseMultiItemQuickAdapter<PlanPoolBean.PlanContentBean, BaseViewHolder> {

    /**
     * Optional callback for the add button on a DEFAULT day; while it is null, taps on that button
     * do nothing.
     */
    private AddPlanListener addPlanListener = null;

    public interface AddPlanListener {
        void onAddPlanListener(int position);
    }

    public MakePlanAdapter() {
        // Each day's type picks the layout its row uses; the RESET type maps to the rest layout.
        addItemType(PlanPoolBean.PlanContentBean.DEFAULT, R.layout.item_plan_pool_default);
        addItemType(PlanPoolBean.PlanContentBean.TRAIN, R.layout.item_plan_pool_train);
        addItemType(PlanPoolBean.PlanContentBean.RESET, R.layout.item_plan_pool_rest);

        // Taps on the training card's root are reported through the library's item-child click
        // callback rather than handled in convert.
        addChildClickViewIds(R.id.cl_item_plan_pool_train_root);
    }

    public void setAddPlanListener(AddPlanListener addPlanListener) {
        this.addPlanListener = addPlanListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PlanPoolBean.PlanContentBean planContentBean) {
        // The position is captured once at bind time, and every listener below reads and changes
        // getData() at this index.
        final int position = holder.getLayoutPosition();
        String week = Utils.numToWeekStr(false, planContentBean.getDay());
        switch (holder.getItemViewType()) {
            case PlanPoolBean.PlanContentBean.DEFAULT:
                //默认
                holder.setText(R.id.tv_item_plan_pool_default_week, week);
                holder.setText(R.id.tv_item_plan_pool_default_week_num, String.valueOf(planContentBean.getDay()));

                ((MySTextView) holder.getView(R.id.mtv_item_plan_pool_default_add)).setMyIbClickListener(v -> {
                    if (addPlanListener != null) {
                        addPlanListener.onAddPlanListener(position);
                    }
                });

                ((MySTextView) holder.getView(R.id.mtv_item_plan_pool_default_rest)).setMyIbClickListener(v -> {
                    // Switching the type and notifying the change makes the adapter rebind the row
                    // with the rest layout.
                    getData().get(position).setType(PlanPoolBean.PlanContentBean.RESET);
                    notifyItemChanged(position);
                });

                break;
            case PlanPoolBean.PlanContentBean.TRAIN:
                //训练
                holder.setText(R.id.tv_item_plan_pool_train_week, week);
                holder.setText(R.id.tv_item_plan_pool_train_week_num, String.valueOf(planContentBean.getDay()));
                holder.setText(R.id.tv_item_plan_pool_train_title, planContentBean.getTrain_list().getTitle());
                holder.setText(R.id.tv_item_plan_pool_train_times, planContentBean.getTrain_list().getGroup_sum() + " 组动作");
                List<String> images = new ArrayList<>();
                if (planContentBean.getTrain_list() != null && planContentBean.getTrain_list().getAct_list() != null) {
                    List<PlanPoolBean.PlanContentBean.TrainListBean.ActListBean> list = planContentBean.getTrain_list().getAct_list();
                    for (int i = 0; i < list.size(); i++) {
                        images.add(list.get(i).getAct_img());
                    }
                }
                RecyclerView rvTrain = holder.getView(R.id.rv_item_plan_pool_train);
                // The nested list is set up again on every bind because a recycled row may still
                // hold the previous day's adapter and decoration.
                rvTrain.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                // Only one decoration is kept: removing the old one first stops the gaps from
                // growing by another 6dp each time the row is rebound.
                if (rvTrain.getItemDecorationCount() > 0) {
                    rvTrain.removeItemDecorationAt(0);
                }

                rvTrain.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int pos = parent.getChildLayoutPosition(view);
                        // Every image except the first gets a 6dp left gap, so three images get
                        // gaps of 0, 6 and 6dp.
                        if (pos != 0)
                            outRect.left = ScreenUtils.dp2px(6);
                    }
                });
                rvTrain.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_plan_pool_train_image, images) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder h, String s) {
                        GlideUtils.loadRoundImage(getContext(), s, h.getView(R.id.iv_item_plan_train_act), ScreenUtils.dp2px(1));

                        h.getView(R.id.iv_item_plan_train_act).setOnClickListener(v -> {
                            PlanPoolBean.PlanContentBean.TrainListBean trainListBean = planContentBean.getTrain_list();
                            // With no train list the day plan screen is opened with train id 0.
                            int train_id = 0;
                            if (trainListBean != null) {
                                train_id = trainListBean.getTrain_id();
                            }
                            // The context is cast to Activity, so this adapter must be created
                            // with an Activity context; the screen is started for a result with
                            // request code 1, the day number and the training id.
                            AcDayPlan.launchForResult((Activity) getContext(), 1, planContentBean.getDay(), train_id);
                        });

                    }
                });

                holder.setText(R.id.tv_item_plan_pool_train_tag, actNameStr(planContentBean.getTrain_list().getAct_list()));

                holder.getView(R.id.iv_item_plan_pool_train_close).setOnClickListener(v -> {
                    DgCheckUpgrade d = new DgCheckUpgrade(getContext(), 1);
                    d.show();
                    d.setCanceledOnTouchOutside(true);
                    // The dialog is shown before it is configured; the confirm button's listener
                    // performs the delete and closes the dialog.
                    d.setTitle("提示").setContent("确认删除该日训练？").setLeftBtnText("取消").setRightBtnText("确认")
                            .setOnUpgradeListener(() -> {
                                // Deleting puts an empty train list in place of the old one, not
                                // null, and returns the day to DEFAULT.
                                PlanPoolBean.PlanContentBean.TrainListBean trainListBean = new PlanPoolBean.PlanContentBean.TrainListBean();
                                getData().get(position).setTrain_list(trainListBean);
                                getData().get(position).setType(PlanPoolBean.PlanContentBean.DEFAULT);
                                notifyItemChanged(position);
                                d.dismiss();
                            });
                });
                break;
            case PlanPoolBean.PlanContentBean.RESET:
                //休息
                holder.setText(R.id.tv_item_plan_pool_rest_week, week);
                holder.setText(R.id.tv_item_plan_pool_rest_week_num, String.valueOf(planContentBean.getDay()));
                holder.getView(R.id.iv_item_plan_pool_rest_close).setOnClickListener(v -> {
                    // Closing a rest day turns it back into a DEFAULT day by changing its type
                    // alone.
                    getData().get(position).setType(PlanPoolBean.PlanContentBean.DEFAULT);
                    notifyItemChanged(position);
                });
                break;
        }
    }

    /**
     * Joins the action names with a spaced bar: names A, B and C give "A  |  B  |  C", a single
     * name is returned as is, and a null or empty list gives an empty string.
     */
    private String actNameStr(List<PlanPoolBean.PlanContentBean.TrainListBean.ActListBean> list) {
        if (list == null) return "";
        StringBuffer stringBuffer = new StringBuffer("");
        if (list.size() == 1) {
            stringBuffer.append(list.get(0).getAct_name());
        } else if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                // The last name gets no separator after it.
                if (i == list.size() - 1) {
                    stringBuffer.append(list.get(i).getAct_name());
                } else {
                    stringBuffer.append(list.get(i).getAct_name()).append("  |  ");
                }
            }
        }
        return stringBuffer.toString();
    }
}
