/*
 * Base for the app's fragments. It inflates the root view once and caches it, then on each view
 * creation rebinds ButterKnife, runs the subclass init hook and can make the status bar
 * transparent. Around that it offers helpers for swipe-refresh header and footer animations, list
 * empty and footer views, intent launches, scroll-driven visibility of bars, and tag-based
 * switching of fragments that an IFragmentGenerator supplies. A weakly referencing handler
 * delivers delayed work only while the fragment is alive. Resume and pause report page start and
 * end to MobclickAgent.
 */
package com.example.splan.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.splan.R;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.StatusBarUtils;
import com.example.splan.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses supply getLayoutId and init. onCreateView is final, so every subclass goes through
 * the same order: bind, init, status bar, then someRefreshAndLoad.
 */
public abstract class BaseFragment extends Fragment {
    //菊花图片
    private AnimationDrawable animationDrawable;
    //刷新显示的头部View
    private View refreshHeaderView;
    //加载显示的底部View
    private View refreshFooterView;
    //判断是预览还是加载更多
    public boolean REFRESH_ANIM_START = false;
    //判断数据是否加载完成
    public boolean LOAD_FINAL = false;

    /**
     * Read only in onCreateView, so it must be set, directly or through setSTATUS_BAR_TRANS,
     * before the view is created to change whether setStatusBarTrans runs.
     */
    public boolean STATUS_BAR_TRANS = true;

    /**
     * 加载子fragment
     */
    private IFragmentGenerator mFragmentGenerator;
    /**
     * The fragment last shown by doSwitchFragmentWithTag, which is hidden at the next switch. It
     * is null before the first switch.
     */
    private Fragment mCurFragment;

    /**
     * Created lazily by staticHandler and shut down in onDestroy.
     */
    private StaticHandler<? extends BaseFragment> mStaticHandler = null;

    /**
     * Replaced on every onCreateView and released only in onDestroy.
     */
    protected Unbinder unbinder;
    /**
     * The inflater from the most recent onCreateView call.
     */
    public LayoutInflater inflater;
    /**
     * Kept across view recreations, so the layout is inflated once per fragment instance.
     */
    public View rootView;

    public  boolean FIRST_NET = true;
    private View emptyView;
    private View footerView;

    protected abstract int getLayoutId();

    /**
     * Called on every onCreateView after ButterKnife binding, so bound views are usable here.
     * savedInstanceState may be null.
     */
    protected abstract void init(Bundle savedInstanceState);


    /**
     * Checked by tryAutoConfigFragmentGenerator. Return false to stop a fragment that implements
     * IFragmentGenerator from registering itself.
     */
    protected boolean isAutoConfigFragmentgenerator() {
        return true;
    }


