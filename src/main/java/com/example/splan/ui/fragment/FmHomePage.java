/*
 * Hosts two child fragments in one container. The top tab's index picks a tag from tabs, and the
 * fragment generator callbacks hand back a cached FmPlan for the first tag and a cached FmCourse
 * for any other. currentTab mirrors the shown tab and keeps repeat switches from running. Switch
 * requests come from the tab itself, from FmPlan through SwitchFragmentListener, and from EventBus
 * events; the bus registration made in init lasts until onDestroy.
 */
package com.example.splan.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.HomeTopTab;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.ui.activity.AcCapture;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页: the top tab switches between the plan (计划) and the recommended courses (推荐); the scan
 * button opens the QR scanner.
 */
public class FmHomePage extends BaseFragment implements IFragmentGenerator, FmPlan.SwitchFragmentListener {
    public static final String TAG = "FmHomePage";

    /**
     * A tag's position in this array is the tab index that the top tab listener receives.
     */
    private static final String[] tabs = {"FmPlan", "FmCourse"};

    private HomeTopTab topTab;
    /**
     * Holds -1 until the tab listener first reports an index.
     */
    private int currentTab = -1;
    private FmPlan fmPlan;
    private FmCourse fmCourse;
    /**
     * Optional; switchToFindFragment does nothing while it is null.
     */
    private SwitchBottomListener switchBottomListener;

    public void setSwitchBottomListener(SwitchBottomListener switchBottomListener) {
        this.switchBottomListener = switchBottomListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_home_page;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tryAutoConfigFragmentGenerator();
        topTab = rootView.findViewById(R.id.htt_home_page);
        // Set before switchTab(0), so the first selection is handled here as well if switchTab
        // reports it to the listener.
        topTab.setOnTopTabListener(index -> {
            currentTab = index;
            doSwitchFragmentWithTag(tabs[index]);
        });
        topTab.switchTab(0);
        MyImageButton scanMib = rootView.findViewById(R.id.mib_home_page_scan);
        scanMib.setMyIbClickListener(v -> openScanner());
        // EventBus throws when one subscriber registers twice, so a repeated init would fail
        // without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void openScanner() {
        // The scanner opens only after the camera permission is granted; a denial does nothing and
        // shows nothing.
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                Intent intent = new Intent(getActivity(), AcCapture.class);
                ZxingConfig config = new ZxingConfig();
                // Bar codes are not decoded. Both colours are passed as resource ids, not colour
                // values.
                config.setDecodeBarCode(false);
                config.setReactColor(R.color.main_color);
                config.setScanLineColor(R.color.main_color);
                intent.putExtra("zxingConfig", config);
                startActivity(intent);
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public Fragment onCreateFragmentWithTag(String tag) {
        // Each fragment is created once and then reused, so switching back shows the same
        // instance. Only FmPlan gets this fragment as its switch listener.
        if (tabs[0].equals(tag)) {
            if (fmPlan == null) {
                fmPlan = new FmPlan();
                fmPlan.setSwitchFragmentListener(this);
            }
            return fmPlan;
        }
        if (fmCourse == null) {
            fmCourse = new FmCourse();
        }
        return fmCourse;
    }

    @Override
    public int getFragmentContainerId(String tag) {
        // Both tags share the one container.
        return R.id.fl_home_page;
    }

    @Override
    public void switchToCourseFragment() {
        // Skipped when tab 1 is already shown.
        if (currentTab != 1) {
            topTab.switchTab(1);
        }
    }

    @Override
    public void switchToFindFragment() {
        if (switchBottomListener != null) {
            switchBottomListener.switchBottom();
        }
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        // Acts only on events addressed to TAG with the action switch_to_plan, and only while
        // another tab is shown; every other event is ignored.
        if (bean != null && TAG.equals(bean.getTo()) && "switch_to_plan".equals(bean.getAction())
                && currentTab != 0) {
            topTab.switchTab(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
    }

    public interface SwitchBottomListener {
        void switchBottom();
    }
}
