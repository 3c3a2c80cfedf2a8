/*
 * Binds a fixed layout for items of any type and sets nothing per item, so each row shows the
 * inflated layout unchanged.
 */
package com.example.splan.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SimpleBaseQuickAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


    public SimpleBaseQuickAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {

    }
}
