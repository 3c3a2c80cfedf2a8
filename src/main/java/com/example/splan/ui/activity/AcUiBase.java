/*
 * Abstract activity base that sets up each screen in a fixed order in onCreate: enter animation,
 * the layout from getLayoutId, a translucent status bar with dark icons, ButterKnife binding, the
 * subclass's init, and finally the someRefreshAndLoad hook. onDestroy releases the binding. A
 * subclass that implements IFragmentGenerator can register itself with
 * tryAutoConfigFragmentGenerator, after which doSwitchFragmentWithTag hides the current fragment
 * and shows, or creates on first use, the one for a tag. The class also keeps inflated empty,
 * footer and head views for lists, plus the pull-to-refresh header and footer. Those share one
 * AnimationDrawable field: viewRefreshing or viewLoading starts it, and loadFinally stops it
 * through viewRefreshLoadStop. shadowFollowScroll links a shadow view's visibility to the scroll
 * position.
 */
package com.example.splan.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.splan.R;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.ui.fragment.IFragmentGenerator;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.StatusBarUtils;

public abstract class AcUiBase extends AcBase {
    protected Unbinder unbinder;
    public boolean FIRST_NET = true;
    public boolean REFRESH_ANIM_START = false;
    /**
     * Set by loadFinally and read by loadViewVisible, which keeps the refresh footer hidden while
     * this is true.
     */
    public boolean LOAD_FINAL = false;


    /* 标准Fragment用法 */
    private IFragmentGenerator mFragmentGenerator;
    /**
     * The fragment last shown by doSwitchFragmentWithTag. It is null until the first switch and is
     * hidden before the next fragment is shown.
     */
    private Fragment mCurFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry transition is set before super.onCreate; finish applies the mirrored pair when
        // the screen closes.
        overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //设置状态栏透明
        ScreenUtils.setTranslucentBar(this);
        //设置状态栏白底黑字
        StatusBarUtils.setStatusBarDarkMode(this);

        // Binding must come after setContentView so the bound views exist. The Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);

