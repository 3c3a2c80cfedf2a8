/*
 * Turns the recycling pager into an endlessly looping banner that can also advance by itself.
 * InfiPageAdapter pads the list with a copy of the last item in front and a copy of the first item
 * at the end. The internal listener jumps silently from a copy to the matching real page and maps
 * each position back to an index in the original list before passing it on. Auto-play posts a
 * delayed Handler task that advances one page and reschedules itself; pause stops it and resume
 * restarts it.
 */
package com.example.splan.coustom.view.vpbanner;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义banner
 * 实现内部的无限自动轮播功能
 */
public class VpBanner extends VpFlexable {

    private boolean mIsAutoLoop;
    private Handler mHandler = new Handler();
    private long mAutoLoopTime;
    private ViewPager.OnPageChangeListener mInternalListener;
    private final InfiPageChangeListener mInfiListener = new InfiPageChangeListener();

    public VpBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Removing the listener first keeps repeated setAdapter calls from registering it twice.
        removeOnPageChangeListener(mInfiListener);
        super.addOnPageChangeListener(mInfiListener);
        // Starts on index 1, the first real item once the list is padded (A,B,C becomes
        // C,A,B,C,A); an adapter with one item stays at 0.
        if (adapter.getCount() > 1) {
            setCurrentItem(1);
        }
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Does not register with ViewPager; it keeps only one listener, replacing any earlier one,
        // and that listener receives positions already mapped to the original list.
        mInternalListener = listener;
    }

    public void resume() {
        if (mIsAutoLoop){
            autoLoop(mAutoLoopTime);
        }
    }

    public void pause() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 开启无限自动轮播
     */
    public void startAutoLoop(long delayMills) {
        mIsAutoLoop = true;
        mAutoLoopTime = delayMills;
        autoLoop(delayMills);
    }

    private void autoLoop(long delayMills) {
        //停止历史轮播
        mHandler.removeCallbacksAndMessages(null);
        // The page at scheduling time is captured so a tick can tell whether the user moved the
        // pager in the meantime.
        final int curItem = getCurrentItem();
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                //如果就是现在的Item，就下跳
                if (curItem == getCurrentItem()) {
                    // With InfiPageAdapter, moving onto the trailing copy triggers onPageSelected,
                    // which jumps back to index 1, so the loop never runs off the end.
                    setCurrentItem(curItem+1);
                }
                // Reschedules whether or not it advanced; the removeCallbacksAndMessages call in
                // autoLoop keeps at most one tick pending.
                autoLoop(delayMills);
            }
        }, SystemClock.uptimeMillis() + delayMills);
    }

    public void setScaleTransformer() {
        setPageTransformer(true, new CardTransformer());
    }

    private class InfiPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (InfiPageAdapter.class.isInstance(getAdapter())) {
                InfiPageAdapter adapter = (InfiPageAdapter) getAdapter();
                if (!adapter.singleMode) {
                    if (position == adapter.getCount() - 1) {
                        // The listener is detached during the jump so that setCurrentItem does not
                        // re-enter onPageSelected. With C,A,B,C,A, landing on 4 jumps to 1 and
                        // landing on 0 jumps to 3.
                        removeOnPageChangeListener(this);
                        setCurrentItem(1, false);
                        //重新注册
                        VpBanner.super.addOnPageChangeListener(this);
                    } else if (position == 0) {
                        removeOnPageChangeListener(this);
                        setCurrentItem(adapter.getCount() - 2, false);
                        VpBanner.super.addOnPageChangeListener(this);
                    }
                }
                // The local position still names the copy, and the copy's item equals the real
                // page's item; indexOf returns the first equal match, so duplicate items report
                // the earlier index.
                position = adapter.indexOf(adapter.getItem(position));
            }
            if (mInternalListener != null) {
                mInternalListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (InfiPageAdapter.class.isInstance(getAdapter())) {
                InfiPageAdapter adapter = (InfiPageAdapter) getAdapter();
                position = adapter.indexOf(adapter.getItem(position));
            }
            if (mInternalListener != null) {
                mInternalListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mInternalListener != null) {
                mInternalListener.onPageScrollStateChanged(state);
            }
        }
    }

    public static abstract class InfiPageAdapter<T> extends VpBasement.VpBasementPageAdapter<T> {
        private boolean singleMode;
        private List<T> items = new ArrayList<>();

        public InfiPageAdapter(List<T> items) {
            super(items);
            // An adapter with zero or one item gets no padding and no jumping.
            this.singleMode = items.size() <= 1;
            this.items.addAll(items);
            if (!singleMode) {
                this.items.add(0, items.get(items.size() - 1));
                this.items.add(items.get(0));
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        protected T getItem(int position) {
            return items == null ? null : (items.get(position));
        }
    }
}
