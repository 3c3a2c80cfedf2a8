package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.splan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Segmented tab bar drawn like MyTabLayoutFinal (white bar, green highlight behind the selected
 * title, same attributes), but a tap only reports the tab to the listener: the selection moves
 * when the caller calls setPosSelect, which reports nothing. So a caller may refuse a tap, and may
 * select from inside the listener; setPosSelect also works before the bar is laid out.
 */
public class MyTabLayout extends RelativeLayout {
    private final int default_width, default_height, select_width, select_height;
    private final float tv_size;
    private final int def_color, cur_color;
    private final List<TextView> tabs = new ArrayList<>();
    private View topView;
    private MyTabLayoutItemClickListener itemClickListener;
    private int cur_pos = 0;

    public MyTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTabLayout);
        tv_size = typedArray.getDimension(R.styleable.MyTabLayout_tv_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        def_color = typedArray.getColor(R.styleable.MyTabLayout_def_color, 0xff666666);
        cur_color = typedArray.getColor(R.styleable.MyTabLayout_cur_color, 0xffffffff);
        default_width = (int) typedArray.getDimension(R.styleable.MyTabLayout_default_width, dp(65));
        default_height = (int) typedArray.getDimension(R.styleable.MyTabLayout_default_height, dp(40));
        select_width = (int) typedArray.getDimension(R.styleable.MyTabLayout_select_width, dp(65 + 10));
        select_height = (int) typedArray.getDimension(R.styleable.MyTabLayout_select_height, dp(40));
        typedArray.recycle();
    }

    public void setItemClickListener(MyTabLayoutItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Builds one tab per title, replacing earlier ones, with tab 0 selected.
     */
    public MyTabLayout setTabs(String[] titles) {
        removeAllViews();
        tabs.clear();
        cur_pos = 0;
        // The white bar is 10dp wider than the tabs, which sit 5dp in from its left edge.
        View bar = new View(getContext());
        bar.setBackgroundResource(R.drawable.view_white_ao_bg);
        addView(bar, default_width * titles.length + dp(10), default_height);

        topView = new View(getContext());
        topView.setBackgroundResource(R.drawable.view_green_tu_bg);
        addView(topView, select_width, select_height);

        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
            tv.setTextColor(i == 0 ? cur_color : def_color);
            tv.setGravity(Gravity.CENTER);
            final int pos = i;
            tv.setOnClickListener(v -> {
                if (itemClickListener != null && pos != cur_pos)
                    itemClickListener.tabLayoutItemClickListener(this, pos);
            });
            row.addView(tv, default_width, default_height);
            tabs.add(tv);
        }
        LayoutParams rowLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.leftMargin = dp(5);
        addView(row, rowLp);
        return this;
    }

    /**
     * Moves the highlight to tab pos and colours its title; the listener is not told.
     */
    public void setPosSelect(int pos) {
        if (topView == null || pos < 0 || pos >= tabs.size()) return;
        topView.setTranslationX(pos * default_width);
        for (int n = 0; n < tabs.size(); n++) {
            tabs.get(n).setTextColor(n == pos ? cur_color : def_color);
        }
        cur_pos = pos;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface MyTabLayoutItemClickListener {
        void tabLayoutItemClickListener(MyTabLayout tabLayout, int pos);
    }
}
