/*
 * Text view used as a selectable button whose text color, background and optional top drawable
 * follow a pressed/selected state. Colors and backgrounds come from the MyButton attributes in the
 * two-argument constructor, which is the only constructor that calls initView; the chained setters
 * change them later. On ACTION_DOWN it shows the selected look and calls MyIbClickListener. On
 * ACTION_UP it settles on the selected or default look according to SELECTEDING, which
 * setSelecting changes. Touches swap the top drawables only after setHasDrawable(true).
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class MyOtherTexView extends androidx.appcompat.widget.AppCompatTextView {
    private MyIbClickListener myIbClickListener;

    private int default_color, select_color, no_enable_color;

    private int background_default;
    private int background_selected;

    private int background_no_enable;

    /**
     * Defaults to true, so until setSelecting(false) is called, a release keeps the selected look.
     */
    private boolean SELECTEDING = true;

    private boolean textview_unenable_color;

    private Drawable select_drawable = null;
    private Drawable default_drawable = null;

    private int drawable_default;
    int drawable_selected;
    private boolean HAS_DRAWABLE = false;

    public void setMyIbClickListener(MyIbClickListener myIbClickListener) {
        this.myIbClickListener = myIbClickListener;
    }


    public MyOtherTexView(Context context) {
        super(context);
    }

    public MyOtherTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyButton);
        default_color = typedArray.getColor(R.styleable.MyButton_default_color, 0xff6ba800);
        select_color = typedArray.getColor(R.styleable.MyButton_select_color, Color.WHITE);
        no_enable_color = typedArray.getColor(R.styleable.MyButton_no_enable_color, 0x66FFFFFF);

        background_default = typedArray.getResourceId(R.styleable.MyButton_background_default, R.drawable.view_white_tu_bg);
        background_selected = typedArray.getResourceId(R.styleable.MyButton_background_selected, R.drawable.view_white_ao_bg);
        background_no_enable = typedArray.getResourceId(R.styleable.MyButton_background_no_enable, R.drawable.view_gray_tu);

        textview_unenable_color = typedArray.getBoolean(R.styleable.MyButton_textview_unenable_color, false);
        typedArray.recycle();
        initView();
    }

    public MyOtherTexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // isEnabled here reflects android:enabled from XML, which the View superclass constructor
        // reads.
        if (!isEnabled()) {
            setTextColor(no_enable_color);
            setBackgroundResource(background_no_enable);
        } else {
            setTextColor(default_color);
            setBackgroundResource(background_default);
            // default_drawable is still null at this point, so this call clears all four compound
            // drawables, including any set in XML.
            setCompoundDrawablesWithIntrinsicBounds(null, default_drawable, null, null);

        }

        // Android calls an OnTouchListener only while the view is enabled, so a view that is
        // disabled here keeps its no_enable look.
        setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Uses whatever SELECTEDING holds by now, including any change the listener made
                // during ACTION_DOWN.
                setTextColor(SELECTEDING ? select_color : default_color);
                setBackgroundResource(SELECTEDING ? background_selected : background_default);
                if (HAS_DRAWABLE)
                    setCompoundDrawablesWithIntrinsicBounds(null, SELECTEDING ? select_drawable : default_drawable, null, null);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                setTextColor(select_color);
                setBackgroundResource(background_selected);
                if (HAS_DRAWABLE) {
                    setCompoundDrawablesWithIntrinsicBounds(null, select_drawable, null, null);
                } else {
                    // Without a drawable, the text is centered with no padding, which undoes any
                    // padding that setDefaultDrawable or setSelecting added.
                    setPadding(0, 0, 0, 0);
                    setGravity(Gravity.CENTER);
                }

                if (myIbClickListener != null) {
                    // The listener runs on press, not on release, so it fires even if the gesture
                    // never completes.
                    myIbClickListener.IbClickListener(this);
                }
            }
            // Consuming every event keeps TextView's own click handling and any OnClickListener
            // from running.
            return true;
        });

    }

    //设置是否在选中的状态
    public MyOtherTexView setSelecting(boolean SELECTEDING) {
        this.SELECTEDING = SELECTEDING;
        if (!SELECTEDING) {
            setTextColor(default_color);
            setBackgroundResource(background_default);
            if (default_drawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, default_drawable, null, null);
                // The 20 dp top and 10 dp bottom padding is set only when there is a drawable to
                // show.
                setPadding(0, ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(10));

            }
        } else {
            setTextColor(select_color);
            setBackgroundResource(background_selected);
            if (select_drawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(null, select_drawable, null, null);
                setPadding(0, ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(10));
            }
        }
        return this;
    }

    public MyOtherTexView setDefault_color(int default_color) {
        this.default_color = default_color;
        setTextColor(default_color);
        return this;
    }

    public MyOtherTexView setSelect_color(int select_color) {
        // Only stored. The new color shows on the next press or on setSelecting(true).
        this.select_color = select_color;
        return this;
    }

    public MyOtherTexView setDefaultBg(int background_default) {
        this.background_default = background_default;
        setBackgroundResource(background_default);
        return this;
    }


    public MyOtherTexView setSelectBg(int background_selected) {
        // Only stored. The new background shows on the next press or on setSelecting(true).
        this.background_selected = background_selected;
        return this;
    }

    public MyOtherTexView setSelectDrawable(int selected) {
        // Only stored. It is shown on press when HAS_DRAWABLE is true, or by setSelecting(true) at
        // any time.
        this.select_drawable = getResources().getDrawable(selected);
        return this;
    }

    public MyOtherTexView setDefaultDrawable(int drawable) {
        this.default_drawable = getResources().getDrawable(drawable);
        // Unlike setSelectDrawable, this shows the default drawable at once, with the same padding
        // that setSelecting uses.
        setCompoundDrawablesWithIntrinsicBounds(null, default_drawable, null, null);
        setPadding(0, ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(10));
        return this;
    }

    public MyOtherTexView setHasDrawable(boolean HAS_DRAWABLE) {
        // Without this flag, touches never swap the top drawable, and ACTION_DOWN clears the
        // padding and centers the text.
        this.HAS_DRAWABLE = HAS_DRAWABLE;
        return this;
    }
}
