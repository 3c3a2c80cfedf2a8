/*
 * Shows the user's collections in three tabs, course, plan and trend, each backed by its own
 * fragment type in one container. init sets this class as the fragment generator, shows the course
 * fragment first and connects tab clicks. A clicked index from 0 to 2 picks the tag, and
 * onCreateFragmentWithTag builds that fragment and stores it in its field.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayoutFinal;
import com.example.splan.ui.fragment.FmMyCollectCourse;
import com.example.splan.ui.fragment.FmMyCollectPlan;
import com.example.splan.ui.fragment.FmMyCollectTrend;
import com.example.splan.ui.fragment.IFragmentGenerator;

/**
 * 我的收藏
 */

public class AcMyCollect extends AcUiBase implements IFragmentGenerator, MyTabLayoutFinal.MyTabLayoutItemClickListener {

    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.mtl_my_collect)
    MyTabLayoutFinal collectMtl;

    /**
     * Tags passed to doSwitchFragmentWithTag and matched in onCreateFragmentWithTag; tab indexes
     * 0, 1 and 2 map to them in this order.
     */
    private final String FRAGMENT_COURSE = "fragment_course";
    private final String FRAGMENT_PLAN = "fragment_plan";
    private final String FRAGMENT_TREND = "fragment_trend";

    private FmMyCollectCourse courseFm;
    private FmMyCollectPlan planFm;
    private FmMyCollectTrend trendFm;

    private String [] tabs = new String[]{"课程","计划","动态"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tryAutoConfigFragmentGenerator();
        configiFragmentGenerator(this);
        // The screen opens on the course fragment, which is the first entry of tabs.
        doSwitchFragmentWithTag(FRAGMENT_COURSE);

        collectMtl.setTabs(tabs);
        collectMtl.setItemClickListener(this);

        backMib.setMyIbClickListener(v -> finish());
    }


    @Override
    public Fragment onCreateFragmentWithTag(String tag) {
        // Each known tag creates a new instance and keeps it in its field; an unknown tag returns
        // null.
        if (tag.equals(FRAGMENT_COURSE)) {
            courseFm = new FmMyCollectCourse();
            return courseFm;
        } else if (tag.equals(FRAGMENT_PLAN)) {
            planFm = new FmMyCollectPlan();
            return planFm;
        } else if (tag.equals(FRAGMENT_TREND)) {
            trendFm = new FmMyCollectTrend();
            return trendFm;
        }
        return null;
    }

    @Override
    public int getFragmentContainerId(String tag) {
        return R.id.fl_my_collect;
    }

    @Override
    public void tabLayoutItemClickListener(MyTabLayoutFinal mtlf, int position) {
        // If the clicked tab's fragment already exists, the unchanged tabs array is pushed back to
        // the bar. Positions outside 0 to 2 do nothing.
        switch (position) {
            case 0:
                if (courseFm != null)
                    setTabs(tabs);
                doSwitchFragmentWithTag(FRAGMENT_COURSE);
                break;

            case 1:
                if (planFm != null)
                    setTabs(tabs);
                doSwitchFragmentWithTag(FRAGMENT_PLAN);
                break;

            case 2:
                if (trendFm != null)
                    setTabs(tabs);
                doSwitchFragmentWithTag(FRAGMENT_TREND);
                break;
        }
    }

    /**
     * Stores the array and redraws the bar from it.
     */
    public void setTabs(String [] tabs){
        this.tabs = tabs;
        collectMtl.refreshTabs(tabs);
    }
}
