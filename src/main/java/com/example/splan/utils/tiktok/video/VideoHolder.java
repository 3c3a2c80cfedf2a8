/*
 * List item holder that keeps the item view and its context and exposes the item's widgets as
 * public fields.
 */
package com.example.splan.utils.tiktok.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoHolder extends BaseViewHolder {

    /**
     * The constructor sets none of these four fields, so each stays null until whoever creates the
     * holder assigns it.
     */
    public ImageView thumbIv;
    public FrameLayout mPlayerContainer;
    public TextView titleTv;
    public TikTokView tikTokView;

    private Context mContext;

    public VideoHolder(View view, Context context) {
        super(view);
        mContext = context;
    }

}
