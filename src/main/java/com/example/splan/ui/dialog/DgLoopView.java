/*
 * Offers a bottom sheet with up to three scroll wheels for picking a date, a weight with one
 * decimal, an optional lifting weight, or a height, chosen by tag. The caller chains setTag,
 * setSex and setData before showing it. onCreate then calls initLv, which builds the label lists
 * into the shared oneDatas, twoDatas and threeDatas, sets up the wheels and picks an initial
 * position from resultData or a default. Wheel listeners keep oneData, twoData and threeData in
 * step with the wheels, rebuilding the day list when year or month changes. The confirm button
 * joins those values into one string by tag and passes it with the tag to LoopViewListener before
 * dismissing.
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
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.TimeStampUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DgLoopView extends Dialog {

    private Context mContext;
    private TextView cancelTv, sureTv, dianTv;
    private LoopView oneLv, twoLv, threeLv;
    private View v;

    public DgLoopView setLoopViewListener(LoopViewListener loopViewListener) {
        this.loopViewListener = loopViewListener;
        return this;
    }

    private LoopViewListener loopViewListener;


    public DgLoopView(Context mContext) {
        super(mContext, R.style.DialogTheme);
        this.mContext = mContext;
    }

    //tag 0表示为日期弹窗dialog，1为体重监测dialog，2为卧推，3为深蹲，4为身高
    private int tag;
    private int show_times = 0;
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        v = LayoutInflater.from(mContext).inflate(R.layout.dg_loop_view, null);
        setContentView(v);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //设置宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(280));

        cancelTv = v.findViewById(R.id.tv_dg_loop_view_cancel);
        sureTv = v.findViewById(R.id.tv_dg_loop_view_sure);
        dianTv = v.findViewById(R.id.tv_dg_loop_view_dian);
        oneLv = v.findViewById(R.id.lv_dg_loop_view_one);
        twoLv = v.findViewById(R.id.lv_dg_loop_view_two);
        threeLv = v.findViewById(R.id.lv_dg_loop_view_three);
        // initLv reads tag, sex and resultData, so their setters must run before the dialog is
        // first shown.
        initLv();
        oneLv.setListener(index -> {
            // For dates only February depends on the year, whose number is parsed from the first
            // four characters of a label such as 2000年. Changing from a leap year to a common one
            // with 2月 shrinks the days from 29 to 28, and keepDayInRange moves a selected 29日 to
            // 28日.
            oneData = oneDatas.get(index);
            switch (tag) {
                case 0:
                    if (twoData.equals("2月")) {
                        if (TimeStampUtils.isLeapYear(Integer.valueOf(oneData.substring(0, 4)))) {
                            creatDays(29);
                        } else {
                            creatDays(28);
                        }
                        threeLv.setItems(threeDatas);
                        keepDayInRange();
                    }
                    break;
                case 2:
                case 3:
                    // Choosing 不清楚配重 greys out and locks the weight wheel, and any other entry
                    // restores it. The weight is reset to index 10 for tag 2 or 20 for tag 3,
                    // which are the values 10 and 20 because the lists start at 0.
                    setThreeLvItemGone(oneData.equals("不清楚配重"));
                    threeLv.setCurrentPosition(tag == 2 ? 10 : 20);
                    threeData = threeDatas.get(tag == 2 ? 10 : 20);
                    break;
            }
        });

        twoLv.setListener(index -> {
            // 30-day months and February get a shorter day list. threeDatas is refilled in place,
            // so setItems is called again to redraw the wheel, and keepDayInRange clamps a day
            // that vanished, e.g. 31日 becomes 30日 on moving to 6月.
            twoData = twoDatas.get(index);
            if (tag == 0) {
                switch (twoData) {
                    case "4月":
                    case "6月":
                    case "9月":
                    case "11月":
                        creatDays(30);
                        break;
                    case "2月":
                        if (TimeStampUtils.isLeapYear(Integer.valueOf(oneData.substring(0, 4)))) {
                            creatDays(29);
                        } else {
                            creatDays(28);
                        }
                        break;
                    default:
                        creatDays(31);
                        break;
                }
                threeLv.setItems(threeDatas);
                keepDayInRange();
            }
        });
        // The third wheel only records its label; the day count it depends on is handled by the
        // other two listeners.
        threeLv.setListener(index -> threeData = threeDatas.get(index));
        cancelTv.setOnClickListener(v -> {
            dismiss();
        });
        sureTv.setOnClickListener(v -> {
            switch (tag) {
                case 0:
                    // The three labels are joined, e.g. 1995年, 3月 and 7日 into 1995年3月7日, and that
                    // text is handed to TimeStampUtils.dateFormat.
                    result = TimeStampUtils.dateFormat((oneData + twoData + threeData).trim());
                    break;
                case 1:
                    // The whole and tenth wheels are joined with a dot, e.g. 65 and 5 give 65.5.
                    result = oneData + "." + threeData;
                    break;
                case 2:
                case 3:
                    // An unknown weight returns the label itself; otherwise the result is the bare
                    // number label from the third wheel.
                    if (oneData.equals("不清楚配重")) {
                        result = "不清楚配重";
                    } else {
                        result = threeData;
                    }
                    break;
                case 4:
                    result = oneData;
                    break;
            }
            // The tag goes with the result so one callback can serve every picker kind.
            if (null != loopViewListener)
                loopViewListener.loopViewListener(tag, result);
            dismiss();
        });
    }

    /**
     * Index 0 holds 1月, so a month's position is its number minus one.
     */
    private String monthes[] = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};


    private void initLv() {
        // Dark text marks the centred item and light grey the items around it, on all three
        // wheels.
        threeLv.setCenterTextColor(0xFF232323);
        threeLv.setOuterTextColor(0xFFCCCCCC);
        twoLv.setCenterTextColor(0xFF232323);
        twoLv.setOuterTextColor(0xFFCCCCCC);
        oneLv.setCenterTextColor(0xFF232323);
        oneLv.setOuterTextColor(0xFFCCCCCC);
        switch (tag) {
            case 0:
                createBirthData();
                oneLv.setVisibility(View.VISIBLE);
                twoLv.setVisibility(View.VISIBLE);
                threeLv.setVisibility(View.VISIBLE);
                dianTv.setVisibility(View.GONE);
                threeLv.setItems(threeDatas);
                oneLv.setItems(oneDatas);
                twoLv.setItems(twoDatas);
                if (null == resultData) {
                    // With Y the current year the list has Y - 1949 entries, so index size - 31
                    // holds Y - 30; this needs at least 31 years in the list.
                    oneLv.setInitPosition(oneDatas.size() - 31);
                    oneData = oneDatas.get(oneDatas.size() - 31);
                    twoLv.setInitPosition(0);
                    twoData = twoDatas.get(0);
                    threeLv.setInitPosition(0);
                    threeData = threeDatas.get(0);
                } else {
                    // resultData is expected as year, month and day joined by '-', with two-digit
                    // month and day. A month part 03 becomes 3月 and a day part 07 becomes 7日,
                    // matching the wheel labels, while 11 stays 11月.
                    String[] firstDatas = resultData.split("-");
                    oneData = firstDatas[0] + "年";
                    twoData = firstDatas[1].startsWith("0") ? firstDatas[1].substring(1, 2) + "月" : firstDatas[1].substring(0, 2) + "月";
                    threeData = firstDatas[2].startsWith("0") ? firstDatas[2].substring(1, 2) + "日" : firstDatas[2].substring(0, 2) + "日";
                    // The day list is rebuilt for the stored month before the positions are looked
                    // up, so a stored day is found in a list of the right length.
                    creatDays(daysOfMonth());
                    threeLv.setItems(threeDatas);
                    oneLv.setInitPosition(oneDatas.indexOf(oneData));
                    twoLv.setInitPosition(twoDatas.indexOf(twoData));
                    threeLv.setInitPosition(threeDatas.indexOf(threeData));
                }

                break;
            case 1:
                createWeightData();
                oneLv.setVisibility(View.VISIBLE);
                twoLv.setVisibility(View.GONE);
                threeLv.setVisibility(View.VISIBLE);
                dianTv.setVisibility(View.VISIBLE);
                oneLv.setItems(oneDatas);
                threeLv.setItems(threeDatas);
                if (null == resultData) {
                    // The weight list starts at 10, so index 60 is 70 when sex is 1 and index 50
                    // is 60 otherwise.
                    oneLv.setInitPosition(sex == 1 ? 60 : 50);
                    oneData = oneDatas.get(sex == 1 ? 60 : 50);
                    threeLv.setInitPosition(0);
                    threeData = threeDatas.get(0);
                } else {

                    // A stored value such as 65.5 is split at its first dot into 65 and 5; each
                    // part must equal a wheel label or indexOf returns -1.
                    oneData = resultData.substring(0, resultData.indexOf("."));
                    threeData = resultData.substring(resultData.indexOf(".") + 1, resultData.length());
                    oneLv.setInitPosition(oneDatas.indexOf(oneData));
                    threeLv.setInitPosition(threeDatas.indexOf(threeData));
                }
                break;
            case 2:
                oneLv.setVisibility(View.VISIBLE);
                twoLv.setVisibility(View.GONE);
                threeLv.setVisibility(View.VISIBLE);
                dianTv.setVisibility(View.GONE);
                // This builds the labels 0 to 100 (101 entries) plus the two-entry choice wheel,
                // which does not loop.
                createWotuiOrShendun(100);
                oneLv.setNotLoop();
                oneLv.setItems(oneDatas);
                threeLv.setItems(threeDatas);
                if (null == resultData) {
                    // By default the known-weight entry is chosen with a weight of 10.
                    oneLv.setInitPosition(1);
                    threeLv.setInitPosition(10);
                    oneData = oneDatas.get(1);
                    threeData = threeDatas.get(10);
                } else {
                    if (resultData.equals("不清楚配重")) {
                        oneLv.setInitPosition(0);
                        oneData = oneDatas.get(0);
                        setThreeLvItemGone(true);
                    } else {
                        oneLv.setInitPosition(1);
                        oneData = oneDatas.get(1);
                        // A stored value such as 40KG is trimmed and cut before KG, giving 40 to
                        // find on the wheel. A value without KG makes indexOf return -1, and
                        // substring then throws.
                        threeData = resultData.trim().substring(0, resultData.trim().indexOf("KG"));
                        threeLv.setInitPosition(threeDatas.indexOf(threeData));
                        setThreeLvItemGone(false);
                    }
                }
                break;
            case 3:
                oneLv.setVisibility(View.VISIBLE);
                twoLv.setVisibility(View.GONE);
                threeLv.setVisibility(View.VISIBLE);
                dianTv.setVisibility(View.GONE);
                // The same setup as tag 2, but with labels 0 to 200 and a default of 20.
                createWotuiOrShendun(200);
                oneLv.setNotLoop();
                oneLv.setItems(oneDatas);
                threeLv.setItems(threeDatas);
                if (null == resultData) {
                    oneLv.setInitPosition(1);
                    threeLv.setInitPosition(20);
                    oneData = oneDatas.get(1);
                    threeData = threeDatas.get(20);
                } else {
                    if (resultData.equals("不清楚配重")) {
                        oneLv.setInitPosition(0);
                        oneData = oneDatas.get(0);
                        setThreeLvItemGone(true);
                    } else {
                        oneLv.setInitPosition(1);
                        oneData = oneDatas.get(1);
                        threeData = resultData.trim().substring(0, resultData.trim().indexOf("KG"));
                        threeLv.setInitPosition(threeDatas.indexOf(threeData));
                        setThreeLvItemGone(false);
                    }
                }
                break;
            case 4:
                createHeightData();
                oneLv.setVisibility(View.VISIBLE);
                twoLv.setVisibility(View.GONE);
                threeLv.setVisibility(View.GONE);
                dianTv.setVisibility(View.GONE);
                oneLv.setItems(oneDatas);
                if (null == resultData) {
                    // Heights run from 60 to 230, so index 110 is 170 when sex is 1 and index 100
                    // is 160 otherwise.
                    oneLv.setInitPosition(sex == 1 ? 110 : 100);
                    oneData = oneDatas.get(sex == 1 ? 110 : 100);
                } else {
                    // Only the first three characters of the stored value are matched, e.g. 175cm
                    // gives 175; if no label matches, indexOf gives -1 and oneDatas.get(-1)
                    // throws.
                    oneLv.setInitPosition(oneDatas.indexOf(resultData.substring(0, 3)));
                    oneData = oneDatas.get(oneDatas.indexOf(resultData.substring(0, 3)));
                }
                break;
        }
    }

    private List<String> oneDatas, twoDatas, threeDatas;
    private String oneData, twoData, threeData, resultData;
    private String result;

    //生日日期
    private void createBirthData() {
        oneDatas = new ArrayList<>();
        twoDatas = new ArrayList<>();
        threeDatas = new ArrayList<>();
        // Years run from 1950 up to and including the year from TimeStampUtils.getSysYear.
        for (int i = 1950; i <= TimeStampUtils.getSysYear(); i++) {
            oneDatas.add(i + "年");
        }
        // twoDatas is never cleared or refilled, so a fixed-size list backed by monthes is enough
        // here.
        twoDatas = Arrays.asList(monthes);
        creatDays(31);
    }

    /**
     * Refills the shared threeDatas in place with 1日 to i日, e.g. i = 30 gives 30 labels. The wheel
     * only shows the change after setItems is called again.
     */
    private void creatDays(int i) {
        threeDatas.clear();
        for (int j = 1; j < i + 1; j++) {
            threeDatas.add(j + "日");
        }
    }

    /**
     * Derives the day count from the current month label and, for 2月, from whether the year in
     * oneData is a leap year.
     */
    private int daysOfMonth() {
        switch (twoData) {
            case "4月":
            case "6月":
            case "9月":
            case "11月":
                return 30;
            case "2月":
                return TimeStampUtils.isLeapYear(Integer.valueOf(oneData.substring(0, 4))) ? 29 : 28;
            default:
                return 31;
        }
    }

    /**
     * When the chosen day label is missing from the rebuilt list, the selection moves to the last
     * day, e.g. 30日 once 31日 is gone; otherwise the current day stays.
     */
    private void keepDayInRange() {
        if (!threeDatas.contains(threeData)) {
            threeLv.setCurrentPosition(threeDatas.size() - 1);
            threeData = threeDatas.get(threeDatas.size() - 1);
        }
    }

    //体重
    private void createWeightData() {
        oneDatas = new ArrayList<>();
        // Whole values run from 10 to 200 and the tenths from 0 to 9.
        for (int i = 10; i < 201; i++) {
            oneDatas.add(String.valueOf(i));
        }
        threeDatas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            threeDatas.add(String.valueOf(i));
        }
    }

    //身高
    private void createHeightData() {
        oneDatas = new ArrayList<>();
        // Heights are the whole numbers from 60 to 230.
        for (int i = 60; i < 231; i++) {
            oneDatas.add(String.valueOf(i));
        }
    }

    //卧推，深蹲
    private void createWotuiOrShendun(int i) {
        // The first wheel gets the unknown and known choices, and the third wheel gets the labels
        // 0 to i.
        oneDatas = new ArrayList<>();
        threeDatas = new ArrayList<>();
        oneDatas.add("不清楚配重");
        oneDatas.add("清楚配重");
        for (int m = 0; m < i + 1; m++) {
            threeDatas.add(String.valueOf(m));
        }
    }

    /**
     * Despite the parameter name, true hides the wheel with near-background text and disables
     * input. false restores the colours from initLv and enables it again. setItems redraws the
     * wheel in the new colours.
     */
    private void setThreeLvItemGone(boolean isVisible) {
        threeLv.setOuterTextColor(isVisible ? 0xFFF5F5F5 : 0xFFCCCCCC);
        threeLv.setCenterTextColor(isVisible ? 0xFFF5F5F5 : 0xFF232323);
        threeLv.setItems(threeDatas);
        threeLv.setEnabled(!isVisible);
    }

    /**
     * These chainable setters only store values that initLv reads later.
     */
    public DgLoopView setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public DgLoopView setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public DgLoopView setData(String resultData) {
        this.resultData = resultData;
        return this;
    }

    public interface LoopViewListener {
        void loopViewListener(int tag, String result);
    }
}
