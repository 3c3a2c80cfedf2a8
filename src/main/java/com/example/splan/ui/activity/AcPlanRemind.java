/*
 * Lets the user switch training reminders on or off and pick a reminder time, then saves the
 * choice to the server when they leave. On start, initNet loads the saved switch and time and
 * keeps them twice: as the current values and as defaults for later comparison. Changes to the
 * checkbox and the time dialog update only the current values. When notifications are off at
 * system level, turning the switch on opens a dialog that leads to the settings. onResume unchecks
 * the switch if the user came back without enabling them. Back, whether the key or the top-bar
 * button, goes through saveNotice, which finishes at once if nothing changed and otherwise
 * finishes only after the save succeeds.
 */
package com.example.splan.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.SplanTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgRemindTime;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.example.splan.utils.permission.PermissionsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class AcPlanRemind extends AcUiBase implements CompoundButton.OnCheckedChangeListener, DgRemindTime.RemindTimeListener {

    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TextView tagTv;
    @BindView(R.id.tv_plan_remind_notice)
    SplanTextView noticeTv;
    @BindView(R.id.cb_plan_remind_switch)
    CheckBox switchCb;
    @BindView(R.id.rl_plan_remind_time)
    RelativeLayout timeRl;
    @BindView(R.id.tv_plan_remind_time)
    SplanTextView timeTv;

    private DgRemindTime dgRemindTime;
    private PackageManager pm;

    /**
     * Current switch state; it follows every change of the checkbox, including those made in code.
     */
    private boolean PLAN_SWITCH;
    private String notice_time;
    /**
     * Switch state as loaded from the server, used only to tell whether anything needs saving.
     */
    private boolean DEFAULT_PLAN_SWITCH;
    private String default_notice_time;

    private int sys_open;
    /**
     * Set only when the permission dialog sends the user to settings, so onResume unchecks the
     * switch only after that path and not on every resume.
     */
    private boolean IS_CHECKBOX_CLICKED;
    private static final int REQUEST_JPUSH_NOTICE = 1111;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan_remind;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // The request starts before the views are wired up, but its result is handled in a
        // callback, so the listeners below are already set by then.
        initNet();

        tagTv.setText("训练提醒设置");
        tagTv.setVisibility(View.VISIBLE);

        String noticeText = getResources().getString(R.string.plan_remind_premission_notice);
        String red = "去开启";
        String color = "#ff6ba800";
        // Colours the "去开启" part of the notice text with the given colour.
        Utils.setSpannableTextColor(noticeTv,noticeText,red,color);

        switchCb.setOnCheckedChangeListener(this);
        timeRl.setOnClickListener(view -> {
            // A new dialog is built on each tap, seeded with the current time so it opens on the
            // last chosen value.
            dgRemindTime = new DgRemindTime(AcPlanRemind.this,notice_time);
            dgRemindTime.show();
            dgRemindTime.setRemindTimeListener(AcPlanRemind.this);
        });
        noticeTv.setOnClickListener(view -> {
            PermissionsUtil.requestNotify(AcPlanRemind.this);
        });

        backMib.setMyIbClickListener(view -> {
            saveNotice();
        });
    }

    private void initNet(){
        RequestUtils.noticeSetup(this, new BaseObserver() {
            @Override
            public void onSuccessBean(Object result) {
                super.onSuccessBean(result);
                try {
                    // Every ':' in the result text becomes '-' before parsing, and only
                    // notice_time is turned back, so a saved 08:30 is parsed as 08-30 and shown as
                    // 08:30.
                    String json = result.toString().replace(":","-");
                    JSONObject jsonObject = new JSONObject(json);
                    PLAN_SWITCH = DEFAULT_PLAN_SWITCH = jsonObject.getBoolean("plan_switch");
                    notice_time = default_notice_time = jsonObject.getString("notice_time").replace("-",":");
                    timeTv.setText(default_notice_time);
                    // setChecked fires onCheckedChanged only when the state really changes. If the
                    // box was already checked and the server also says on, no event fires, so
                    // createNotification is called here directly.
                    boolean wasChecked = switchCb.isChecked();
                    switchCb.setChecked(DEFAULT_PLAN_SWITCH);
                    if(DEFAULT_PLAN_SWITCH&&wasChecked)createNotification();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Turning the switch off only records the state; the permission check runs only when it is
        // turned on.
        PLAN_SWITCH = isChecked;
        if(isChecked){
            createNotification();
        }


    }



    @Override
    protected void onResume() {
        super.onResume();

        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // Notifications are still off after the user was sent to settings, so the switch falls
        // back to off, which also sets PLAN_SWITCH to false through the listener.
        if(!isEnabled&&IS_CHECKBOX_CLICKED){
            switchCb.setChecked(false);
            IS_CHECKBOX_CLICKED = false;
        }
        // The permission notice shows only while notifications are disabled and is checked again
        // on each resume.
        noticeTv.setVisibility(NotificationManagerCompat.from(this).areNotificationsEnabled()? View.GONE:View.VISIBLE);
    }

    @Override
    public void onRemindTimeListener(String time) {
        notice_time = time;
        timeTv.setText(time);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through finish in saveNotice.
        saveNotice();
    }

    /**
     * 通知未开启时弹窗引导用户开启通知权限
     */
    private void createNotification(){
        if(!NotificationManagerCompat.from(this).areNotificationsEnabled()){
            DgCheckUpgrade dialog = new DgCheckUpgrade(AcPlanRemind.this, 1);
            dialog.show();
            dialog.setTitle("通知权限申请").setContent("请先开启消息通知，及时接收训练提醒")
                    .setLeftBtnText("取消").setRightBtnText("去开启")
                    .setOnNegativeListener(() -> {
                        switchCb.setChecked(false);
                    }).setOnUpgradeListener(() -> {
                dialog.dismiss();
                IS_CHECKBOX_CLICKED = true;
                PermissionsUtil.requestNotify(this);
            });
        }
    }

    private void saveNotice(){
        // Objects.equals also treats two null times as equal, so a screen whose load never
        // finished closes without a request.
        if(DEFAULT_PLAN_SWITCH==PLAN_SWITCH&&Objects.equals(default_notice_time, notice_time)){
            finish();
            return;
        }
        // sys_open is always sent as 1.
        sys_open = 1;
        RequestUtils.noticeSave(this, PLAN_SWITCH ? 1 : 0, sys_open, notice_time, new BaseObserver() {
            @Override
            public void onSuccessBean(Object result) {
                super.onSuccessBean(result);
                finish();
            }

            @Override
            public void doOnError(BaseException bException) {
                super.doOnError(bException);
                // On a failed save the error message is shown and the screen stays open, so the
                // user can retry or keep editing.
                ToastUtils.show(AcPlanRemind.this,bException.getMsg());
            }
        });
    }

}
