/*
 * Shows one day's training actions, each row with an image, a name and a nested list of its sets.
 * setData copies the action list from the bean's train_list into the datas field and hands it to
 * the adapter. Each bind builds a new inner ItemAdapter whose columns depend on the action's meter
 * type and mirror flag. Taps on the row root are registered as child clicks.
 */
package com.example.splan.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.DayPlanBean;
import com.example.splan.bean.PlanPoolDayBean;
import com.example.splan.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanPoolDayAdapter extends BaseQuickAdapter<DayPlanBean.ActListBean, BaseViewHolder> {
    /**
     * This list is cleared at the start of each setData call that has an action list, so it
     * holds only the latest entries.
     */
    private List<DayPlanBean.ActListBean> datas = new ArrayList<>();

    public PlanPoolDayAdapter(int layoutResId) {
        super(layoutResId);

        addChildClickViewIds(R.id.cl_item_plan_day_root);
    }

    /**
     * 设置数据
     */
    public void setData(PlanPoolDayBean homePlanBeans) {
        // A null action list returns early, and the rows already shown stay as they are.
        if (homePlanBeans.getTrain_list().getAct_list() == null) {
            return;
        }

        datas.clear();
        for (int i = 0; i < homePlanBeans.getTrain_list().getAct_list().size(); i++) {
            datas.add(homePlanBeans.getTrain_list().getAct_list().get(i));
        }

        setList(datas);

        // All rows are redrawn after the new list is set.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DayPlanBean.ActListBean item) {
        GlideUtils.loadRoundImage(getContext(), item.getAct_img(), (ImageView) baseViewHolder.getView(R.id.iv_item_day_plan), 2);
        baseViewHolder.setText(R.id.tv_item_plan_day_title, item.getAct_name());

        //解决嵌套滑动
        RecyclerView mRc = baseViewHolder.getView(R.id.rv_item_plan_day);
        // Touches on the inner list are passed to the outer row's own touch handling, and its
        // result is returned, so the row receives these gestures.
        mRc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return baseViewHolder.itemView.onTouchEvent(event);
            }
        });

        // A new inner adapter is made on every bind; only use_mirror 1 counts as mirror mode.
        ItemAdapter itemAdapter = new ItemAdapter(R.layout.item_plan_day_item, item.getGroup_list(), item.getAct_meter(), item.getUse_mirror() == 1);

        // A grid of span 1 lays the sets out in a single column.
        mRc.setLayoutManager(new GridLayoutManager(getContext(), 1));

        mRc.setAdapter(itemAdapter);
    }

    class ItemAdapter extends BaseQuickAdapter<DayPlanBean.ActListBean.GroupListBean, BaseViewHolder> {
        private int act_meter;
        private boolean use_mirror;

        public ItemAdapter(int layoutResId, List<DayPlanBean.ActListBean.GroupListBean> data, int act_meter, boolean use_mirror) {
            super(layoutResId, data);
            this.act_meter = act_meter;
            this.use_mirror = use_mirror;
        }

        @Override
        protected void convert(BaseViewHolder helper, DayPlanBean.ActListBean.GroupListBean item) {
            // The third column shows only in mirror mode; INVISIBLE keeps its space so the other
            // columns stay aligned.
            helper.getView(R.id.tv_item_plan_day_three).setVisibility(use_mirror ? View.VISIBLE : View.INVISIBLE);

            // Set numbers start at 1, so the first row shows "1".
            helper.setText(R.id.tv_item_plan_day_item_num, String.valueOf(helper.getLayoutPosition() + 1));
            if (use_mirror) {
                // In mirror mode, unit 1 gives KG and any other unit LBS, e.g. weight 20 with unit
                // 1 shows "20KG". Meter 1 shows reps and any other meter shows seconds.
                helper.setText(R.id.tv_item_plan_day_one, item.getWeight() + (item.getWeight_unit() == 1 ? "KG" : "LBS"));
                helper.setText(R.id.tv_item_plan_day_two, act_meter == 1 ? (item.getTimes() + "次") : (item.getSecond() + "s"));
                helper.setText(R.id.tv_item_plan_day_three, item.getSpace() + "s休息");
            } else {
                // Without mirror mode, meter 1 shows reps and rest and meter 2 shows seconds and
                // rest; other meter values set no text here.
                switch (act_meter) {
                    case 1:
                        helper.setText(R.id.tv_item_plan_day_one, item.getTimes() + "次");
                        helper.setText(R.id.tv_item_plan_day_two, item.getSpace() + "s休息");
                        break;
                    case 2:
                        helper.setText(R.id.tv_item_plan_day_one, item.getSecond() + "s");
                        helper.setText(R.id.tv_item_plan_day_two, item.getSpace() + "s休息");
                        break;
                }
            }
        }
    }
}
