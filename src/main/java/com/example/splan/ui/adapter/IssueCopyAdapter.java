/*
 * Lists the photos chosen for an issue. Type-2 entries show a rounded picture with a delete
 * button, and other entries, such as the add tile (type 1), are left as inflated. Deleting reports
 * the position to OnItemDeleteListener, removes the entry, and may re-append the add tile before a
 * full refresh. Taps on the picture and add views reach the host through the library's child-click
 * listener.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.IssueBean;
import com.example.splan.utils.GlideUtils;

import java.util.List;

public class IssueCopyAdapter extends BaseQuickAdapter<IssueBean, BaseViewHolder> {
    private SparseIntArray layouts;
    private List<Integer> chose_pos;
    private Context context;

    public interface OnItemDeleteListener{
        public void onItemDeleteListener(int pos);
    }
    private IssueCopyAdapter.OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(IssueCopyAdapter.OnItemDeleteListener listener){
        this.onItemDeleteListener = listener;
    }

    public IssueCopyAdapter(int layoutResId, List<IssueBean> data, List<Integer> chose_pos, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.chose_pos = chose_pos;
        // Registers child ids so that the host's OnItemChildClickListener gets picture and add
        // taps. Delete taps are handled below instead.
        addChildClickViewIds(R.id.iv_item_issue_pic);
        addChildClickViewIds( R.id.mib_issue_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, IssueBean item) {

        // Only photos are bound here; the add tile's content comes from the layout alone.
        if (item.getItemType() == 2) {
            GlideUtils.loadRoundImage(context, item.getPath(), (ImageView) holder.getView(R.id.iv_item_issue_pic), 4);
            holder.getView(R.id.iv_issue_pic_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemDeleteListener != null) {
                        // The listener runs before removal, so the position still refers to the
                        // photo being deleted.
                        onItemDeleteListener.onItemDeleteListener(holder.getLayoutPosition()
                        );
                    }
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after earlier deletions shift the rows.
                    remove(holder.getLayoutPosition());
                    // When a deletion leaves eight entries and no add tile, an add tile (type 1) is
                    // appended so another photo can be picked.
                    if (getData().size() == 8 && getData().get(getData().size() - 1).getItemType() != 1) {
                        getData().add(new IssueBean(1));
                    }

                    // The add tile is appended straight to the list without a notify call, so a
                    // full refresh is needed to show it.
                    notifyDataSetChanged();



                }
            });
        }
    }
}
