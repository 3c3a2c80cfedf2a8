/*
 * Shows contact entries as single-bar rows. The entry's name and value fill the two text views and
 * the row icon is hidden. The value text is made selectable so it can be picked out with a long
 * press.
 */
package com.example.splan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.User;

import java.util.List;

public class ContactUsAdapter extends BaseQuickAdapter<User.ContactUsBean,BaseViewHolder> {
    public ContactUsAdapter(int layoutResId, @Nullable List<User.ContactUsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User.ContactUsBean item) {
        helper.setText(R.id.tv_item_common_single_bar_name,item.getName());
        helper.setText(R.id.tv_item_common_single_bar_info,item.getValue());
        ((ImageView)helper.getView(R.id.iv_item_common_single_bar)).setVisibility(View.GONE);
        TextView info_tv = helper.getView(R.id.tv_item_common_single_bar_info);
        // Long-click stays enabled so that text selection can start from a long press.
        info_tv.setLongClickable(true);
        info_tv.setTextIsSelectable(true);
    }
}
