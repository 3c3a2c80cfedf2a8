/*
 * Base view holder for RecyclerView items of type T. Subclasses implement onBind to fill their
 * views from one item.
 */
package com.example.splan.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {


    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 抽象方法onBind  它用于绑定ViewHolder中视图的数据
     *
     * @param foot
     */
    protected abstract void onBind(T foot);
}
