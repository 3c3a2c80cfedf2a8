/*
 * Adds to the recycling pager a switch that can stop all touch handling, and settles scroll
 * conflicts with a scrolling parent. At the start of each gesture the pager claims the touch
 * stream. On each move it keeps the stream while horizontal travel exceeds vertical travel, and
 * otherwise hands it back to the parent.
 */
package com.example.splan.coustom.view.vpbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 可否滚动，以及滚动时处理冲突
 */
public class VpFlexable extends VpBasement {
    private float mDownY;
    private float mDownX;
    private boolean mTouchScrollEnable = true;
    public VpFlexable(Context context) {
        super(context);
    }

    public VpFlexable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableTouchScroll(boolean enable) {
        mTouchScrollEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*
        处理ViewPager与RecyclerView，ScrollView滑动冲突
         */
        ViewParent parent = getParent();
        if (parent != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getX();
                    float moveY = ev.getY();

                    // Example: a move 30 px across and 10 px down from the touch-down point keeps
                    // the pager in control, while 5 px across and 20 px down lets the parent
                    // intercept.
                    if (Math.abs(moveX - mDownX) > Math.abs(moveY - mDownY)) {
                        parent.requestDisallowInterceptTouchEvent(true);

                    } else {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // When touch scroll is disabled, the && skips super.dispatchTouchEvent, so the pager and
        // its pages get no touches and false is returned; the parent requests above still run.
        return mTouchScrollEnable && super.dispatchTouchEvent(ev);
    }
}
