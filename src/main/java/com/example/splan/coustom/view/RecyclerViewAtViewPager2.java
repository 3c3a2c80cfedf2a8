/*
 * A RecyclerView that decides on each move whether its parent may intercept the touch. It keeps
 * the gesture while it can still scroll in the dominant drag direction and releases it at its
 * edge. Interception is blocked on down and allowed again on up or cancel.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtViewPager2 extends RecyclerView {
    public RecyclerViewAtViewPager2(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int startX;
    private int startY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                //父布局不拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                // The larger movement decides the axis, and ties go to the vertical branch.
                if (Math.abs(endX - startX) > Math.abs(endY - startY)){
                    // startX - endX is positive for a leftward drag (300 to 200 gives 100), asking
                    // whether the list can scroll toward its end. A false result lets the parent
                    // take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                    Log.i("RR", "dispatchTouchEvent: ->  x>");
                }else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                    Log.i("RR", "dispatchTouchEvent: ->  y>");
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The base dispatch runs for every event, so the list still scrolls itself.
        return super.dispatchTouchEvent(ev);
    }
}
