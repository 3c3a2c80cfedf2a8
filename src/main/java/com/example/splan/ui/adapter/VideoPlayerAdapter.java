/*
 * Binds full-screen video pages using a custom VideoHolder. Each bind looks up the row's player
 * view and its container and stores them on the holder. It queues the item's video for preloading
 * at that row's position. The adapter also keeps the most recently bound holder so callers can
 * reach the current player.
 */
package com.example.splan.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.splan.R;
import com.example.splan.bean.ActDetailBean;
import com.example.splan.utils.tiktok.video.TikTokView;
import com.example.splan.utils.tiktok.video.VideoHolder;
import com.example.splan.utils.tiktok.video.cache.PreloadManager;

public class VideoPlayerAdapter extends BaseQuickAdapter<ActDetailBean, VideoHolder> {
    public VideoHolder holder;
    public VideoPlayerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected VideoHolder createBaseViewHolder(View view) {
        // Overriding creation makes the base adapter build VideoHolder instances, which also get
        // the context, instead of its default holder type.
        return new VideoHolder(view, getContext());
    }

    @Override
    protected void convert(VideoHolder holder, ActDetailBean item) {
        // This field is overwritten on every bind, so it points to the last row bound, which may
        // not be the row on screen.
        this.holder =holder;
        this.holder.tikTokView =  holder.getView(R.id.ttv_player);
        this.holder.mPlayerContainer = holder.tikTokView.findViewById(R.id.mPlayerContainer);
        // Items without a video are skipped, so no preload task is added for them.
        if(item.getVideo()!=null)
           PreloadManager.getInstance(getContext()).addPreloadTask(item.getVideo(), holder.getLayoutPosition());
    }

    /**
     * 获取最近一次绑定的VideoHolder
     * @return VideoHolder
     */
    public VideoHolder getHolder() {
        // Returns null until the first bind has stored a holder.
        if(holder!=null)
        return holder;
        else return null;
    }
}
