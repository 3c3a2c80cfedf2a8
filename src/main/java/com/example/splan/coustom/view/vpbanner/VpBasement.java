/*
 * Provides a ViewPager plus a base PagerAdapter that recycles page views. Views removed in
 * destroyItem go onto a stack. instantiateItem pops one, or creates one with onCreateItemView when
 * the stack is empty, then binds the item with onSet and uses the view itself as the page key.
 */
package com.example.splan.coustom.view.vpbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * 使ViewPager反复利用View
 */
public class VpBasement extends ViewPager {
    public VpBasement(Context context) {
        super(context);
    }

    public VpBasement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *  创建不变的主要数据源， originItems，T 是 items 里数据的类型
     */
    public static abstract class VpBasementPageAdapter<T> extends PagerAdapter {
        protected List<T> originItems;//数据源
        private Stack<View> mViews = new Stack<>();//view缓存

        public VpBasementPageAdapter(List<T> items) {
            // A null list fails at once with NullPointerException; the list is stored by
            // reference, not copied.
            Objects.requireNonNull(items, "items sameId null");
            originItems = items;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mViews.isEmpty()) mViews.push(onCreateItemView(container));
            View view = mViews.pop();
            // A recycled view still shows its previous item, so onSet must set every field the
            // view displays.
            onSet(container,view,getItem(position),position);
            container.addView(view);
            return view;
        }

        /**
         * 销毁View时放入缓存
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            mViews.push(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Comparing by identity works because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }

        public int indexOf(T value) {
            // A null value maps to 0, and a value not found in originItems gives -1, as
            // List.indexOf does.
            return value == null ? 0 : originItems.indexOf(value);
        }

        @Override
        public int getCount() {
            return originItems == null ? 0 : originItems.size();
        }

        protected T getItem(int position) {
            return originItems == null ? null : originItems.get(position);
        }

        /**
         * 缓存为空时创建新的条目View
         *
         * @param contain  容器view
         */
        protected abstract View onCreateItemView(ViewGroup contain);

        /**
         * 被回收的view怎样更新内容
         *
         * @param contain     容器view
         * @param currentView 被更新的view
         * @param item        对应的数据源
         * @param position    数据下标
         */
        protected abstract void onSet(ViewGroup contain, View currentView, T item, int position);

    }

    public void setV2Apdater(VpBasementPageAdapter adapter){
        // Goes through setAdapter, so a subclass override such as VpBanner's still runs.
        setAdapter(adapter);
    }


}
