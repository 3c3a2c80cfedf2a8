package com.example.splan.coustom.view.swiperefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and push-to-load-more around one content child (the target).
 * <p>
 * When the target is at its top, a downward drag pulls the header view down from above the top
 * edge; at the bottom, an upward drag pushes the footer view up from below the bottom edge. The
 * finger moves the header / footer at half its speed. Released at or past the trigger distance
 * (the header's / footer's height, or a default when it has none), the layout stays open at that
 * distance and calls onRefresh / onLoadMore; otherwise it slides back. It slides back after a
 * refresh or load when the caller calls setRefreshing(false) / setLoadMore(false).
 * <p>
 * Pulling needs an OnPullRefreshListener and pushing an OnPushLoadMoreListener. While disabled
 * (setEnabled(false)), refreshing or loading, no drag starts. The listeners also hear every change
 * of the open distance and whether it has reached the trigger.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_HEADER_DP = 64;
    private static final int DEFAULT_FOOTER_DP = 50;
    private static final int ANIM_MILLIS = 200;
    private static final int MODE_NONE = 0, MODE_PULL = 1, MODE_PUSH = 2;

    private View target;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener onPullRefreshListener;
    private OnPushLoadMoreListener onPushLoadMoreListener;
    private boolean targetScrollWithLayout = false;
    private boolean refreshing = false;
    private boolean loadingMore = false;
    /**
     * How far the header (pullDistance) or the footer (pushDistance) is shown, in pixels.
     */
    private int pullDistance = 0, pushDistance = 0;
    private boolean pullReached = false, pushReached = false;
    private final int touchSlop;
    private float initialY;
    private int dragMode = MODE_NONE;
    /**
     * Slide animation of each mode, indexed by MODE_PULL / MODE_PUSH.
     */
    private final ValueAnimator[] animators = new ValueAnimator[3];

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        onPullRefreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        onPushLoadMoreListener = listener;
    }

    /**
     * true: the target moves along with the header / footer; false (default): they slide over it.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        requestLayout();
    }

    /**
     * Replaces the header; null removes it.
     */
    public void setHeaderView(View view) {
        if (headerView != null) removeView(headerView);
        headerView = view;
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces the footer; null removes it.
     */
    public void setFooterView(View view) {
        if (footerView != null) removeView(footerView);
        footerView = view;
        if (view != null) addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * true shows the header open without calling onRefresh; false ends a refresh and slides it
     * back.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        animateTo(MODE_PULL, refreshing ? pullTrigger() : 0);
    }

    /**
     * true shows the footer open without calling onLoadMore; false ends a load and slides it back.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        animateTo(MODE_PUSH, loadMore ? pushTrigger() : 0);
    }

    private int pullTrigger() {
        int h = headerView == null ? 0 : headerView.getMeasuredHeight();
        return h > 0 ? h : dp(DEFAULT_HEADER_DP);
    }

    private int pushTrigger() {
        int h = footerView == null ? 0 : footerView.getMeasuredHeight();
        return h > 0 ? h : dp(DEFAULT_FOOTER_DP);
    }

    private void ensureTarget() {
        if (target != null && target.getParent() == this) return;
        target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                target = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (headerView != null) headerView.measure(exactWidth, unspecified);
        if (footerView != null) footerView.measure(exactWidth, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft(), top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (target != null) {
            int shift = targetScrollWithLayout ? pullDistance - pushDistance : 0;
            target.layout(left, top + shift, left + target.getMeasuredWidth(), top + shift + target.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top + pullDistance - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top + pullDistance);
        }
        if (footerView != null) {
            footerView.layout(left, bottom - pushDistance,
                    left + footerView.getMeasuredWidth(), bottom - pushDistance + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!canDrag()) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragMode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MODE_NONE) startDrag(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = MODE_NONE;
                break;
        }
        return dragMode != MODE_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragMode = MODE_NONE;
                // Taken even when nothing inside wants it, so the moves of this touch come here.
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                if (dragMode == MODE_NONE && canDrag()) startDrag(ev.getY());
                if (dragMode == MODE_PULL) {
                    setDistance(MODE_PULL, (int) Math.min(pullTrigger() * 2, Math.max(0, (ev.getY() - initialY) * DRAG_RATE)));
                } else if (dragMode == MODE_PUSH) {
                    setDistance(MODE_PUSH, (int) Math.min(pushTrigger() * 2, Math.max(0, (initialY - ev.getY()) * DRAG_RATE)));
                }
                break;
            case MotionEvent.ACTION_UP:
                release(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                release(false);
                break;
        }
        return true;
    }

    private boolean canDrag() {
        return isEnabled() && target != null && !refreshing && !loadingMore
                && (onPullRefreshListener != null || onPushLoadMoreListener != null);
    }

    /**
     * Starts a pull or a push once the finger has moved past the touch slop in a direction the
     * target can't scroll any further.
     */
    private void startDrag(float y) {
        float dy = y - initialY;
        if (dy > touchSlop && onPullRefreshListener != null && !target.canScrollVertically(-1)) {
            dragMode = MODE_PULL;
            initialY += touchSlop;
        } else if (dy < -touchSlop && onPushLoadMoreListener != null && !target.canScrollVertically(1)) {
            dragMode = MODE_PUSH;
            initialY -= touchSlop;
        }
        // The finger takes over from a slide still running.
        if (dragMode != MODE_NONE) stopAnimation(dragMode);
    }

    /**
     * Ends a drag: past the trigger (and not cancelled) it starts the refresh / load, otherwise it
     * slides back.
     */
    private void release(boolean mayTrigger) {
        int mode = dragMode;
        dragMode = MODE_NONE;
        if (mode == MODE_PULL) {
            if (mayTrigger && pullDistance >= pullTrigger()) {
                refreshing = true;
                animateTo(MODE_PULL, pullTrigger());
                onPullRefreshListener.onRefresh();
            } else {
                animateTo(MODE_PULL, 0);
            }
        } else if (mode == MODE_PUSH) {
            if (mayTrigger && pushDistance >= pushTrigger()) {
                loadingMore = true;
                animateTo(MODE_PUSH, pushTrigger());
                onPushLoadMoreListener.onLoadMore();
            } else {
                animateTo(MODE_PUSH, 0);
            }
        }
    }

    private void animateTo(int mode, int distance) {
        stopAnimation(mode);
        int from = mode == MODE_PULL ? pullDistance : pushDistance;
        if (from == distance) return;
        ValueAnimator animator = ValueAnimator.ofInt(from, distance);
        animator.setDuration(ANIM_MILLIS);
        animator.addUpdateListener(a -> setDistance(mode, (int) a.getAnimatedValue()));
        animators[mode] = animator;
        animator.start();
    }

    private void stopAnimation(int mode) {
        if (animators[mode] != null) animators[mode].cancel();
        animators[mode] = null;
    }

    private void setDistance(int mode, int distance) {
        if (mode == MODE_PULL) {
            if (distance == pullDistance) return;
            pullDistance = distance;
            if (onPullRefreshListener != null) {
                onPullRefreshListener.onPullDistance(distance);
                boolean reached = distance >= pullTrigger();
                if (reached != pullReached) {
                    pullReached = reached;
                    onPullRefreshListener.onPullEnable(reached);
                }
            }
        } else {
            if (distance == pushDistance) return;
            pushDistance = distance;
            if (onPushLoadMoreListener != null) {
                onPushLoadMoreListener.onPushDistance(distance);
                boolean reached = distance >= pushTrigger();
                if (reached != pushReached) {
                    pushReached = reached;
                    onPushLoadMoreListener.onPushEnable(reached);
                }
            }
        }
        requestLayout();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        /**
         * @param distance how far the header is shown, in pixels
         */
        void onPullDistance(int distance);

        /**
         * @param enable whether a release now would refresh; told on each change
         */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        /**
         * @param distance how far the footer is shown, in pixels
         */
        void onPushDistance(int distance);

        /**
         * @param enable whether a release now would load more; told on each change
         */
        void onPushEnable(boolean enable);
    }
}
