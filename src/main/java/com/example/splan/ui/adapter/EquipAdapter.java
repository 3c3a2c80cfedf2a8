/*
 * Shows equipment types as icon-and-name items, switching the icon by each item's selection state
 * and reporting icon taps through the adapter's child-click listener.
 */
package com.example.splan.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ActSearchBean;
import com.example.splan.utils.Utils;

public class EquipAdapter extends BaseQuickAdapter<ActSearchBean.EquipTypesBean, BaseViewHolder> {

    public EquipAdapter(int layoutResId) {
        super(layoutResId);
        // Registering the icon id makes taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_item_action_library_equip);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActSearchBean.EquipTypesBean item) {
        // Selected items use index 1 of the resource pair, unselected ones index 0.
        holder.setImageResource(R.id.iv_item_action_library_equip, item.isSelect() ?
                Utils.matchDefaitIvRes("equip_type", item.getEquip_pos())[1] : Utils.matchDefaitIvRes("equip_type", item.getEquip_pos())[0]);
        holder.setText(R.id.tv_item_action_library_equip, item.getEquip_name());

    }
}
