/*
 * Shows muscle groups as a selectable list: a selected group gets a check icon and a main-colour
 * title, and the others get a grey title. Two flags fixed at construction decide whether a count
 * badge appears. It shows only in day-plan mode outside replace mode. Taps on the row root are
 * registered as child clicks for the host to handle.
 */
package com.example.splan.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ActSearchBean;

public class PartAdapter extends BaseQuickAdapter<ActSearchBean.MuscleGroupsBean, BaseViewHolder> {
    boolean IS_DAY_PLAN = false;
    boolean IS_REPLACE = false;

    public PartAdapter(int layoutResId, boolean isDayPlan, boolean isReplace) {
        super(layoutResId);

        IS_DAY_PLAN = isDayPlan;
        IS_REPLACE = isReplace;

        addChildClickViewIds(R.id.cl_item_action_library_part_root);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActSearchBean.MuscleGroupsBean item) {
        helper.getView(R.id.iv_item_action_library_part).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);

        helper.setText(R.id.tv_item_action_library_part_title, item.getName())
                .setTextColor(R.id.tv_item_action_library_part_title,
                        item.isSelect() ? getContext().getResources().getColor(R.color.main_color) : getContext().getResources().getColor(R.color.c_666666));
        // Example: day-plan true, replace false, num 0 hides the badge, while num 2 shows it.
        helper.getView(R.id.tv_item_action_library_part_tag).setVisibility((IS_DAY_PLAN && !IS_REPLACE && item.getNum() != 0) ? View.VISIBLE : View.GONE);

        // The count text is written whenever the mode allows a badge, even when a zero count keeps
        // the badge hidden.
        if (IS_DAY_PLAN && !IS_REPLACE) {
            helper.setText(R.id.tv_item_action_library_part_tag, String.valueOf(item.getNum()));
        }
    }
}
