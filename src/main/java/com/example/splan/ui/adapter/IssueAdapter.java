/*
 * Shows each IssueBean's path as a picture with corner radius 2. It registers the picture, delete
 * and add view ids so that the host's child-click listener receives taps on them. DraggableModule
 * lets the library's drag support be enabled on this list.
 */
package com.example.splan.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.IssueBean;
import com.example.splan.utils.GlideUtils;

import java.util.List;

public class IssueAdapter extends BaseQuickAdapter<IssueBean, BaseViewHolder> implements DraggableModule {
    public IssueAdapter(int layoutResId, List<IssueBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.iv_item_issue_pic);
        addChildClickViewIds(R.id.iv_issue_pic_delete);
        addChildClickViewIds( R.id.mib_issue_add);

    }

    @Override
    protected void convert(BaseViewHolder holder, IssueBean item) {

        GlideUtils.loadRoundImage(getContext(), item.getPath(), (ImageView) holder.getView(R.id.iv_item_issue_pic), 2);
    }
}
