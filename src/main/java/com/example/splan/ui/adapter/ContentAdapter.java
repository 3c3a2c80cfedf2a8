/*
 * Multi-type list adapter for the action library. Type 1 rows show only a tag name. Type 0 rows
 * show an action's image, its title and a strip of body-part images. In day-plan mode a content
 * row also shows a chosen-state border and tag icon, driven by the item's select flag. Taps on the
 * row root and on the player view are delivered as child clicks by the base adapter.
 */
package com.example.splan.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ActListBean;
import com.example.splan.bean.ActSearchBean;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;

import java.util.List;

public class ContentAdapter extends BaseMultiItemQuickAdapter<ActListBean.ItemsBean, BaseViewHolder> {

    /**
     * Set once in the constructor; when false, the selection styling below is skipped entirely.
     */
    boolean IS_DAY_PLAN = false;
    private ActSearchBean.MuscleGroupsBean partBean;

    public ContentAdapter(boolean IS_DAY_PLAN) {
        super();
        this.IS_DAY_PLAN = IS_DAY_PLAN;
        // View type 0 maps to the content layout and 1 to the tag layout. convert switches on the
        // same two numbers, so each item's type must be one of them.
        addItemType(0, R.layout.item_action_library_content_for_common);
        addItemType(1, R.layout.item_action_library_tag);
        addChildClickViewIds(R.id.cl_item_action_library_content_for_common_root,
                R.id.tv_item_action_library_content_common_player);

    }

    private void setPartBean(ActSearchBean.MuscleGroupsBean bean) {
        this.partBean = bean;
    }

    @Override
    protected void convert(BaseViewHolder holder, ActListBean.ItemsBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_item_action_library_tag,
                        item.getAct_name());
                break;
            case 0:
                LinearLayout ll = holder.getView(R.id.ll_item_action_library_content);
                if (IS_DAY_PLAN) {
                    // Both branches set the background and the icon visibility, because a recycled
                    // holder may still show a previous row's selection.
                    if (item.isSelect()) {
                        holder.getView(R.id.cl_item_action_library_content_for_common_root)
                                .setBackgroundResource(R.drawable.view_action_library_chosen_line_bg);
                        holder.getView(R.id.iv_action_library_content_for_common_tag)
                                .setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.cl_item_action_library_content_for_common_root)
                                .setBackground(null);
                        holder.getView(R.id.iv_action_library_content_for_common_tag)
                                .setVisibility(View.GONE);
                    }
                }

                // The strip is rebuilt on every bind. Without clearing it, a recycled row would
                // keep its old images and append the new ones after them.
                ll.removeAllViews();
                List<String> lists = item.getPart_img();
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        ImageView iv_part = new ImageView(getContext());
                        // Each part image is 22dp wide and fills the strip's height, with a 1dp
                        // gap on its right. Three parts therefore take about 69dp.
                        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                                ScreenUtils.dp2px(22),
                                ConstraintLayout.LayoutParams.MATCH_PARENT);
                        lp.rightMargin = ScreenUtils.dp2px(1);
                        iv_part.setLayoutParams(lp);
                        GlideUtils.loadImage(getContext(),
                                lists.get(i), iv_part);
                        ll.addView(iv_part);
                    }
                }

                GlideUtils.loadImage(getContext(),
                        item.getAct_img(),
                        (ImageView) holder.getView(R.id.iv_item_action_library_content));
                holder.setText(R.id.tv_item_action_library_content_title,
                        item.getAct_name());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
