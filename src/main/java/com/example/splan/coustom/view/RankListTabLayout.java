/*
 * Builds a row of equal-width text tabs filling this layout, with the selected tab drawn larger
 * and in cur_color. setTabs stores the titles and posts the build until after layout, so the
 * view's width and height are known. The tab list and row exist only once that posted runnable has
 * run. A tap updates the selection through setPosSelect and then notifies the listener. last_index
 * is the selected tab, read when building and when recolouring.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RankListTabLayout extends RelativeLayout {
    private Context mContext;
    private LinearLayout linearLayout;
    private int default_width, default_height;
    /**
     * Text sizes in whole pixels, cast from the dimension; the defaults are 17sp and 24sp.
     */
    private int tv_def_size, tv_cur_size;
    private RankListTabClickListener tabClickListener;
    private String[] titles;
    private int def_color, cur_color;
    private List<TextView> tabs = new ArrayList<>();
    int last_index = 0;

    public RankListTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Reads the same MyTabLayout attribute set that MyTabLayoutFinal uses.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTabLayout);
        tv_def_size = (int) typedArray.getDimension(R.styleable.MyTabLayout_tv_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, context.getResources().getDisplayMetrics()));
        tv_cur_size = (int) typedArray.getDimension(R.styleable.MyTabLayout_tv_cur_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, context.getResources().getDisplayMetrics()));
        def_color = typedArray.getColor(R.styleable.MyTabLayout_def_color, 0x66000000);
        cur_color = typedArray.getColor(R.styleable.MyTabLayout_cur_color, 0xff232323);
        default_width = (int) typedArray.getDimension(R.styleable.MyTabLayout_default_width, ScreenUtils.dp2px(65));
        default_height = (int) typedArray.getDimension(R.styleable.MyTabLayout_default_height, ScreenUtils.dp2px(40));
        typedArray.recycle();
    }

    public void setTabClickListener(RankListTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void init() {
        if (null == this.titles) return;
        // Posting defers the build until the view has been laid out, so getWidth and getHeight
        // return real sizes instead of zero.
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                default_height = getHeight();
                // Example: 1080px wide with four titles gives 270px tabs, and any remainder from
                // the integer division goes unused. The height from layout overrides the attribute
                // value.
                default_width = width / titles.length;
                linearLayout = new LinearLayout(mContext);
                for (int i = 0, size = titles.length; i < size; i++) {
                    TextView tv = new TextView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(default_width, default_height);
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(params);
                    tv.setText(titles[i]);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, last_index == i ? tv_cur_size : tv_def_size);
                    tv.setTextColor(last_index == i ? cur_color : def_color);
                    final int position = i;
                    tv.setOnClickListener((v) -> {
                        // The listener is called even when the tapped tab is already selected:
                        // setPosSelect returns early but the call below still runs.
                        setPosSelect(position);
                        if (null != tabClickListener)
                            tabClickListener.rankListTabClickListener(RankListTabLayout.this, position);
                    });
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.addView(tv);
                    tabs.add(tv);
                }
                addView(linearLayout);
            }
        });
    }

    public RankListTabLayout setTabs(String[] tabs) {
        this.titles = tabs;
        init();
        return this;
    }

    /**
     * Needs the posted build to have run and no more titles than tabs, or get(i) throws.
     */
    public RankListTabLayout refreshTabs(String[] tabs) {
        this.titles = tabs;
        for (int i = 0, lengh = this.titles.length; i < lengh; i++) {
            this.tabs.get(i).setText(this.titles[i]);
        }
        return this;
    }

    public void notifyColor(int curColor, int defColor) {
        this.cur_color = curColor;
        this.def_color = defColor;
        // Needs the posted build to have run, since linearLayout is null until then.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            TextView tv = (TextView) linearLayout.getChildAt(i);
            tv.setTextColor(last_index == i ? curColor : defColor);
        }
    }

    public String getSelectTitle(int pos) {
        return titles[pos];
    }

    public int getCurColor() {
        return this.cur_color;
    }

    public void setPosSelect(int pos) {
        // Only the previous and new tabs are restyled. pos must be a valid index of the built
        // tabs.
        if (pos == last_index) return;
        tabs.get(last_index).setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_def_size);
        tabs.get(last_index).setTextColor(def_color);
        tabs.get(pos).setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_cur_size);
        tabs.get(pos).setTextColor(cur_color);
        last_index = pos;
    }

    /**
     * Receives the layout and the tapped index on every tab tap.
     */
    public interface RankListTabClickListener {
        void rankListTabClickListener(RankListTabLayout tabLayout, int pos);
    }
}
