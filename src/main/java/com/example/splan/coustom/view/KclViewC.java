/*
 * Draws one bar of a chart: a colored bar whose height comes from a fraction, a label under it,
 * and a dotted line that shows only while the bar is selected. The two-argument constructor reads
 * the KclView attributes and then inflates the layout. The bar's layout params captured at
 * inflation are reused by setViewHeight. setNoYetDue only stores a flag, so it must come before
 * setSelect for the bar's color, alpha and label color to reflect it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class KclViewC extends FrameLayout {

    /**
     * Defaults that the two-argument constructor replaces with the view_width and view_height
     * attributes.
     */
    private int BASE_HEIGHT=ScreenUtils.dp2px(2);
    private int BASE_WIDTH=ScreenUtils.dp2px(25);
    /**
     * Zero means no maximum was given, which makes setViewHeight scale from BASE_HEIGHT instead.
     */
    private int MAX_HEIGHT=0;
    private Context mContext;
    private int view_select_color;
    private int view_select_bg;
    private int top_text_color;
    private int top_text_size;
    private boolean top_text_show=false;
    private int bottom_text_color;
    private int bottom_text_size;
    private int view_default_color;
    private float VIEW_KJ=0;

    protected boolean selected = false;

    private TextView bottomTv;
    private View view;
    private DottedLineView kjDlv;
    private ViewGroup.LayoutParams viewLp;
    private boolean not_yet_due = true;

    public KclViewC(@NonNull Context context) {
        super(context);
    }

    public KclViewC(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
         TypedArray typedArray= mContext.obtainStyledAttributes(attrs, R.styleable.KclView);
        BASE_WIDTH = (int) typedArray.getDimension(R.styleable.KclView_view_width, ScreenUtils.dp2px(25));
        BASE_HEIGHT = (int) typedArray.getDimension(R.styleable.KclView_view_height, ScreenUtils.dp2px(2));
        top_text_show = typedArray.getBoolean(R.styleable.KclView_top_text_show, false);
        bottom_text_color=typedArray.getColor(R.styleable.KclView_bottom_text_color, 0xFF232323);
        // The 12sp default is converted to pixels here, and initLayout applies it with
        // COMPLEX_UNIT_PX so the size is not scaled a second time.
        bottom_text_size= (int) typedArray.getDimension(R.styleable.KclView_bottom_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        view_select_bg=typedArray.getResourceId(R.styleable.KclView_select_bg, R.drawable.view_kcl_green_bg);
        typedArray.recycle();

        // Runs after the attributes are read because it applies the width, text color, text size
        // and background stored above.
        initLayout();
    }

    public KclViewC(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private void initLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_kcl_view_c, this);
        bottomTv = findViewById(R.id.tv_kjview_bottom);
        view = findViewById(R.id.view_kjview);
        kjDlv=findViewById(R.id.dlv_kj);
        bottomTv.setTextColor(bottom_text_color);
        bottomTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottom_text_size);

        view.setBackgroundResource(view_select_bg);

        // Kept in a field so setViewHeight can change the height on the same params object.
        viewLp = view.getLayoutParams();
        viewLp.width=BASE_WIDTH;
        view.setLayoutParams(viewLp);

        // selected is still false here, so the dotted line starts hidden and the bar starts at 0.4
        // alpha.
        kjDlv.setVisibility(selected?VISIBLE:GONE);
        if(selected){
            view.setAlpha(1);
        }else{
            view.setAlpha(0.4f);
        }
    }

    public KclViewC setMaxHeight(int height) {
        this.MAX_HEIGHT = height;
        return this;
    }

    /**
     * A selected bar is fully opaque with dark label text. A not-yet-due bar uses the gray
     * background in both states. A due bar uses the configured background and drops to 0.4 alpha
     * when unselected.
     */
    public KclViewC setSelect(boolean booleanSelected) {
        this.selected = booleanSelected;
        kjDlv.setVisibility(selected?VISIBLE:GONE);
        if(selected){
            view.setAlpha(1);
             if(not_yet_due){
                 view.setBackgroundResource(R.drawable.view_kcl_gray_bg);
             }else{
                 view.setBackgroundResource( view_select_bg);
             }
            bottomTv.setTextColor(getResources().getColor(R.color.c_232323));
        }else{
            bottomTv.setTextColor(not_yet_due?getResources().getColor(R.color.c_cccccc):getResources().getColor(R.color.c_999999));
            view.setAlpha(not_yet_due?1:0.4f);
            view.setBackgroundResource(not_yet_due?R.drawable.view_kcl_gray_bg: view_select_bg);
        }
        return this;
    }

    public boolean isSelect() {
        return selected;
    }

    /**
     * Takes effect only on the next setSelect call; nothing is redrawn here.
     */
    public KclViewC setNoYetDue(boolean not_yet_due) {
        this.not_yet_due = not_yet_due;
        return this;
    }

    public boolean isNot_yet_due() {
        return not_yet_due;
    }

    public KclViewC setKj(float kj) {
        this.VIEW_KJ = kj;
        return this;
    }

    public KclViewC setBottomTv(String txt) {
        if (bottomTv == null) {
            return this;
        }
        bottomTv.setText(txt);
        return this;
    }
    /**
     * max 0 gives BASE_HEIGHT. With MAX_HEIGHT set, the height is 85% of MAX_HEIGHT times max,
     * never below BASE_HEIGHT: max 0.5 with MAX_HEIGHT 200 gives 85 px, while max 0.005 truncates
     * to 0 and is raised to BASE_HEIGHT. Without MAX_HEIGHT, the height is max times BASE_HEIGHT.
     */
    public KclViewC setViewHeight(float max){
        if (view == null) {
            return this;
        }
        if(max==0) {
            viewLp.height=BASE_HEIGHT;
        }else{
            if(MAX_HEIGHT!=0){
                int max_kcl= (int) (max*MAX_HEIGHT*0.85);
                int max_kcl2=max_kcl<BASE_HEIGHT?BASE_HEIGHT*1:max_kcl;
                viewLp.height =max_kcl2 ;
            }else{
                viewLp.height = (int) (max*BASE_HEIGHT);
            }
        }
        view.setLayoutParams(viewLp);
        return this;
    }
}
