/*
 * Extends SuperSwipeRefreshLayout with a header and footer it also keeps references to, and a
 * refresh animation on the header that starts once per request. A caller arms it with
 * setRefreshAnimStart(true). The next finger-up event then finds the header's iv_refresh_header
 * image, starts the refresh_anim drawable on it and disarms the flag. Every touch event still goes
 * on to the superclass as usual.
 */
package com.example.splan.coustom.view.swiperefreshlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.example.splan.R;

public class ChildSuperSwipeRefreshLayout extends SuperSwipeRefreshLayout {
    private float prevX;
    private boolean declined;
    private int touchSlop;
    public boolean REFRESH_ANIM_START = false;
    private AnimationDrawable animationDrawable;
    private View headerView;
    private View footerView;
    public boolean load_finally = false;
    RefreshAnimStartListener animStartListener = null;

    public ChildSuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ChildSuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimStartListener(RefreshAnimStartListener animStartListener) {
        this.animStartListener = animStartListener;
    }

    public interface RefreshAnimStartListener {
        void onRefreshAnimStartListener();
    }

    /**
     * 设置顶部布局
     */
    public ChildSuperSwipeRefreshLayout setHeader(View headerView) {
        // Registers the view with the superclass and also keeps it, so onTouchEvent can find the
        // header to animate; returning this lets setHeader and setFooter be chained.
        setHeaderView(headerView);
        this.headerView = headerView;
        return this;
    }

    /**
     * 设置底部布局
     */
    public ChildSuperSwipeRefreshLayout setFooter(View footerView) {
        setFooterView(footerView);
        this.footerView = footerView;
        return this;
    }

    /**
     * 手指抬起时若已标记开始刷新动画，则启动顶部动画
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (REFRESH_ANIM_START) {
                if (headerView != null) {
                    viewRefreshing(headerView);
                }
                // Cleared after one use, so each setRefreshAnimStart(true) gives at most one
                // animation start on a later ACTION_UP; a null header still clears it.
                REFRESH_ANIM_START = false;
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 顶部刷新初始化
     */
    public void viewRefreshing(View headerView) {
        ImageView iv_refresh_header = headerView.findViewById(R.id.iv_refresh_header);
        if (iv_refresh_header == null) return;
        // Loads a new drawable on every call; the resource must be an AnimationDrawable or the
        // cast throws ClassCastException.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_anim);
        // 开始刷新动画
        animationDrawable.start();
        iv_refresh_header.setImageDrawable(animationDrawable);
    }

    public void setRefreshAnimStart(boolean REFRESH_ANIM_START) {
        this.REFRESH_ANIM_START = REFRESH_ANIM_START;
    }


}