        if (STATUS_BAR_TRANS) {
            setStatusBarTrans();
        }
        // init runs after binding so subclasses can use bound views. someRefreshAndLoad runs last
        // and does nothing unless a subclass overrides it.
        init(savedInstanceState);
        someRefreshAndLoad();
    }

    /* 标准Fragment用法 */
    protected void doSwitchFragmentWithTag(String tagName) {
        // No switch happens until a generator is registered through tryAutoConfigFragmentGenerator
        // or configiFragmentGenerator.
        if (mFragmentGenerator == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag means a tag that was added earlier is shown again rather than created
        // anew. For example, switching home, mine, home adds home, hides it and adds mine, then
        // hides mine and shows the existing home.
        Fragment fragment = fragmentManager.findFragmentByTag(tagName);
        if (mCurFragment != null) {
            // Hiding rather than removing keeps the previous fragment alive with its state.
            // commitAllowingStateLoss lets the switch run even after state has been saved, but the
            // change can then be lost on restore.
            fragmentManager.beginTransaction().hide(mCurFragment).commitAllowingStateLoss();
        }
        mCurFragment = fragment;
        if (mCurFragment == null) {
            // For a new tag, the generator supplies both the fragment and its container id. The
            // tag is passed to add so that the next lookup finds this fragment.
            mCurFragment = mFragmentGenerator.onCreateFragmentWithTag(tagName);
            fragmentManager.beginTransaction().add(
                    mFragmentGenerator.getFragmentContainerId(tagName),
                    mCurFragment,
                    tagName
            ).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(mCurFragment).commitAllowingStateLoss();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected void someRefreshAndLoad() {
    }

    /* 标准Fragment用法 */
    public void tryAutoConfigFragmentGenerator() {
        // Registers only when the activity itself implements IFragmentGenerator and
        // isAutoConfigFragmentgenerator has not been overridden to return false.
        if (this instanceof IFragmentGenerator && isAutoConfigFragmentgenerator()) {
            configiFragmentGenerator((IFragmentGenerator) this);
        }
    }

    /* 标准Fragment用法 */
    protected boolean isAutoConfigFragmentgenerator() {
        return true;
    }

    /* 标准Fragment用法 */
    protected void configiFragmentGenerator(IFragmentGenerator l) {
        mFragmentGenerator = l;
    }

    /* 标准Fragment用法 */
    public Fragment getCurFragment() {
        return mCurFragment;
    }

    /* 下拉刷新相关 */
    protected void loadFinally(ChildSuperSwipeRefreshLayout refreshLayout, boolean l) {
        // Records whether loading is final, stops both the refresh and the load-more indicators,
        // then stops the shared frame animation.
        LOAD_FINAL = l;
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        viewRefreshLoadStop();
    }

    /* layoutId 转 View */
    public AcUiBase setEmpty(int emptytViewId) {
        // Inflated without a parent, so the caller must attach it. Each call replaces the view
        // held before.
        emptyView = getLayoutInflater().inflate(emptytViewId, null);
        return this;
    }

    public AcUiBase setFooterView(int footerViewId) {
        footerView = getLayoutInflater().inflate(footerViewId, null);
        return this;
    }

    public AcUiBase setHeadView(int headViewId) {
        headView = getLayoutInflater().inflate(headViewId, null);
        return this;
    }

    public View getListEmptyView() {
        if (emptyView != null) {
            return emptyView;
        }
        return null;
    }

    public View getListFooterView() {
        if (footerView != null) {
            return footerView;
        }
        return null;
    }

    public View getListHeadView() {
        if (headView != null) {
            return headView;
        }
        return null;
    }

    /**
     * Requires setFooterView to have run first, because getListFooterView returns null otherwise.
     */
    public void setListFooterViewTitle(int viewId, String title) {
        TextView viewById = getListFooterView().findViewById(viewId);
        viewById.setText(title);
    }

    /**
     * Requires setEmpty to have run first. Places the drawable above the text with 20dp of padding
     * converted to pixels, and returns this so calls can be chained after setEmpty.
     */
    public AcUiBase setListEmptyViewTitle(int viewId, String title, int drawableId) {
        TextView viewById = getListEmptyView().findViewById(viewId);
        viewById.setText(title);
        Drawable drawable = getResources().getDrawable(drawableId);
        viewById.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        viewById.setCompoundDrawablePadding(ScreenUtils.dp2px(20));
        return this;
    }

    /**
     * With visible false the tip is hidden, but its text is still updated.
     */
    public void setListEmptyViewTip(int viewId, String title, boolean visible) {
        TextView viewById = getListEmptyView().findViewById(viewId);
        viewById.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewById.setText(title);
    }

    public void setListEmptyViewTipGone(int viewId) {
        getListEmptyView().findViewById(viewId).setVisibility(View.GONE);
    }

    public void setListEmptyViewTipVisible(int viewId) {
        getListEmptyView().findViewById(viewId).setVisibility(View.VISIBLE);
    }

    public void setHeadText(String headText) {
        if (headView == null) return;
        // Uses a fixed id, so the layout given to setHeadView must contain
        // tv_action_library_search_result_head. Nothing happens before setHeadView.
        TextView tvHeadText = headView.findViewById(R.id.tv_action_library_search_result_head);
        tvHeadText.setText(headText);
    }

    /*顶部状态栏背景*/
    protected void setStatusNaviBarBackground(int resId) {
        // The current layout must contain a view with id navi_status_bar_bg.
        findViewById(R.id.navi_status_bar_bg).setBackgroundResource(resId);
    }

    protected void setStatusNaviBarBackgroundColor(int color) {
        findViewById(R.id.navi_status_bar_bg).setBackgroundColor(color);
    }

    /*页面跳转（无返回值）*/
    public void launch(Class cls, String dataName, int position) {
        Intent intent = new Intent(this, cls);
        // The int is stored under the caller's key, so the started activity must read it with the
        // same name.
        intent.putExtra(dataName, position);
        startActivity(intent);
    }

    /*下拉刷新相关*/
    public View createFootView(int layoutNotDataFooter) {
        return LayoutInflater.from(this).inflate(layoutNotDataFooter, null);
    }

    private View refreshHeaderView;
    /**
     * One animation is shared by the header and the footer. Each viewRefreshing or viewLoading
     * call replaces it, so viewRefreshLoadStop stops only the most recent one.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Set only by createFooterView. Until then the footer getter returns null and the footer reset
     * and visibility methods do nothing.
     */
    private View refreshFooterView;
    private View emptyView, footerView, headView;


    public View createHeaderView() {
        // Each call inflates a new header and replaces the one held for getHeaderView and
        // headerDefaultRefresh.
        refreshHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_refresh_header, null, false);
        return refreshHeaderView;
    }

    public View getHeaderView() {
        if (refreshHeaderView != null) {
            return refreshHeaderView;
        }
        return null;
    }

    public void headerDefaultRefresh() {
        if (refreshHeaderView == null) return;
        refreshHeaderView.clearAnimation();
        final ImageView header = refreshHeaderView.findViewById(R.id.iv_refresh_header);
        // Restores the static ic_1 frame, the same image createFooterView starts the footer with.
        header.setImageResource(R.mipmap.ic_1);
    }

    public void viewRefreshing(View headerView) {
        final ImageView header = headerView.findViewById(R.id.iv_refresh_header);
        // A fresh drawable is loaded and started on every call, then shown on the header's image.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_anim);
        animationDrawable.start();
        header.setImageDrawable(animationDrawable);
    }

    public View createFooterView() {
        refreshFooterView = LayoutInflater.from(this).inflate(R.layout.layout_refresh_footer, null, false);
        final ImageView footer = refreshFooterView.findViewById(R.id.iv_refresh_footer);
        footer.setImageResource(R.mipmap.ic_1);
        return refreshFooterView;
    }

    public void viewLoading(View footerView) {
        final ImageView footer = footerView.findViewById(R.id.iv_refresh_footer);
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.refresh_anim);
        animationDrawable.start();
        footer.setImageDrawable(animationDrawable);
    }

    public void loadViewVisible() {
        if (refreshFooterView == null) return;
        // For example, after loadFinally(layout, true) the footer becomes GONE; after
        // loadFinally(layout, false) it becomes VISIBLE again.
        refreshFooterView.setVisibility(LOAD_FINAL ? View.GONE : View.VISIBLE);
    }

    public View getFooterView() {
        if (refreshFooterView != null) {
            return refreshFooterView;
        }
        return null;
    }

    public void loadDefaultRefresh() {
        if (refreshFooterView == null) return;
        refreshFooterView.clearAnimation();
        final ImageView header = refreshFooterView.findViewById(R.id.iv_refresh_footer);
        header.setImageResource(R.mipmap.ic_1);
    }

    public void viewRefreshLoadStop() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * 在界面滑动时，两边的阴影会动态的显示或者隐藏
     * 里面使用了setOnScrollChangeListener(@Nullable OnScrollChangeListener l)而这个方法必须
     * 要求API 23以上使用，所以阴影可能在API23以下没有办法自动消失或者显示
     */
    public void shadowFollowScroll(Object scrollView, final View shadow) {
        // Accepts any object. Types other than the three handled below leave the shadow untouched.
        if (scrollView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) scrollView;
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    // The shadow appears as soon as a drag starts. When scrolling settles, it is
                    // hidden only if the list cannot scroll further up (canScrollVertically(-1) is
                    // false), so it stays while the list is scrolled down.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (shadow.getVisibility() == View.GONE) {
                            shadow.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!rv.canScrollVertically(-1)) {
                            if (shadow.getVisibility() == View.VISIBLE) {
                                shadow.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } else if (scrollView instanceof ScrollView) {
            ScrollView sv = (ScrollView) scrollView;
            // Below API 23 no listener is set, so the shadow keeps whatever visibility it already
            // has.
            if (Build.VERSION.SDK_INT >= 23) {
                sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // A scrollY of 0 means the view is at the top, so the shadow is hidden;
                        // any other offset shows it. Checking the current state first skips
                        // redundant setVisibility calls.
                        if (scrollY == 0) {
                            if (shadow.getVisibility() != View.GONE) {
                                shadow.setVisibility(View.GONE);
                            }
                        } else {
                            if (shadow.getVisibility() != View.VISIBLE) {
                                shadow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        } else if (scrollView instanceof NestedScrollView) {
            NestedScrollView nsv = (NestedScrollView) scrollView;
            if (Build.VERSION.SDK_INT >= 23) {
                nsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (scrollY == 0) {
                            if (shadow.getVisibility() != View.GONE) {
                                shadow.setVisibility(View.GONE);
                            }
                        } else {
                            if (shadow.getVisibility() != View.VISIBLE) {
                                shadow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    }

    protected void vGone(View... views) {
        // Converts the views to ids and hands them to a VSetter that makes each match GONE inside
        // staticPost, so the change is deferred rather than immediate.
        vSet(new VSetter<View>(View.class) {

            @Override
            void onSet(View view) {
                view.setVisibility(View.GONE);
            }
        }, idsOf(views));
    }

    private static int[] idsOf(View... views) {
        int[] ids = new int[views.length];
        for (int i = 0; i < views.length; i++) {
            // A null entry becomes View.NO_ID, which keeps one slot per argument and is later
            // skipped because no view is found for it.
            ids[i] = views[i] == null ? View.NO_ID : views[i].getId();
        }
        return ids;
    }

    protected void vGone(View view) {
        // The single-view overload acts at once and ignores null, unlike the varargs form.
        if (view == null) return;
        view.setVisibility(View.GONE);
    }

    protected void vGoneVisible(View view) {
        if (view == null) return;
        // Makes the view VISIBLE and ignores null.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Applies onSet to each view found by id, but only when that view is an instance of cls.
     */
    private abstract class VSetter<T> {
        Class<T> cls;

        public VSetter(Class<T> cls, int... ids) {
            this.cls = cls;
        }

        void set(int... ids) {
            // A missing id gives null from findViewById, and cls.isInstance rejects null, so
            // unknown ids are skipped.
            staticPost(() -> {
                for (int id : ids) {
                    View v = findViewById(id);
                    if (cls.isInstance(v)) {
                        onSet((T) v);
                    }
                }
            });
        }

        abstract void onSet(T v);
    }

    private <T extends View> void vSet(VSetter<T> setter, int... ids) {
        setter.set(ids);
    }

    //    关闭页面时的过渡动画
    @Override
    public void finish() {
        super.finish();
        // The exit transition is applied after super.finish and mirrors the entry pair set in
        // onCreate.
        overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Clears the references ButterKnife bound. It is guarded because unbinder may be null.
            unbinder.unbind();
        }
    }
}
