package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Multi-line field that scrolls its own text inside a scrolling parent: while its text can scroll,
 * a touch on it keeps the parent from taking the drag.
 */
public class ScrollEt extends AppCompatEditText {

    public ScrollEt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            int action = event.getActionMasked();
            boolean scrollable = canScrollVertically(1) || canScrollVertically(-1);
            // Released on UP and CANCEL, so the parent scrolls normally on the next touch
            // elsewhere.
            getParent().requestDisallowInterceptTouchEvent(scrollable
                    && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