    /**
     * Hook that runs last in onCreateView, after init and the status bar setup. It is empty by
     * default.
     */
    protected void someRefreshAndLoad() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.inflater = inflater;
        // On later calls the cached view is reused instead of being inflated again, so it keeps
        // its state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // A reused rootView may still be attached to its previous container. Detaching it avoids
        // the IllegalStateException the framework throws when a view that already has a parent is
        // added.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call, because the returned view goes through a new view lifecycle.
        // The previous Unbinder reference is overwritten.
        unbinder = ButterKnife.bind(this, rootView);
        init(savedInstanceState);
        if (STATUS_BAR_TRANS) {
            setStatusBarTrans();
        }
        someRefreshAndLoad();
        return rootView;
    }

    /**
     * Example: switching to "a" then to "b" hides a and adds a new b under
     * getFragmentContainerId("b"). Switching back to "a" hides b and shows the existing a, found
     * by its tag. The activity's FragmentManager is used, so tags share the activity's namespace.
     * Each step commits its own transaction allowing state loss: it still runs after state is
     * saved, but the change may not be restored.
     */
    protected void doSwitchFragmentWithTag(String tag) {
        FragmentManager fm;
        Fragment target;
        IFragmentGenerator iFragmentGenerator = mFragmentGenerator;
        // If no generator was configured through tryAutoConfigFragmentGenerator or
        // configiFragmentGenerator, switching does nothing.
        if (iFragmentGenerator == null) {
            return;
        }
        fm = getActivity().getSupportFragmentManager();
        target = fm.findFragmentByTag(tag);
        if (mCurFragment != null) {
            //将存在的Fragment都隐藏
            fm.beginTransaction().hide(mCurFragment).commitAllowingStateLoss();
        }
        mCurFragment = target;
        if (mCurFragment == null) {
            // No fragment has this tag yet, so the generator creates one. It is added with the tag
            // so later lookups can find it.
            mCurFragment = iFragmentGenerator.onCreateFragmentWithTag(tag);
            fm.beginTransaction().add(iFragmentGenerator.getFragmentContainerId(tag), mCurFragment, tag
            ).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(mCurFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Subclasses that implement IFragmentGenerator must call this, or configiFragmentGenerator,
     * before the first doSwitchFragmentWithTag.
     */
    public void tryAutoConfigFragmentGenerator() {
        if (IFragmentGenerator.class.isInstance(this) && isAutoConfigFragmentgenerator()) {
            configiFragmentGenerator((IFragmentGenerator) this);
        }
    }

    protected void configiFragmentGenerator(IFragmentGenerator iFragmentGenerator) {
        mFragmentGenerator = iFragmentGenerator;
    }

    public Fragment getmCurFragment() {
        if (mCurFragment != null) {
            return mCurFragment;
        }
        return null;
    }

    protected void setStatusBarTrans() {
        // Runs only on API 21 and above, where Window.setStatusBarColor exists. Older versions
        // keep their status bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content draw behind the status bar, so layouts must leave their own top space.
            this.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            this.getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setStatusBarDarkMode(this.getActivity());
        }
    }

    public void setSTATUS_BAR_TRANS(boolean STATUS_BAR_TRANS) {
        this.STATUS_BAR_TRANS = STATUS_BAR_TRANS;
    }

    /**
     * @return 获取根布局
     */
    public View getRootView() {
        if (rootView != null) {
            return rootView;
        }
        return null;
    }

    /**
     * @return 创建刷新头部view
     */
    public View createHeaderView() {
        // Inflated with no parent, so the XML root layout params do not apply until the view is
        // added to a container. Each call replaces the stored header.
        refreshHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_refresh_header, null, false);
        return refreshHeaderView;
    }

    /**
     * @return 获取刷新头部view
     */
    public View getHeaderView() {
        if (refreshHeaderView != null) {
            return refreshHeaderView;
        }
        return null;
    }

    /**
     * 刷新头部View恢复默认图片
     */
    public void headerDefaultRefresh() {
        // Resets the header icon to the static image after a refresh. Does nothing until
        // createHeaderView has run.
        if (refreshHeaderView != null) {
            refreshHeaderView.clearAnimation();
            ImageView imageView = refreshHeaderView.findViewById(R.id.iv_refresh_header);
            imageView.setImageResource(R.mipmap.ic_1);
        }
    }

    /**
     * 刷新时，显示的会动态效果
     */
    public void viewRefreshing(View view) {
        // view must contain iv_refresh_header, normally the view returned by createHeaderView.
        ImageView iv = view.findViewById(R.id.iv_refresh_header);
        // A new AnimationDrawable is loaded on every call into the field that viewLoading also
        // uses. viewRefreshLoadStop therefore stops only the animation started most recently.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_anim);
        animationDrawable.start();
        iv.setImageDrawable(animationDrawable);
    }

    /**
     * 刷新结束或暂停,停止动态图
     */
    public void viewRefreshLoadStop() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 设置底部上拉加载View是否显示
     */

    public void loadViewVisible(boolean b) {
        // There is nothing to show or hide until createFooterView has been called.
        if (refreshFooterView == null) {
            return;
        }
        if (b) {
            refreshFooterView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden footer takes no space.
            refreshFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * @return 创建上拉加载底部View
     */
    public View createFooterView() {
        // Inflated without a parent and reset to the static image. Each call replaces the stored
        // footer.
        refreshFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_refresh_footer, null, false);
        ImageView imageView = refreshFooterView.findViewById(R.id.iv_refresh_footer);
        imageView.setImageResource(R.mipmap.ic_1);
        return refreshFooterView;
    }

    /**
     * 获取加载View
     *
     * @return 获取底部上拉加载View
     */
    public View getFooterView() {
        if (refreshFooterView != null) {
            return refreshFooterView;
        }
        return null;
    }

    /**
     * 底部加载View恢复默认图片
     */
    public void loadDefaultRefresh() {
        if (refreshFooterView != null) {
            refreshFooterView.clearAnimation();
            ImageView imageView = refreshFooterView.findViewById(R.id.iv_refresh_footer);
            imageView.setImageResource(R.mipmap.ic_1);
        }
    }

    /**
     * 加载时，显示的会动态效果
     */
    public void viewLoading(View view) {
        // view must contain iv_refresh_footer, normally the view returned by createFooterView.
        ImageView iv = view.findViewById(R.id.iv_refresh_footer);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_anim);
        animationDrawable.start();
        iv.setImageDrawable(animationDrawable);
    }

    /**
     * 加载结束或暂停，停止动态图，重置刷新和加载状态
     */
    public void loadFinish(boolean isFinish, ChildSuperSwipeRefreshLayout childSuperSwipeRefreshLayout) {
        // Records whether all data has been loaded, ends both the refresh and load-more states of
        // the layout, and stops the current animation. The layout argument must not be null.
        this.LOAD_FINAL = isFinish;
        childSuperSwipeRefreshLayout.setRefreshing(false);
        childSuperSwipeRefreshLayout.setLoadMore(false);
        viewRefreshLoadStop();
    }

    /**
     * Inflates the layout with no parent and returns this, so the call can be chained with
     * setListEmptyViewTitle. Calling it again replaces the previous empty view.
     */
    public BaseFragment setEmpty(int layout) {
        emptyView = getLayoutInflater().inflate(layout, null);
        return this;
    }

    /**
     * Same chaining pattern as setEmpty, for the list footer view.
     */
    public BaseFragment setFooterView(int layout) {
        footerView = getLayoutInflater().inflate(layout, null);
        return this;
    }

    /**
     * @Description: 获取Empty视图
     */
    public View getListEmptyView() {
        if (emptyView != null) {
            return emptyView;
        }
        return null;
    }

    /**
     * @Description: 获取FooterView视图
     */
    public View getListFooterView() {
        if (footerView != null) {
            return footerView;
        }
        return null;
    }

    /**
     * @Description: 设置 FooterView 标题
     */
    public void setListFooterViewTitle(int viewId, String title) {
        // Requires setFooterView to have been called first. viewId must name a TextView inside
        // that layout.
        TextView view = getListFooterView().findViewById(viewId);
        view.setText(title);
    }

    /**
     * @Description: 设置Empty视图Layout_params 单位： dp
     */
    public void setListEmptyViewLp(int height) {
        // height is in dp and becomes the top margin, and both sizes wrap content. FrameLayout
        // params fit only when the empty view ends up inside a FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtils.dp2px(height);
        // Does nothing when no empty view has been set.
        if (emptyView != null) {
            emptyView.setLayoutParams(lp);
        }
    }


    /**
     * @Description: 设置空视图显示标题和图片
     */
    public BaseFragment setListEmptyViewTitle(int viewId, String title, int resId) {
        // Requires setEmpty first. The image is drawn above the text, with 20 dp between them.
        TextView view = getListEmptyView().findViewById(viewId);
        view.setText(title);
        Drawable drawable = getResources().getDrawable(resId);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        view.setCompoundDrawablePadding(ScreenUtils.dp2px(20));
        return this;
    }

    /**
     * @Description: 设置空布局文字提示
     */
    public void setListEmptyViewTip(int viewId, String title, boolean isShow) {
        TextView view = getListEmptyView().findViewById(viewId);
        // The text is set even when the tip is hidden, so it is ready if the tip is shown later.
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        view.setText(title);
    }

    /**
     * @Description: 隐藏空布局文字提示
     */
    public void setListEmptyViewTipGone(int viewId) {
        // Requires setEmpty to have been called first.
        getListEmptyView().findViewById(viewId).setVisibility(View.GONE);
    }

    //******************************* 快速页面跳转  start *********************************************

    /**
     * @param clazz 跳转的类
     */
    public void launch(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    /**
     * @param clazz 跳转的类
     * @param key   携带的key
     * @param value 携带的Value
     */
    public void launch(Class clazz, String key, int value) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * @param clazz 跳转的类
     * @param key   携带的key
     * @param bean  携带的Value
     */
    public void launch(Class clazz, String key, List bean) {
        Intent intent = new Intent(getActivity(), clazz);
        // The list is cast to Serializable, so a list type that does not implement it throws
        // ClassCastException here.
        intent.putExtra(key, (Serializable) bean);
        startActivity(intent);
    }


    /**
     * @param clazz  跳转的类
     * @param keys   key数组
     * @param values 对应key数组
     */
    public void launch(Class clazz, String[] keys, String[] values) {
        Intent intent = new Intent(getActivity(), clazz);
        // Pairs keys and values by index as String extras. values needs at least keys.length
        // entries, and any entries beyond that are ignored. Example: keys {"id","name"} with
        // values {"7","x"} puts two extras.
        for (int i = 0; i < keys.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        startActivity(intent);
    }

    /**
     * @param clazz 跳转的类
     * @param code  请求码
     */
    public void launchForResult(Class clazz, int code) {
        // The result arrives in this fragment's onActivityResult with the same code.
        startActivityForResult(new Intent(getActivity(), clazz), code);
    }

    /**
     * view可见时隐藏close view，否则显示
     */
    public void viewFollowVisible(Object scroll, View view, View close, View shadow) {
        // One Rect is reused for every scroll event of the listener below.
        Rect rect = new Rect();
        // Any other scroll type, or an API level below 23, registers no listener.
        if (scroll instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scroll;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replaces any scroll listener set earlier, including one from showTopBar or
                // viewCeiling on the same scroll view.
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // getGlobalVisibleRect is true while any part of view is on screen. close
                        // is therefore shown only after view has scrolled fully out of sight.
                        if (view.getGlobalVisibleRect(rect)) {
                            close.setVisibility(View.GONE);
                            if (shadow != null) {
                                // shadow is optional and only toggles between VISIBLE and GONE, so
                                // an INVISIBLE shadow is left as it is.
                                if (shadow.getVisibility() == View.VISIBLE) {
                                    shadow.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            close.setVisibility(View.VISIBLE);
                            if (shadow != null) {
                                if (shadow.getVisibility() == View.GONE) {
                                    shadow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }
        } else if (scroll instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) scroll;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (view.getGlobalVisibleRect(rect)) {
                            close.setVisibility(View.GONE);
                            if (shadow != null) {
                                if (shadow.getVisibility() == View.VISIBLE) {
                                    shadow.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            close.setVisibility(View.VISIBLE);
                            if (shadow != null) {
                                if (shadow.getVisibility() == View.GONE) {
                                    shadow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Screen y of the floating view, overwritten on every scroll event by the viewCeiling
     * listeners.
     */
    int top_bar_bottom;

    /**
     * view滚动到tag位置及以上时显示顶部栏，否则隐藏
     */
    public void showTopBar(Object scroll, View view, View tag, View close) {
        // Below API 23 no listener is registered at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (scroll instanceof NestedScrollView) {
                NestedScrollView scrollView = (NestedScrollView) scroll;
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int topImge[] = new int[2];
                        // Both positions are screen coordinates read on every scroll event, so
                        // they move with the scroll and with anything laid out above the scroll
                        // view.
                        view.getLocationOnScreen(topImge);
                        //获取y坐标
                        int y1 = topImge[1];

                        int tagImge[] = new int[2];
                        tag.getLocationOnScreen(tagImge);
                        //获取y坐标
                        int y2 = tagImge[1];

                        if (scrollY == 0) {
                            // Logs both positions only when the scroll is back at the top, and
                            // only in this branch.
                            Log.i("RR", "onScrollChange: ---> " + y1 + " tag---> " + y2);
                        }
                        // Example: with view at y 300 and tag at y 120, close stays INVISIBLE.
                        // After scrolling up 200 px, view is at 100, 100 <= 120, so close becomes
                        // VISIBLE. INVISIBLE keeps the space the view occupies.
                        if (y1 <= y2) {
                            close.setVisibility(View.VISIBLE);
                        } else {
                            close.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else if (scroll instanceof ScrollView) {
                ScrollView scrollView = (ScrollView) scroll;
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        int topImge[] = new int[2];
                        view.getLocationOnScreen(topImge);
                        //获取y坐标
                        int y1 = topImge[1];

                        int tagImge[] = new int[2];
                        tag.getLocationOnScreen(tagImge);
                        //获取y坐标
                        int y2 = tagImge[1];

                        if (y1 <= y2) {
                            close.setVisibility(View.VISIBLE);
                        } else {
                            close.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * 定义那个同等级的view下方，才 悬浮 view 出现
     */
    public void viewCeiling(Object scroll, View view, View ceiling) {
        // Unlike showTopBar, the reference point is the floating view itself: it appears once view
        // reaches or passes its top edge.
        if (scroll instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scroll;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        //检测view的距离
                        int a[] = new int[2];
                        view.getLocationOnScreen(a);
                        //获取y坐标
                        int y1 = a[1];

                        int b[] = new int[2];
                        ceiling.getLocationOnScreen(b);
                        //获取y2 bar坐标
                        top_bar_bottom = b[1];

                        //view的y坐标不大于悬浮view时显示悬浮view，否则隐藏
                        if (y1 <= top_bar_bottom) {
                            // Only switches between GONE and VISIBLE, so a ceiling set INVISIBLE
                            // elsewhere is never changed here.
                            if (ceiling.getVisibility() == View.GONE) {
                                ceiling.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (ceiling.getVisibility() == View.VISIBLE) {
                                ceiling.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
        } else if (scroll instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) scroll;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        //检测view的距离
                        int a[] = new int[2];
                        view.getLocationOnScreen(a);
                        //获取y坐标
                        int y = a[1];

                        int b[] = new int[2];
                        ceiling.getLocationOnScreen(b);
                        //获取y2 bar坐标
                        top_bar_bottom = b[1];
                        //view的y坐标不大于悬浮view时显示悬浮view，否则隐藏
                        if (y <= top_bar_bottom) {
                            if (ceiling.getVisibility() == View.GONE) {
                                ceiling.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (ceiling.getVisibility() == View.VISIBLE) {
                                ceiling.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages and runnables do not keep it
     * from being garbage collected. It is created without a Looper, so it binds to the Looper of
     * the thread that first calls staticHandler.
     */
    protected static class StaticHandler<T extends BaseFragment> extends Handler {

        private WeakReference<T> mActRef = null;

        StaticHandler(T act) {
            mActRef = new WeakReference<T>(act);
        }

        /**
         * Clears the reference first so that any later send or dispatch fails aliveOrDie, then
         * empties the queue.
         */
        void goToDie() {
            mActRef.clear();
            this.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // The post, postDelayed and sendMessage variants all end here, so nothing is queued
            // for a dead or detached fragment.
            if (!aliveOrDie()) return false;
            return super.sendMessageAtTime(msg, uptimeMillis);

        }

        @Override
        public void dispatchMessage(Message msg) {
            // Checked again at delivery time, because the fragment may have gone between send and
            // dispatch.
            if (!aliveOrDie()) return;
            super.dispatchMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only plain messages reach this point. Posted Runnables are run by dispatchMessage
            // directly.
            super.handleMessage(msg);
            if (msg == null) return;
            mActRef.get().handleStaticMessage(msg);
        }

        private boolean aliveOrDie() {
            // isDetached covers a fragment detached from the UI but still referenced. In every
            // failing case the whole queue is dropped, not only the current message.
            if (mActRef == null || mActRef.get() == null || mActRef.get().isDetached()) {
                this.removeCallbacksAndMessages(null);
                return false;
            }
            return true;

        }
    }

    /**
     * delay is in milliseconds. A null runnable is ignored.
     */
    protected void staticPost(int delay, Runnable r) {
        if (r == null) return;
        staticHandler().postDelayed(r, delay);
    }

    protected StaticHandler<? extends BaseFragment> staticHandler() {
        if (mStaticHandler == null) {
            mStaticHandler = new StaticHandler<BaseFragment>(this);
        }
        return mStaticHandler;
    }

    /**
     * Override to handle messages sent through staticHandler. It is empty by default.
     */
    public void handleStaticMessage(Message msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported once.
        MobclickAgent.onPageStart(Utils.classRealName(this.getClass().getName()));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Utils.classRealName(this.getClass().getName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops queued work first, so no delayed callback runs after destruction.
        if (mStaticHandler != null) {
            mStaticHandler.goToDie();
        }
        if (unbinder != null) {
            // Views are unbound here in onDestroy, not in onDestroyView.
            unbinder.unbind();
        }
    }
}
