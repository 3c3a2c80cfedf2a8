/*
 * Generic RecyclerView adapter that inflates the same layout for every row through ViewHolder.get.
 * It then passes each row's holder and data item to the subclass's convert. The list is held by
 * reference and replaced as a whole through setData, which redraws every row.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 描述：万能RecycleView适配器
 */

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public void setData(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns null rather than an empty list, so callers must null-check; otherwise the held
        // list itself is returned.
        return mDatas != null && mDatas.size() > 0 ? mDatas : null;
    }

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));

    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder is never reached while
        // mDatas is null.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    public abstract void convert(ViewHolder holder, T t);
}
