/*
 * Binds a day plan's action list into a share view: each action row shows its image, name and a
 * nested one-column list of its sets. The outer adapter builds a fresh ItemAdapter on every bind,
 * passing the action's set list, its act_meter value and its use_mirror flag, so each nested list
 * formats sets by its own action's settings.
 */
package com.example.splan.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.DayPlanShareBean;
import com.example.splan.utils.GlideUtils;

import java.util.List;

public class DayPlanShareAdapter extends BaseQuickAdapter<DayPlanShareBean.ActListBean, BaseViewHolder> {

    public DayPlanShareAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder holder, DayPlanShareBean.ActListBean item) {
        // The trailing 2 is passed to GlideUtils as the rounding argument for the action image.
        GlideUtils.loadRoundImage(getContext(), item.getAct_img(), (ImageView) holder.getView(R.id.iv_item_day_plan_share), 2);
        holder.setText(R.id.tv_item_day_plan_share_title, item.getAct_name());
        //动作列表
        RecyclerView rv_item_day_plan_share = (RecyclerView) holder.getView(R.id.rv_item_day_plan_share);
        // Only a use_mirror value of exactly 1 turns the flag on; any other value binds the plain
        // layout.
        ItemAdapter itemAdapter = new ItemAdapter(R.layout.item_day_plan_share_item, item.getGroup_list(), item.getAct_meter(), item.getUse_mirror() == 1);
        // A span count of 1 lays the sets out as a single vertical column.
        rv_item_day_plan_share.setLayoutManager(new GridLayoutManager(getContext(), 1));
        rv_item_day_plan_share.setAdapter(itemAdapter);
    }

    /**
     * Non-static inner class, so it can use the outer adapter's members; its two fields are fixed
     * at construction and read on every bind.
     */
    class ItemAdapter extends BaseQuickAdapter<DayPlanShareBean.ActListBean.GroupListBean, BaseViewHolder> {

        private int act_meter;
        private boolean use_mirror;

        public ItemAdapter(int layoutResId, List<DayPlanShareBean.ActListBean.GroupListBean> data, int act_meter, boolean use_mirror) {
            super(layoutResId, data);

            this.act_meter = act_meter;
            this.use_mirror = use_mirror;
        }

        @Override
        protected void convert(BaseViewHolder holder, DayPlanShareBean.ActListBean.GroupListBean item) {
            // The third text view is filled only in the mirror branch, so it is hidden otherwise.
            holder.getView(R.id.tv_item_day_plan_share_three).setVisibility(use_mirror ? View.VISIBLE : View.GONE);
            // Rows are numbered from 1: layout position 0 shows "1".
            holder.setText(R.id.tv_item_day_plan_share_item_num, String.valueOf(holder.getLayoutPosition() + 1));
            holder.getView(R.id.iv_item_day_plan_share_complete).setVisibility(item.isIs_complete() ? View.VISIBLE : View.GONE);
            if (use_mirror) {
                // Unit 1 shows "KG", any other unit "LBS"; weight 20 with unit 1 gives "20KG".
                holder.setText(R.id.tv_item_day_plan_share_one, item.getWeight() + (item.getWeight_unit() == 1 ? "KG" : "LBS"));
                holder.setText(R.id.tv_item_day_plan_share_two, act_meter == 1 ? item.getTimes() + "次" : item.getSecond() + "s");
                holder.setText(R.id.tv_item_day_plan_share_three, item.getSpace() + "s休息");
            } else {
                // Without the flag, act_meter 1 shows repetitions and 2 shows seconds, each
                // followed by the rest time.
                switch (act_meter) {
                    case 1:
                        holder.setText(R.id.tv_item_day_plan_share_one, item.getTimes() + "次");
                        holder.setText(R.id.tv_item_day_plan_share_two, item.getSpace() + "s休息");
                        break;
                    case 2:
                        holder.setText(R.id.tv_item_day_plan_share_one, item.getSecond() + "s");
                        holder.setText(R.id.tv_item_day_plan_share_two, item.getSpace() + "s休息");
                        break;
                }
            }
        }
    }
}
