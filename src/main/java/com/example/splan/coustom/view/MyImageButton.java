/*
 * Image button that swaps between a default and a selected image and background as a finger goes
 * down and up, and can paint a small filled dot near its top-right corner. The resource ids come
 * from XML attributes in the constructor, and setSrc and setBg can replace them later; the touch
 * listener reads these fields on every event. With stay_selected set, the pressed look stays after
 * release until setCheckCancel restores the defaults. The dot is drawn in onDraw at a point fixed
 * in onSizeChanged, and setTipsShow shows or hides it.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class MyImageButton extends androidx.appcompat.widget.AppCompatImageButton {
    private MyIbClickListener myIbClickListener;


    /**
     * Whether onDraw paints the dot. Only setTipsShow changes it, and that call also forces a
     * redraw.
     */
    private boolean TIPS_SHOW = false; //显示红点

    /**
     * When true, ACTION_UP leaves the selected image and background in place.
     */
    private boolean SELECT_MODEL = false;//选中后保持

    private int src_default, src_selected, background_default, background_selected;

    private Paint mPaint;

    private int tips_color;//颜色

    private int tip_radius; //半径

    /**
     * Center of the dot, set in onSizeChanged. Both stay 0 until the first layout.
     */
    private int x, y;

    public void setMyIbClickListener(MyIbClickListener myIbClickListener) {
        this.myIbClickListener = myIbClickListener;
    }

    public MyImageButton(Context context) {
        this(context, null);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        // Passing the AppCompat image button style attribute keeps the default button styling when
        // the view is inflated from XML.
        this(context, attrs, androidx.appcompat.R.attr.imageButtonStyle);
    }

    public MyImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageButton);
        src_default = typedArray.getResourceId(R.styleable.MyImageButton_src_default, R.mipmap.ic_launcher);
        src_selected = typedArray.getResourceId(R.styleable.MyImageButton_src_selected, R.mipmap.ic_launcher);
        background_default = typedArray.getResourceId(R.styleable.MyImageButton_background_default, R.drawable.view_white_tu_bg);
        background_selected = typedArray.getResourceId(R.styleable.MyImageButton_background_selected, R.drawable.view_white_ao_bg);
        SELECT_MODEL = typedArray.getBoolean(R.styleable.MyImageButton_stay_selected, false);

        tips_color = typedArray.getColor(R.styleable.MyImageButton_tips_color, 0xff6ba800);
        // getDimension gives pixels as a float, and the int cast drops the fraction.
        tip_radius = (int) typedArray.getDimension(R.styleable.MyImageButton_tips_radius, ScreenUtils.dp2px(4));
        typedArray.recycle();
        initView();
    }

    private void initView() {
        setImageResource(src_default);
        setBackgroundResource(background_default);
        // Returning super.onTouchEvent hands every event on to AppCompatImageButton, so its
        // pressed state and any OnClickListener still work after these image swaps.
        setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!SELECT_MODEL) {
                    setImageResource(src_default);
                    setBackgroundResource(background_default);
                }

                if (myIbClickListener != null) {
                    // Fires on every ACTION_UP, including one where the finger has moved off the
                    // button.
                    myIbClickListener.IbClickListener(this);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                setImageResource(src_selected);
                setBackgroundResource(background_selected);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                setImageResource(src_default);
                setBackgroundResource(background_default);
            }
            return super.onTouchEvent(motionEvent);
        });

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The color is read only once, here. tips_color has no setter, so the dot color can't
        // change after construction.
        mPaint.setColor(tips_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TIPS_SHOW) {
            canvas.drawCircle(x, y, tip_radius, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both offsets are measured from the right and top edges. For example, a 200 px wide view
        // with dp2px(12) returning 24 gives a center of (176, 24).
        x = getWidth() - ScreenUtils.dp2px(12);
        y = ScreenUtils.dp2px(12);
    }

    //选中后恢复原始选态
    public void setCheckCancel() {
        // Needed in stay-selected mode, where releasing the touch does not reset the look.
        setImageResource(src_default);
        setBackgroundResource(background_default);
    }


    //设置选中，未选中src
    public MyImageButton setSrc(int src_default, int src_selected) {
        this.src_default = src_default;
        this.src_selected = src_selected;
        // Shows the new default image right away, even if the button is currently showing its
        // selected look.
        setImageResource(src_default);
        return this;
    }

    //设置选中，未选中background
    public MyImageButton setBg(int background_default, int background_selected) {
        this.background_default = background_default;
        this.background_selected = background_selected;
        setBackgroundResource(background_default);
        return this;
    }


    //设置小红点的显示状态
    public MyImageButton setTipsShow(boolean TIPS_SHOW) {
        this.TIPS_SHOW = TIPS_SHOW;
        // invalidate makes onDraw run again, so the dot appears or disappears.
        invalidate();
        return this;
    }
}
