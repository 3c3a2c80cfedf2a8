/*
 * Hosts the app's four-tab home screen: on start it fetches remote config, user info and the
 * unread message count, builds the bottom tabs once the config call answers either way, and swaps
 * lazily created fragments into one container as tabs are chosen. It also checks for an upgrade,
 * showing a dialog and starting an APK download, and when that flow ends or is not needed it may
 * ask the user to turn on notifications. EventBus events from other screens refresh the data,
 * toggle the community dot or jump to the community tab, so the activity registers in init and
 * unregisters in onDestroy.
 */
package com.example.splan.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.InfoBean;
import com.example.splan.bean.SimpleBean;
import com.example.splan.bean.UpgradeBean;
import com.example.splan.bean.User;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.fragment.FmFind;
import com.example.splan.ui.fragment.FmHomePage;
import com.example.splan.ui.fragment.FmMine;
import com.example.splan.ui.fragment.FmSport;
import com.example.splan.ui.fragment.IFragmentGenerator;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.DownloadUtils;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.permission.PermissionsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcHome extends AcUiBase implements IFragmentGenerator {

    // 更新弹窗是否正在展示
    public static boolean UPDATE_DG_SHOWING = false;

    @BindView(R.id.tl_home)
    TabWidgetLayout homeTl;

    /**
     * Last user returned by the server; FmMine receives whatever this holds when it is first
     * created, so it can still be null at that moment and later updates do not reach it.
     */
    private User userInfo;

    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is true
     * finishes the activity.
     */
    private boolean mIsEnableFinish;

    private FmHomePage fmHomePage;// 首页
    private FmSport fmSport;// 记录
    private FmFind fmFind;// 社区
    private FmMine fmMine;// 我的

    private DownloadUtils downloadUtils;

    /**
     * Read from the config response before the tabs are built; when true the third tab opens the
     * store page instead of the record fragment, and since tabs are built only once a later config
     * answer does not change them.
     */
    private boolean TAB_WEBSITE;

    /** Whether the unread count, which may answer before the tabs exist, asks for the community dot. */
    private boolean unread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatusBarTrans();
        tryAutoConfigFragmentGenerator();
        getUserInfoAndConfig();
        checkUpdate();

        // Registered after the requests start; onDestroy unregisters, and the pair must stay
        // balanced or EventBus keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    private void getUserInfoAndConfig() {
        // Called from init and again on refresh events, so each call re-issues all three requests;
        // both the success and error paths build the tabs, and initTabLayout's own guard stops a
        // repeat call from adding duplicates.
        RequestUtils.getConfig(this, new BaseObserver<InfoBean>() {
            @Override
            public void onSuccessBean(InfoBean bean) {
                super.onSuccessBean(bean);
                if (bean != null) {
                    // Stored before initTabLayout runs so the third tab is chosen from this value;
                    // the store URL cached below is what the store tab opens later.
                    TAB_WEBSITE = bean.isTab_website();
                    SpCon.user().cacheHighRiskAssess(bean.isIs_highrisk_assess());// 是否是高风险
                    SpCon.user().cacheBindDevice(bean.isBind_device());// 是否绑定了设备
                    SpCon.user().cacheStoreWebsitUrl(bean.getWebsite_url());
                    initTabLayout();
                }
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);
                initTabLayout();
            }
        });

        RequestUtils.getUseInfo(this, new MyObserver<User>(AcHome.this, false) {
            @Override
            public void onSuccessData(User user) {
                if (user != null) {
                    // Kept in the field as well as the cache so FmMine can be built with it.
                    userInfo = user;
                    // 缓存用户信息
                    SpCon.user().cacheUser(user);
                }
            }
        });

        RequestUtils.getMessageNoRead(this, new BaseObserver<SimpleBean>() {
            @Override
            public void onSuccessBean(SimpleBean bean) {
                super.onSuccessBean(bean);
                // A count of 3 gives true and 0 gives false; storing it lets initTabLayout apply
                // it again if the tabs did not exist yet.
                unread = bean.getMessage_num() != 0;
                homeTl.setTabTipsShown("find", unread);
            }
        });
    }

    private void checkUpdate() {
        // Asks whether a newer version exists; in parallel the JPush registration ID is reported
        // below.
        RequestUtils.checkUpgrade(this, new BaseObserver<UpgradeBean>() {
            @Override
            public void onSuccessBean(UpgradeBean upgradeBean) {
                super.onSuccessBean(upgradeBean);
                // 判断是否当日提示过升级，如果升级，则进行常规判断
                // 避免type=2的版本升级，导致多次弹出
                if (upgradeBean.getType() == 2 && SpCon.app().dayUpdateChecked(TimeStampUtils.getDayStartStamp() + upgradeBean.getVersion() + upgradeBean.getType()))
                    return;

                // When the type 2 daily skip above returns early, neither this branch nor the
                // notification check runs for this launch.
                if (!upgradeBean.isIs_upgrade()) {// 如无需升级
                    notificationCheck(false);
                } else {
                    DgCheckUpgrade upgrade;
                    // Type 1 and every other type open differently styled dialogs; here they
                    // differ only after tapping update, where type 1 keeps the dialog open and the
                    // others close it.
                    if (upgradeBean.getType() == 1) {
                        upgrade = new DgCheckUpgrade(AcHome.this, 0);
                    } else {
                        upgrade = new DgCheckUpgrade(AcHome.this, 1);
                    }
                    upgrade.show();
                    // Static flag other code can read; it is cleared when the user declines or
                    // starts the download.
                    UPDATE_DG_SHOWING = true;

                    DgCheckUpgrade dg = upgrade;
                    upgrade.setTitle(getString(R.string.find_new_version) + upgradeBean.getVersion())
                            .setContent(upgradeBean.getIntro())
                            .setSingleBtnText(getResources().getString(R.string.update))
                            .setLeftBtnText(getResources().getString(R.string.no_update))
                            .setRightBtnText(getResources().getString(R.string.update))
                            .setOnNegativeListener(() -> {
                                // Stores the same key the type 2 check reads, built from today's
                                // start stamp, the version and the type, so that prompt stays
                                // hidden for the rest of the day and returns on a new day or for a
                                // different version.
                                SpCon.app().cacheDayCheckUpdate(TimeStampUtils.getDayStartStamp() + upgradeBean.getVersion() + upgradeBean.getType());
                                notificationCheck(false);
                                UPDATE_DG_SHOWING = false;
                            }).setOnUpgradeListener(new DgCheckUpgrade.OnUpgradeListener() {
                        @Override
                        public void onUpgradeListener() {
                            String url = upgradeBean.getFile();
                            downloadUtils = new DownloadUtils(AcHome.this);
                            // Takes the text after the last slash as the file name, e.g. a path
                            // ending in "/apk/app-2.apk" gives "app-2.apk"; with no slash
                            // lastIndexOf gives -1, so the whole string is used.
                            String fileName = url.substring(url.lastIndexOf("/") + 1);
                            downloadUtils.downloadAPK(url, fileName);
                            // Type 1 leaves the dialog up with its single button disabled and
                            // relabelled, so the notification check does not run; other types
                            // close it, download in the background and go on to the check.
                            if (upgradeBean.getType() == 1) {
                                dg.setSingleBtnText("下载中");
                                dg.getView(R.id.mtv_dg_check_upgrade_single_sure).setEnabled(false);
                            } else {
                                dg.dismiss();
                                ToastUtils.show(AcHome.this, "已在后台下载");
                                notificationCheck(false);
                            }
                            UPDATE_DG_SHOWING = false;
                        }
                    });
                }
            }
        });

        // The empty observer means the result of this report is not used.
        RequestUtils.jpushReport(this, JPushInterface.getRegistrationID(this), new BaseObserver<Object>() {
        });
    }

    /**
     * Builds the four bottom tabs once; the size check makes repeated calls from config success,
     * config error and refresh events do nothing.
     */
    private void initTabLayout() {
        if (homeTl.tagSize() == 4) {
            // 已初始化则直接退出
            return;
        }

        homeTl.addTab(new TabWidgetLayout.Tab("home",
                "首页",
                R.mipmap.ic_widget_course_gray,
                R.mipmap.ic_widget_course_green));

        homeTl.addTab(new TabWidgetLayout.Tab("find",
                "社区",
                R.mipmap.ic_widget_find_gray,
                R.mipmap.ic_widget_find_green));

        // Tag, label and icons of the third tab all follow TAB_WEBSITE, which must already be set
        // when this runs.
        homeTl.addTab(
                new TabWidgetLayout.Tab(TAB_WEBSITE ? "store" : "sport",
                        TAB_WEBSITE ? "商城" : "记录",
                        TAB_WEBSITE ? R.mipmap.ic_widget_store_gray : R.mipmap.ic_widget_report_gray,
                        TAB_WEBSITE ? R.mipmap.ic_widget_store_gray : R.mipmap.ic_widget_report_green,
                        !TAB_WEBSITE));

        homeTl.addTab(new TabWidgetLayout.Tab("mine",
                "我的",
                R.mipmap.ic_widget_mine_gray,
                R.mipmap.ic_widget_mine_green));
        // Applies an unread state that may have arrived before the tabs existed.
        homeTl.setTabTipsShown("find", unread);

        homeTl.setOnTabSelectedListener(tag -> {
            switch (tag) {
                case "home":
                    doSwitchFragmentWithTag(FmHomePage.TAG);
                    break;
                case "sport":
                    doSwitchFragmentWithTag(FmSport.TAG);
                    break;
                case "find":
                    // Tapping community while it is already showing also scrolls it to the top.
                    if (null != fmFind && getCurFragment() == fmFind) {
                        fmFind.scrollToTop();
                    }
                    doSwitchFragmentWithTag(FmFind.TAG);
                    break;
                case "mine":
                    doSwitchFragmentWithTag(FmMine.TAG);
                    break;
                // The store tab opens a separate activity instead of a fragment, using the URL
                // cached from the config.
                case "store":
                    AcStore.launch(this, SpCon.user().getStoreWebsitUrl(), true);
                    break;
            }
        });

        // 默认选择首页
        homeTl.defultSeclect("home");
    }

    /**
     * Dispatches EventBus posts by their action string; a null bean or an unknown action does
     * nothing, and "tips_visible" sets both the tab dot and, if FmFind already exists, its own tip
     * from the same flag.
     */
    @Subscribe
    public void onEvent(EventBean bean) {
        if (bean != null) {
            switch (bean.getAction()) {
                case "tips_visible":
                    homeTl.setTabTipsShown("find", bean.isHigh_risk_assess());
                    if (null != fmFind)
                        fmFind.setMsgTips(bean.isHigh_risk_assess());
                    break;
                case "refresh_from_sui_login":
                case "refresh_from_course_plan"://启动计划页面后刷新
                    getUserInfoAndConfig();
                    break;

                case "refresh_from_evaluate"://测评进来后更新数据并且检查推送
                    getUserInfoAndConfig();
                    // Passing true shows the notification prompt whenever notifications are off,
                    // regardless of the stored version code.
                    notificationCheck(true);
                    break;
                case "switch_to_find":
                    homeTl.curSelect("find");
                    break;
            }
        }
    }

    /**
     * Read when FmFind is first created: true makes it construct with 2 instead of 0; set by the
     * home page's switch request and cleared 300 ms later.
     */
    boolean FIND_ONLY_PLAN = false;

    /**
     * Creates each fragment on first request and returns the cached instance afterwards, so
     * fragment state survives tab switches; an unknown tag yields null.
     */
    @Override
    public Fragment onCreateFragmentWithTag(String tag) {
        if (Cnv.equals(tag, FmHomePage.TAG)) {
            if (null == fmHomePage) {
                fmHomePage = new FmHomePage();

                fmHomePage.setSwitchBottomListener(() -> {
                    // Set before selecting the tab so that, if this selection first creates
                    // FmFind, it gets 2; after 300 ms an existing FmFind is asked to selectPlan
                    // and the flag resets.
                    FIND_ONLY_PLAN = true;
                    homeTl.curSelect("find");
                    staticPost(300, () -> {
                        if (fmFind != null) {
                            fmFind.selectPlan();
                        }
                        FIND_ONLY_PLAN = false;
                    });
                });
            }

            return fmHomePage;
        } else if (Cnv.equals(tag, FmSport.TAG)) {
            if (null == fmSport) {
                fmSport = new FmSport();
            }

            return fmSport;
        } else if (Cnv.equals(tag, FmFind.TAG)) {
            if (null == fmFind) {
                fmFind = new FmFind(FIND_ONLY_PLAN ? 2 : 0);
            }

            return fmFind;
        } else if (Cnv.equals(tag, FmMine.TAG)) {
            if (null == fmMine) {
                fmMine = new FmMine(userInfo);
            }

            return fmMine;
        }

        return null;
    }

    @Override
    public int getFragmentContainerId(String tag) {
        // Every tag shares this one container.
        return R.id.fl_home;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the home page fragment.
        fmHomePage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!mIsEnableFinish) {
            mIsEnableFinish = true;
            ToastUtils.show(this, getResources().getString(R.string.activity_home_againexit));
            // Example: a press at 0 ms shows the toast; another before 2000 ms finishes, one after
            // that shows the toast again.
            staticHandler().postDelayed(() -> mIsEnableFinish = false, 2000);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(this);
    }

    /**
     * Shows a notification permission prompt when notifications are off and either the stored
     * version code is below 12, evaluate is true, or the launching intent's "tag" extra is
     * "notify_check"; it ends by storing the current version code.
     */
    private void notificationCheck(boolean evaluate) {
        String tag = Cnv.emptys(getIntent().getStringExtra("tag")) ? "" : (getIntent().getStringExtra("tag"));
        if (SpCon.app().getCurVersion() < 12 && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {

            DgCheckUpgrade upgrade = new DgCheckUpgrade(this, 1);
            upgrade.show();
            upgrade.setTitle("通知权限申请")
                    .setContent("开通此权限将用于向您发送训练计划的日程提醒")
                    .setLeftBtnText("取消")
                    .setRightBtnText("去开启")
                    .setOnUpgradeListener(() -> {
                        upgrade.dismiss();
                        PermissionsUtil.requestNotify(this);
                    });

            // From here on the below-12 test compares against the newly stored code.
            SpCon.app().cacheCurVersion(BaseApplication.versionCode());

        }

        // 测评后或由通知检查入口进入时检测权限
        if ((evaluate || tag.equals("notify_check")) && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            DgCheckUpgrade upgrade = new DgCheckUpgrade(this, 1);
            upgrade.show();
            upgrade.setTitle("通知权限申请")
                    .setContent("开通此权限将用于向您发送训练计划的日程提醒")
                    .setLeftBtnText("取消")
                    .setRightBtnText("去开启")
                    .setOnUpgradeListener(() -> {
                        upgrade.dismiss();
                        PermissionsUtil.requestNotify(this);
                    });
        }

        // 缓存当前版本号
        if (SpCon.app().getCurVersion() != BaseApplication.versionCode()) {
            SpCon.app().cacheCurVersion(BaseApplication.versionCode());
        }
    }
}
