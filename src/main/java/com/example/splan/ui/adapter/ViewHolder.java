/*
 * A general-purpose RecyclerView holder that wraps an inflated item view. It caches child-view
 * lookups by id so repeated binds skip findViewById. The chained setters let a bind read as one
 * expression, and the position it reports is only what the caller last passed to updatePosition.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private SparseArray<View> mViews;
    private View mConvertView;
    /**
     * The adapter position is kept separately from RecyclerView's own value and is set only
     * through updatePosition.
     */
    private int mPosition;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // without adding the view, which RecyclerView requires.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context,itemView,parent);
    }

    public void updatePosition(int position) {
        mPosition = position;
    }

    public View getConvertView(){
        return mConvertView;
    }

    public int getCurPosition(){
        return mPosition;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // The first lookup of an id searches the item view and caches the result; later calls for
        // that id return the cached view.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails at the caller's assignment, not
        // here.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextSize(int viewId, int size) {
        TextView view = getView(viewId);
        // The size is read as scaled pixels, so 14 gives 14sp and follows the user's font-scale
        // setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener){
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }
}
