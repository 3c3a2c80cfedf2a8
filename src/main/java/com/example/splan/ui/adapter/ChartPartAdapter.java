/*
 * Shows report groups: each SportListBean row has a date label and a nested one-column list of its
 * SingleBean entries. A mode of 10 marks a training plan, which shows action count, group count
 * and weight, and opens AcDayPlanShare with the plan date. Other modes show minutes, kcal and kJ,
 * with a progress view only for mode 1, and open AcSportSingleShare with the sport id.
 * getRelevantDrawable maps a progress value to one of eight images.
 */
package com.example.splan.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.SportListBean;
import com.example.splan.coustom.view.SingleReportProgressView;
import com.example.splan.ui.activity.AcDayPlanShare;
import com.example.splan.ui.activity.AcSportSingleShare;
import com.example.splan.utils.TimeStampUtils;

import java.util.List;

public class ChartPartAdapter extends BaseQuickAdapter<SportListBean, BaseViewHolder> {

    /**
     * Set once in the constructor; a value of 1 hides each row's date label.
     */
    private int index;

    public ChartPartAdapter(int layoutResId, List<SportListBean> data, int index) {
        super(layoutResId, data);
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, SportListBean item) {
        // The tag is parsed as a long timestamp, so a non-numeric tag throws NumberFormatException
        // while binding.
        helper.setText(R.id.tv_item_chart_part_date,
                TimeStampUtils.getDateMonthAndDay1(Long.parseLong(item.getTag())));
        helper.getView(R.id.tv_item_chart_part_date).setVisibility(
                index == 1 ? View.GONE : View.VISIBLE
        );
        RecyclerView rv_item_chart_part = helper.getView(R.id.rv_item_chart_part);
        // Each bind creates a new layout manager and child adapter, so a recycled row always shows
        // this item's own entries.
        rv_item_chart_part.setLayoutManager(
                new GridLayoutManager(getContext(), 1));
        // The inner convert's helper and item shadow the outer row's parameters of the same names.
        BaseQuickAdapter<SportListBean.SingleBean, BaseViewHolder> adapter12 = new BaseQuickAdapter<SportListBean.SingleBean, BaseViewHolder>(
                R.layout.item_chart_part_child, item.getSingleBeans()) {
            @Override
            protected void convert(BaseViewHolder helper, SportListBean.SingleBean item) {
                helper.setText(R.id.tv_item_chart_part_child_title, item.getTitle());

                if (item.getMode() == 10) {
                    //单个训练计划
                    helper.setImageResource(
                            R.id.iv_item_chart_part_tag, R.mipmap.ic_single_report_plan);
                    helper.setText(R.id.cntv_item_chart_part_child_time,
                            String.valueOf(item.getPlan().getAct_num()));
                    helper.setText(R.id.tv_item_chart_part_child_time_unit,
                            "动作");
                    helper.setText(R.id.cntv_item_chart_part_child_group,
                            String.valueOf(item.getPlan().getGroup_num()));
                    helper.setText(R.id.tv_item_chart_part_child_group_unit,
                            "组");
                    helper.setText(R.id.cntv_item_chart_part_child_kcl,
                            String.valueOf(item.getPlan().getWeight()));
                    // A weight unit of 1 shows KG; any other value shows LBS.
                    helper.setText(R.id.tv_item_chart_part_child_kcl_unit,
                            (item.getPlan().getWeight_unit() == 1 ? "KG" : "LBS"));
                    ((SingleReportProgressView)
                            helper.getView(R.id.srpv_item_chart_part_child_progress))
                            .setData(String.valueOf(item.getSpeed()));
                    // Visibility is set in both branches because a recycled child view may have
                    // been hidden by the non-plan branch.
                    helper.getView(R.id.srpv_item_chart_part_child_progress).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_item_chart_part_child_root)
                            .setOnClickListener(
                                    v -> AcDayPlanShare.launch(
                                            (Activity) getContext(), item.getPlan().getDate()
                                    )
                            );
                } else {
                    // Mode 1 shows the course icon; every other mode besides 10 shows the training
                    // icon.
                    helper.setImageResource(
                            R.id.iv_item_chart_part_tag,
                            item.getMode() == 1 ?
                                    R.mipmap.ic_single_report_course :
                                    R.mipmap.ic_single_report_train
                    );

                    helper.getView(R.id.srpv_item_chart_part_child_progress).setVisibility(
                            item.getMode() == 1 ?
                                    View.VISIBLE :
                                    View.GONE
                    );
                    // Progress data is set only for mode 1, matching the visibility chosen above.
                    if (item.getMode() == 1) {
                        ((SingleReportProgressView)
                                helper.getView(R.id.srpv_item_chart_part_child_progress))
                                .setData(String.valueOf(item.getSpeed()));
                    }
                    // total_time goes through TimeStampUtils.SecondsForMinute before display, with
                    // the unit shown as minutes.
                    helper.setText(R.id.cntv_item_chart_part_child_time,
                            TimeStampUtils.SecondsForMinute(item.getTotal_time()));
                    helper.setText(R.id.tv_item_chart_part_child_time_unit,
                            "分钟");
                    helper.setText(R.id.cntv_item_chart_part_child_group,
                            item.getTotal_kcal());
                    helper.setText(R.id.tv_item_chart_part_child_group_unit,
                            "Kcal");
                    helper.setText(R.id.cntv_item_chart_part_child_kcl,
                            item.getTotal_kj());
                    helper.setText(R.id.tv_item_chart_part_child_kcl_unit,
                            "KJ");
                    helper.getView(R.id.cl_item_chart_part_child_root)
                            .setOnClickListener(v -> {
                                AcSportSingleShare.launch(
                                        (Activity) getContext(),
                                        item.getSport_id()
                                );
                            });
                }

            }
        };
        rv_item_chart_part.setAdapter(adapter12);
    }


    /**
     * The int progress falls into eight bands of 12.5 that alternate between < and <= bounds: 12
     * gives image one, 13 and 25 give two, 26 gives three, 38 gives four. Negative values give
     * image one, and 88 or more, including values above 100, give the finish image.
     */
    public Drawable getRelevantDrawable(int progress) {

        Drawable drawable;
        if (progress < 12.5) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_one);
        } else if (progress <= 25) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_two);
        } else if (progress < 37.5) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_three);
        } else if (progress <= 50) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_four);
        } else if (progress < 62.5) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_five);
        } else if (progress <= 75) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_six);
        } else if (progress < 87.5) {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_seven);
        } else {
            drawable = getContext().getDrawable(R.mipmap.ic_sport_chart_part_speed_finish);
        }

        return drawable;
    }

}
