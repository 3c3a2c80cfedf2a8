/*
 * Abstract activity base for screens with a shared top bar. onCreate sets the enter animation and
 * layout, makes the status bar translucent with dark icons, binds views with ButterKnife, sizes
 * the top spacer to the status bar height, wires the bar's left icon to finish, and calls the
 * subclass's init; status bar transparency is applied after that when STATUS_BAR_TRANS is set.
 * Fragments switch by tag through an IFragmentGenerator registered with
 * tryAutoConfigFragmentGenerator or configiFragmentGenerator. The top-bar helpers forward to the
 * bar and do nothing when the layout has none. onResume and onPause report to MobclickAgent, and
 * onDestroy releases the bindings.
 */
package com.example.splan.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.splan.R;
import com.example.splan.coustom.view.ITopBar;
import com.example.splan.ui.fragment.IFragmentGenerator;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class AcUiMain extends AcBase {
    protected Unbinder unbinder;
    /**
     * Bound as optional, so this is null when the layout has no common_top_bar. Every top-bar
     * helper checks for that.
     */
    @BindView(R.id.common_top_bar)
    protected ITopBar mTopBar;
    @BindView(R.id.common_top_space)
    protected View mTopSpaceView;
    /* 标准Fragment用法 */
    private IFragmentGenerator mFragmentGenerator;
    private Fragment mCurFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        //设置状态栏透明
        ScreenUtils.setTranslucentBar(this);
        //设置状态栏白底黑字
        StatusBarUtils.setStatusBarDarkMode(this);

        unbinder = ButterKnife.bind(this);
        // setupTopBar needs the bound views, and it runs before init so subclasses start with the
        // spacer already sized and the left icon already wired.
        setupTopBar();
        init(savedInstanceState);
        // Transparency is applied after init here, so it works on the state init leaves.
        if (STATUS_BAR_TRANS) {
            setStatusBarTrans();
        }
    }

    /* 标准Fragment用法 */
    protected void doSwitchFragmentWithTag(String tagName) {
        // Without a registered generator the call does nothing.
        if (mFragmentGenerator == null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment found under the tag is shown again; otherwise one is created and added under
        // that tag so later switches find it.
        Fragment fragment = fragmentManager.findFragmentByTag(tagName);
        if (mCurFragment != null) {
            // Hiding instead of removing keeps the previous fragment's state, and
            // commitAllowingStateLoss lets the switch run after state has been saved.
            fragmentManager.beginTransaction().hide(mCurFragment).commitAllowingStateLoss();
        }
        mCurFragment = fragment;
        if (mCurFragment == null) {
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

    /* 标准Fragment用法 */
    public void tryAutoConfigFragmentGenerator() {
        // Registers only when this activity implements IFragmentGenerator and auto-config has not
        // been turned off by an override.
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

    private void setupTopBar() {
        if (mTopSpaceView != null) {
            // The spacer takes the status bar height in pixels. Because this runs during onCreate,
            // before the first layout pass, the new height is used when the view is first
            // measured.
            mTopSpaceView.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        }
        if (mTopBar != null) {
            // The left icon closes the screen, so finish also plays the exit transition.
            mTopBar.setLeftIconListener(v -> finish());
        }
    }

    //阴影跟随
    public void shadowFollowScroll(Object scrollView, final View shadow) {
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
                    // A drag shows the shadow. When scrolling becomes idle, the shadow is hidden
                    // only if the list is back at the top.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (shadow.getVisibility() == View.GONE) {
                            shadow.setVisibility(View.VISIBLE);
                        }
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //canScrollVertically(int direction),判断控件是否还能纵向滑动，direction，负数和正数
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
            // Below API 23 no listener is attached, and the shadow keeps its current visibility.
            if (Build.VERSION.SDK_INT >= 23) {
                sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // An offset of 0 hides the shadow and any other offset shows it; the
                        // visibility check avoids repeated calls.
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

    /**
     * This and the helpers below are no-ops when the layout has no top bar.
     */
    protected void setTopTitle(String title) {
        if (mTopBar == null) return;
        mTopBar.setTitle(title);
    }

    protected void setTopTag(String tag) {
        if (mTopBar == null) return;
        mTopBar.setTag(tag);
    }

    protected void setRightTvText(Object value) {
        if (mTopBar == null) return;
        mTopBar.setRightTvText(value);
    }

    protected void setLeftIcon(int imgResIdL) {
        if (mTopBar == null) return;
        mTopBar.setLeftIcon(imgResIdL);
    }

    protected void setLeftState(boolean show) {
        if (mTopBar == null) return;
        mTopBar.setLeftIvState(show);
    }

    protected void setRightTvListener(View.OnClickListener l) {
        if (mTopBar == null) return;
        mTopBar.setRightTvListener(l);
    }

    protected void setTopBarColor(int bgRes) {
        if (mTopBar == null) return;
        mTopBar.setViewBg(bgRes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent call in onPause, so each period the activity is in the
        // foreground is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    //    关闭页面时的过渡动画
    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish; it mirrors the entry transition set in onCreate.
        overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound top bar and spacer; guarded because unbinder may be null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
