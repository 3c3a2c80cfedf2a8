/*
 * A ViewPager that checks each move it dispatches and tells its parent whether to intercept.
 * Horizontal or equal steps block the parent. Vertical steps release it, so sideways swipes page
 * while vertical drags scroll the container.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 重写dispatchTouchEvent事件处理ViewPager和RecycleView的嵌套滑动冲突
 */
public class StrongFocusViewPager extends ViewPager {
    /**
     * Raw screen coordinates of the previous down or move event, so each check compares only the
     * latest step, not the whole gesture.
     */
    int lastX = -1;
    int lastY = -1;

    public StrongFocusViewPager(Context context) {
        super(context);
    }

    public StrongFocusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 保持父布局占用焦点（父布局里面不嵌套父布局的情况）
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dX = Math.abs(x - lastX);
                int dY = Math.abs(y - lastY);
                // Ties count as horizontal: a step of (3,3) keeps the parent blocked.
                if (dX >= dY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
