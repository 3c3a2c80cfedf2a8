/*
 * Loads each string item through GlideUtils.loadRoundImages into the iv_item_album image of the
 * row layout passed to the constructor, so the item string serves as the image source.
 */
package com.example.splan.ui.adapter;

import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.utils.GlideUtils;

import java.util.List;

public class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> list;

    private LayoutInflater layoutInflater;

    private OnItemClickListener onItemClickListener;

    public AlbumAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // The context comes from the quick adapter's own getContext(), and the final argument 1
        // goes to GlideUtils.loadRoundImages as is.
        GlideUtils.loadRoundImages(getContext(), item, helper.getView(R.id.iv_item_album), 1);
    }
}
