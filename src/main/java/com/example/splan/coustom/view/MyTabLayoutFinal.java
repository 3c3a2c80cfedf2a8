/*
 * Builds a fixed-width segmented tab strip inside this RelativeLayout: a white background, a green
 * highlight view and a row of centred TextViews, stacked in that order. Tabs exist only after
 * setTabs supplies titles. A tap moves the highlight by whole tab widths, recolours the labels and
 * notifies the listener when the index changes. last_index holds the selected tab and is shared by
 * the click handler, curTabScroll and the getters. The highlight is moved by rewriting its layout
 * params from its current laid-out bounds, so a move needs a completed layout.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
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
import com.example.splan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayoutFinal extends RelativeLayout {
    private Context mContext;
    private LinearLayout linearLayout;
    private List<TextView> textViews = new ArrayList<>();
    private View topView;
    private List<TextView> tabs = new ArrayList<>();
    /**
     * Sizes are in pixels. The defaults are 65dp by 40dp per tab and 75dp by 40dp for the
     * highlight, so the highlight is 10dp wider than one tab.
     */
    private int default_width, default_height, select_width, select_height;
    private float tv_size = 14f;
    private MyTabLayoutItemClickListener itemClickListener;
    private String[] titles;
    private int def_color, cur_color;
    int last_index = 0;
    public MyTabLayoutFinal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTabLayout);
        tv_size = typedArray.getDimension(R.styleable.MyTabLayout_tv_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.getResources().getDisplayMetrics()));
        def_color = typedArray.getColor(R.styleable.MyTabLayout_def_color, 0xff666666);
        cur_color = typedArray.getColor(R.styleable.MyTabLayout_cur_color, 0xffffffff);
        default_width = (int) typedArray.getDimension(R.styleable.MyTabLayout_default_width, ScreenUtils.dp2px(65));
        default_height = (int) typedArray.getDimension(R.styleable.MyTabLayout_default_height, ScreenUtils.dp2px(40));
        select_width = (int) typedArray.getDimension(R.styleable.MyTabLayout_select_width, ScreenUtils.dp2px(65 + 10));
        select_height = (int) typedArray.getDimension(R.styleable.MyTabLayout_select_height, ScreenUtils.dp2px(40));
        typedArray.recycle();
        // titles is still null here, so this call returns without adding views; setTabs builds the
        // children.
        init();
    }

    public void setItemClickListener(MyTabLayoutItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void init() {
        if (null == titles) return;
        // 白色背景View
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // The background spans every tab plus 10dp, so three 65dp tabs give a 205dp-wide
        // background.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(default_width * titles.length + ScreenUtils.dp2px(10), default_height);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundResource(R.drawable.view_white_ao_bg);
        addView(relativeLayout);

        // 绿色层
        topView = new View(mContext);
        topView.setBackgroundResource(R.drawable.view_green_tu_bg);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        topView.setLayoutParams(params);
        // Added after the background and before the text row, so it draws between them. With no
        // position rules it sits at the top-left, behind tab 0.
        addView(topView, select_width, select_height);

        linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p.leftMargin = ScreenUtils.dp2px(5);
        linearLayout.setLayoutParams(p);
        for (int i = 0, size = titles.length; i < size; i++) {
            TextView tv = new TextView(mContext);
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(default_width, default_height);
            tv.setLayoutParams(params1);
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_size);
            // Tab 0 starts selected, matching last_index = 0 and the starting position of the
            // highlight.
            tv.setTextColor(i == 0 ? cur_color : def_color);
            tv.setGravity(Gravity.CENTER);
            final int pos = i;
            tv.setOnClickListener( (v) -> {
                // The listener is skipped when the tapped tab is already selected; curTabScroll
                // makes the same check and returns.
                if (null != itemClickListener && pos != last_index)
                    itemClickListener.tabLayoutItemClickListener(this, pos);
                curTabScroll(pos);
            });
            // textViews and tabs receive the same TextView objects in the same order.
            textViews.add(tv);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(tv);
            tabs.add(tv);
        }
        addView(linearLayout);
    }

    private void curTabScroll(int pos) {
        if (pos == last_index) return;
        // Pixel offset from the old tab to the new one. Moving from 0 to 2 with 195px tabs shifts
        // 390px right; a negative value moves left.
        int scroll = (pos - last_index) * default_width;
        // These are the laid-out bounds, which are all zero before the first layout.
        int top = topView.getTop();
        int left = topView.getLeft();
        int bottom = topView.getBottom();
        int right = topView.getRight();
        setRelativeViewLocation(topView,
                left + scroll,
                top,
                right + scroll,
                bottom
        );
        for (int n = 0; n < tabs.size(); n++) {
            tabs.get(n).setTextColor(pos == n ? cur_color : def_color);
        }
        last_index = pos;
    }

    public MyTabLayoutFinal setTabs(String[] tabs) {
        this.titles = tabs;
        init();
        return this;
    }

    /**
     * setPosSelect is deferred 300 ms so the highlight has laid-out bounds to move from. The
     * resulting click also notifies the listener when select differs from 0.
     */
    public MyTabLayoutFinal setTabs(String[] tabs, int select) {
        this.titles = tabs;
        init();
        new Handler().postDelayed(() -> {
            setPosSelect(select);
        }, 300);
        return this;
    }

    public MyTabLayoutFinal refreshTabs(String[] tabs) {
        this.titles = tabs;
        // Texts are replaced in place without rebuilding views. The new array may not be longer
        // than the tab count, or get(i) throws.
        for (int i = 0, lengh = this.titles.length; i < lengh; i++) {
            this.tabs.get(i).setText(this.titles[i]);
        }
        return this;
    }

    public void setPosSelect(int pos) {
        // pos must be a valid index, because get throws before the null check for anything out of
        // range. The click runs the same handler as a user tap.
        if (null != textViews.get(pos))
            textViews.get(pos).performClick();
    }

    public int getCurPos() {
        return this.last_index;
    }

    public String getCurTitle() {
        // Before any titles are set, the current title is the empty string.
        if (null == titles)
            return "";
        return this.titles[last_index];
    }

    private void setRelativeViewLocation(View view, int left, int top, int right, int bottom) {
        // The params are anchored to all four parent edges and positioned through margins, so the
        // right and bottom margins are the parent size minus right and bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        View parentView = (View) view.getParent();
        // Relies on the parent already having a size. Example: a 615px-wide parent with left 390
        // and right 615 gives a left margin of 390, a right margin of 0 and a 225px width.
        layoutParams.setMargins(left, top, parentView.getWidth() - right, parentView.getHeight() - bottom);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Called with the layout and the new index, only when the selection changes by a tap or by
     * setPosSelect.
     */
    public interface MyTabLayoutItemClickListener {
        void tabLayoutItemClickListener(MyTabLayoutFinal tabLayout, int pos);
    }
}
