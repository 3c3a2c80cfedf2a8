/*
 * Shows a bottom sheet with hour and half-hour minute wheels for picking a reminder time as
 * "HH:mm". The constructor may take a saved time, which initLoopView parses to place the wheels;
 * with none, the wheels start at 09:00. The hour and minute fields are seeded there and then kept
 * current by the wheel listeners. The sure button joins them and passes the result to the
 * RemindTimeListener before dismissing.
 */
package com.example.splan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.splan.R;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;
import com.weigan.loopview.LoopView;

import java.util.Arrays;

public class DgRemindTime extends Dialog {

    private Context mContext;
    private View v;
    /**
     * Saved time in "HH:mm" form that positions the wheels; when it is empty the 09:00 default is
     * used.
     */
    private String remind_time = "";
    private LoopView hourLv, minuteLv, leftLv, rightLv;

    private String hours[] = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Minutes come only in half-hour steps, so the minute wheel has just two positions.
     */
    private String minutes[] = {"00", "30"};
    /**
     * Two blank items that fill the side wheels, which carry no listener.
     */
    private String none[] = {"",""};

    /**
     * The current selection, seeded by initLoopView so that sure reports a valid time even if
     * neither wheel is scrolled.
     */
    private String hour, minute;
    private TextView cancelTv, sureTv;
    private RemindTimeListener remindTimeListener;

    public DgRemindTime(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public DgRemindTime(Context context, String remind_time) {
        super(context, R.style.DialogTheme);
        this.remind_time = remind_time;
        this.mContext = context;
    }

    public void setRemindTimeListener(RemindTimeListener remindTimeListener) {
        this.remindTimeListener = remindTimeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = LayoutInflater.from(mContext).inflate(R.layout.dg_remind_time_view, null);
        setContentView(v);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);// 设置窗口弹出动画
        // Full width, fixed at 280 dp high, anchored to the bottom of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(280));

        cancelTv = v.findViewById(R.id.tv_dg_remind_time_view_cancel);
        sureTv = v.findViewById(R.id.tv_dg_remind_time_view_sure);
        hourLv =  v.findViewById(R.id.lv_dg_remind_time_view_hour);
        minuteLv =  v.findViewById(R.id.lv_dg_remind_time_view_minute);
        leftLv =  v.findViewById(R.id.lv_dg_remind_time_view_left);
        rightLv =  v.findViewById(R.id.lv_dg_remind_time_view_right);

        initLoopView();

        // Wheel positions line up with array indexes because each wheel is filled from the same
        // array.
        hourLv.setListener((index) -> {
            hour = hours[index];
        });

        minuteLv.setListener((index) -> {
            minute = minutes[index];
        });

        cancelTv.setOnClickListener((view) -> {
            dismiss();
        });

        sureTv.setOnClickListener((view) -> {
            if (remindTimeListener != null) {
                // For example, hour "09" and minute "00" produce "09:00".
                String time = hour + ":" + minute;
                remindTimeListener.onRemindTimeListener(time);
            }
            dismiss();
        });
    }

    private void initLoopView() {
        leftLv.setItems(Arrays.asList(none));

        rightLv.setItems(Arrays.asList(none));

        hourLv.setItems(Arrays.asList(hours));

        minuteLv.setItems(Arrays.asList(minutes));

        if (!Cnv.emptys(remind_time)) {
            // The saved time is split at the colon, so "08:30" gives hour "08" and minute "30".
            int index = remind_time.indexOf(":");
            hour = remind_time.substring(0, index);
            minute = remind_time.substring(index + 1);

            // Finds the wheel position of the saved hour; "08" sits at index 8.
            for (int i = 0; i < hours.length; i++) {
                if (hours[i].equals(hour)) {
                    hourLv.setInitPosition(i);
                    break;
                }
            }
            // Any minute other than "00" snaps to "30" (for example "15" becomes "30"), and the
            // field is reset so it matches the wheel.
            int flag = minute.equals(minutes[0]) ? 0 : 1;
            minute = minutes[flag];
            minuteLv.setInitPosition(flag);
        } else {
            // Index 9 is "09", so both the wheels and the fields start at 09:00.
            hourLv.setInitPosition(9);
            minuteLv.setInitPosition(0);
            hour = hours[9];
            minute = minutes[0];
        }

    }

    public interface RemindTimeListener {
        void onRemindTimeListener(String remind_time);
    }
}
