/*
 * Generic RecyclerView adapter base that keeps a context, a row layout id and a replaceable item
 * list, and derives the row count from that list; subclasses supply view creation and binding
 * through the abstract BaseViewHolder.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter< BaseRecyclerAdapter.BaseViewHolder> {

    private int resLayout;
    private Context mContext;
    private List<T> list;
    private ViewHolder viewHolder;



    public BaseRecyclerAdapter(Context mContext,int resLayout) {
        this.mContext = mContext;
        this.resLayout = resLayout;

    }
    /**
     * Replaces the list reference and redraws every row through notifyDataSetChanged, with no
     * per-item diffing.
     */
    public void setData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is first
        // called.
        return list != null ? list.size() : 0;
    }


    /**
     * Subclasses bind one item of type T to their views in onBind.
     */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }



        protected abstract void onBind(T t);

    }
}
