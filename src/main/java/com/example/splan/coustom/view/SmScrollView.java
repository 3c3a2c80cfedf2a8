/*
 * A NestedScrollView that stops intercepting a drag once the drag's total sideways travel exceeds
 * its vertical travel, leaving mostly horizontal gestures to child views; every other case goes to
 * the base class.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class SmScrollView extends NestedScrollView {

    private float mDownPosX = 0, mDownPosY = 0;

    /**
     * Summed absolute movement on each axis since the last down event; both are reset to zero on
     * ACTION_DOWN.
     */
    private float xDistance = 0f, yDistance = 0f;

    float xLast;
    float yLast;

    public SmScrollView(Context context) {
        this(context,null);
    }

    public SmScrollView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SmScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float curX2 = ev.getX();
                final float curY2 = ev.getY();

                // Totals build over the whole gesture: moves of (5,2) then (1,4) give 6 and 6,
                // which is not greater, so the base class decides.
                xDistance += Math.abs(curX2 - xLast);
                yDistance += Math.abs(curY2 - yLast);
                xLast = curX2;
                yLast = curY2;
                // Mostly horizontal drag: let the children handle it
                if(xDistance > yDistance) {
                    return false;
                }
            }
        }

        // Down events and vertical-leaning moves still reach the base class so it can track the
        // gesture and start scrolling.
        return super.onInterceptTouchEvent(ev);
    }

}
