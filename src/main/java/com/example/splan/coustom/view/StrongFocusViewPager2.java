/*
 * A FrameLayout that builds a full-size ViewPager2, exposes it, and forwards adapter and
 * offscreen-limit calls to it. Before touches reach the pager, each move step is compared with the
 * previous event in raw screen coordinates. Horizontal or equal steps forbid the parent from
 * intercepting. Vertical steps allow it.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 重写dispatchTouchEvent事件处理ViewPager和RecycleView的嵌套滑动冲突
 */
public class StrongFocusViewPager2 extends FrameLayout {
    int lastX = -1;
    int lastY = -1;
    ViewPager2 viewPager2;

    public StrongFocusViewPager2(Context context) {
        this(context, null);
    }

    public StrongFocusViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrongFocusViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pager is created here and added as the only child, so getVp and the forwarding
        // methods can use it right after construction.
        viewPager2=new ViewPager2(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewPager2.setLayoutParams(params);
        viewPager2.setFocusable(true);
        viewPager2.setFocusableInTouchMode(true);
        addView(viewPager2);
    }

    /**
     * Gives callers the inner pager for anything the wrapper does not forward, such as changing
     * the current page.
     */
    public ViewPager2 getVp(){
        return viewPager2;
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        viewPager2.setAdapter(adapter);
    }

    public void setOffscreenPageLimit(int limit){
        viewPager2.setOffscreenPageLimit(limit);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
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
                // A step of (10,4) logs horizontal and keeps the parent blocked. A step of (2,9)
                // releases it so a vertical container can scroll.
                if (dX >= dY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Log.i("RR", "dispatchTouchEvent: ----> 横向");
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    Log.i("RR", "dispatchTouchEvent: ----> 竖向");
                }
                // Each move is compared only with the previous down or move.
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        // The direction check only changes the parent's intercept flag. The event itself always
        // continues to the pager.
        return super.dispatchTouchEvent(ev);
    }

}
