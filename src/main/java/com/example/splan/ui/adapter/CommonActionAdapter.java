/*
 * Binds a reorderable list of saved actions. Each row shows the name, weight and unit, length and
 * part images, plus an overlay when the action's state is not 1. A long press on a row hands its
 * holder to the shared `ItemTouchHelper` to start a drag. The helper's move callback reaches
 * `onItemMove`, which swaps the two entries in the backing list.
 */
package com.example.splan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ActpackBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.IItemTouchHelperAdapter;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;

import java.util.Collections;

public class CommonActionAdapter extends BaseQuickAdapter<ActpackBean.PackListBean, BaseViewHolder> implements IItemTouchHelperAdapter {

    /**
     * Drag controller supplied by the owner; the same instance must be attached to the
     * RecyclerView for `startDrag` to work.
     */
    private ItemTouchHelper mItemTouchHelper;



    public CommonActionAdapter(int layoutId,ItemTouchHelper itemTouchHelper) {
        super(layoutId);
        this.mItemTouchHelper = itemTouchHelper;
        // Taps on the row root and on the delete label are reported through the base adapter's
        // child-click listener.
        addChildClickViewIds(R.id.cl_item_common_action_root);
        addChildClickViewIds(R.id.tv_item_common_action_del);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActpackBean.PackListBean item) {

        // Action state 1 hides both the overlay and the sold-out badge; any other value shows
        // both.
        holder.getView(R.id.view_item_common_action).setVisibility(item.getAct_state()==1?View.GONE:View.VISIBLE);
        holder.getView(R.id.iv_item_common_action_sold_out).setVisibility(item.getAct_state()!=1?View.VISIBLE:View.GONE);

        holder.setText(R.id.tv_item_common_action_title,item.getAct_name());
        ((ChartNumTextView) holder.getView(R.id.cntv_item_common_action_weight)).setText(item.getWeight());
        // Weight unit 1 shows KG and any other value shows LBS. The next line divides rope length
        // by ten with integer division, so 125 shows as 12 under the CM label.
        holder.setText(R.id.tv_item_common_action_weight_unit,item.getWeight_unit()==1?"KG":"LBS");
        ((ChartNumTextView) holder.getView(R.id.cntv_item_common_action_length)).setText(String.valueOf(item.getRope_length()/10));
        holder.setText(R.id.tv_item_common_action_length_unit,"CM");

        LinearLayout ll = holder.getView(R.id.ll_item_common_action);
        // Recycled rows keep their old image views, so the container is emptied before one
        // ImageView per part image is added.
        ll.removeAllViews();
        if (item.getPart_img() != null) {
            for (int i = 0; i < item.getPart_img().size(); i++) {
                ImageView iv = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(26), ScreenUtils.dp2px(62));
                lp.leftMargin = ScreenUtils.dp2px(3);
                iv.setLayoutParams(lp);
                GlideUtils.loadImage(getContext(), item.getPart_img().get(i), iv);
                ll.addView(iv);
            }
        }
        holder.getView(R.id.cl_item_common_action_root).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press starts a drag of this holder; returning false leaves the event
                // unconsumed.
                mItemTouchHelper.startDrag(holder);
                return false;
            }
        });


    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swaps only the backing list; no adapter notification is sent from this method.
        Collections.swap(getData(), fromPosition,toPosition);
    }

}
