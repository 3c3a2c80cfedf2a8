/*
 * One column of a bar-style chart: a coloured bar view above a bottom text label. The two-argument
 * constructor reads the styled attributes and inflates the layout, and callers then chain setters
 * that return this. setKcl and setNoYetDue only store values, which take effect on the next
 * setSelect call. setMaxHeight must come before setViewHeight for the scaled height to be used.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class KclView extends FrameLayout {

    private TextView bottomTv;
    private View view;
    private ViewGroup.LayoutParams viewLp;
    private Context mContext;
    /**
     * 控件高度初始值
     */
    private int BASE_HEIGHT = ScreenUtils.dp2px(2);
    private int BASE_WIDTH = ScreenUtils.dp2px(25);
    private int MAX_HEIGHT = 0;
    /**
     * Value for this column. Only whether it is above zero is used, to choose between the green
     * and white bar backgrounds.
     */
    private float VIEW_KCL = 0f;
    private int top_text_color;
    private int top_text_size;
    private int bottom_text_color;
    private int bottom_text_size;
    private int view_default_color;
    private int view_select_color;
    private int view_select_bg;
    private boolean top_text_show = false;
    protected boolean selected = false;
    /**
     * When true, setSelect draws the bottom label in light grey; otherwise it uses dark grey.
     */
    private boolean not_yet_due=true;

    public KclView(Context context) {
        super(context);
    }

    public KclView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KclView);
        //宽度,默认25dp
        BASE_WIDTH = (int) ta.getDimension(R.styleable.KclView_view_width, ScreenUtils.dp2px(25));
        //高度,默认10dp
        BASE_HEIGHT = (int) ta.getDimension(R.styleable.KclView_view_height, ScreenUtils.dp2px(10));
        top_text_show = ta.getBoolean(R.styleable.KclView_top_text_show, false);
        top_text_color = ta.getColor(R.styleable.KclView_top_text_color, 0xff232323);
        // The top text size defaults to 12 pixels, while the bottom size defaults to 12sp
        // converted to pixels.
        top_text_size = (int) ta.getDimension(R.styleable.KclView_top_text_size, 12);
        bottom_text_color = ta.getColor(R.styleable.KclView_bottom_text_color, 0xff232323);
        bottom_text_size = (int) ta.getDimension(R.styleable.KclView_bottom_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        view_default_color = ta.getColor(R.styleable.KclView_default_color, 0xffffffff);
        view_select_color = ta.getColor(R.styleable.KclView_select_color, 0xff6ba800);
        view_select_bg = ta.getResourceId(R.styleable.KclView_select_bg, R.drawable.view_white_bg);
        ta.recycle();
        initLayout();
    }

    public KclView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_kcl_view, this);
        bottomTv = findViewById(R.id.tv_kclview_bottom);
        view = findViewById(R.id.view_kclview);
        bottomTv.setTextColor(bottom_text_color);
        bottomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottom_text_size);
        view.setBackgroundResource(view_select_bg);
        viewLp = view.getLayoutParams();
        viewLp.width = BASE_WIDTH;
        view.setLayoutParams(viewLp);
        // From the constructor, selected is false and VIEW_KCL is 0, so the bar starts with the
        // white background at 0.3 alpha.
        if (selected) {
            view.setBackgroundResource(R.drawable.view_green_tu_bg);
            view.setAlpha(0.55f);
        } else {
            view.setBackgroundResource(VIEW_KCL>0?R.drawable.view_green_tu_bg:R.drawable.view_white_bg);
            view.setAlpha(0.3f);
        }
    }

    public KclView setMaxHeight(int maxheight) {
        MAX_HEIGHT = maxheight;
        return this;
    }

    public KclView setSelect(boolean selected) {
        this.selected = selected;
        // The label colour is chosen here from not_yet_due, so setNoYetDue must be called first
        // for its value to show.
        bottomTv.setTextColor(not_yet_due?getResources().getColor(R.color.c_cccccc):getResources().getColor(R.color.c_232323));
        // Selected bars are fully opaque. Unselected bars with a value stay green at 0.55 alpha,
        // empty ones are white at 0.3, and the label drops to 0.45 alpha.
        if (selected) {
            view.setBackgroundResource(VIEW_KCL>0?R.drawable.view_green_tu_bg:R.drawable.view_white_tu_bg);
            view.setAlpha(1f);
            bottomTv.setAlpha(1f);
        } else {
            if(VIEW_KCL>0){
                view.setBackgroundResource(R.drawable.view_green_tu_bg);
                view.setAlpha(0.55f);
            }else{
                view.setBackgroundResource(R.drawable.view_white_bg);
                view.setAlpha(0.3f);
            }
            bottomTv.setAlpha(0.45f);
        }
        return this;
    }

    public boolean isSelect() {
        return selected;
    }
    public KclView setNoYetDue(boolean selected) {
        this.not_yet_due = selected;
        return this;
    }

    public boolean isNot_yet_due() {
        return not_yet_due;
    }

    public KclView setKcl(float kcl) {
        VIEW_KCL = kcl;
        return this;
    }

    public KclView setBottomTv(String text) {
        if(bottomTv==null){
            return this;
        }
        bottomTv.setText(text);
        return this;
    }

    /**
     * 设置控件视图高度，传入一个小于一的参数即可，参数为控件高度的百分比
     *
     * @param height
     * @return
     */
    public KclView setViewHeight(float height) {
        if (view != null) {
            // Exactly 0 gives the minimum height, so an empty column still shows a stub.
            if (height == 0) {
                viewLp.height = BASE_HEIGHT;
            } else if (MAX_HEIGHT != 0) {
                // Scales against 80% of MAX_HEIGHT with BASE_HEIGHT as the floor. With MAX_HEIGHT
                // 200 and BASE_HEIGHT 10, 0.5 gives 80, while 0.01 gives 1.6, which is cut to 1
                // and raised to 10.
                int h = (int) (height * MAX_HEIGHT * 0.8);
                if (h < BASE_HEIGHT) {
                    h = BASE_HEIGHT * 1;
                }
                viewLp.height = h;
            } else {
                // Without a maximum, the fraction scales BASE_HEIGHT itself, e.g. 0.5 with
                // BASE_HEIGHT 10 gives 5, below the floor used above.
                viewLp.height = (int) (height * BASE_HEIGHT);
            }
            view.setLayoutParams(viewLp);
        }

        return this;
    }
}
