/*
 * A text view used as a button with three looks (default, pressed and disabled), each a text
 * colour plus a background resource, optionally with a swapped compound drawable. The two-argument
 * constructor reads colours and backgrounds from attributes and installs a touch listener. That
 * listener applies the pressed look on ACTION_DOWN and restores the default look on ACTION_UP and
 * ACTION_CANCEL unless selection is held. It also reports the release through MyIbClickListener.
 * onDraw shifts the canvas so a left or top drawable and the text are centred together. The
 * setters update fields that the touch listener reads on later touches.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class MyTextView extends AppCompatTextView{
    // 按钮默认颜色
    private int default_color;
    // 按钮选中颜色
    private int select_color;
    // 按钮不可用颜色
    private int no_enable_color;
    // 按钮默认背景
    private int background_default;
    // 按钮选中背景
    private int background_selected;
    // 按钮不可用背景
    private int background_no_enable;
    /**
     * When true, release and cancel keep the pressed colour and background, so the view stays
     * looking selected.
     */
    private boolean SELECTEDING = false;
    private Drawable select_drawable = null;
    private boolean HAS_DRAWABLE = false;
    /**
     * Index into the compound-drawable order left, top, right, bottom; 0 places the drawable on
     * the left.
     */
    private int draw_local = 0;
    private int drawablePadding = 0;
    private boolean textview_unenable_color;
    private Drawable default_drawable = null;
    private Context mContext;
    /**
     * This constructor and the three-argument one skip attribute reading and initView. Colours and
     * backgrounds stay 0 and no touch listener is installed.
     */
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyButton);
        default_color = typedArray.getColor(R.styleable.MyButton_default_color, 0xff6ba800);
        select_color = typedArray.getColor(R.styleable.MyButton_select_color, 0xffffffff);
        no_enable_color = typedArray.getColor(R.styleable.MyButton_no_enable_color, 0x66ffffff);
        background_default = typedArray.getResourceId(R.styleable.MyButton_background_default, R.drawable.view_white_tu_bg);
        background_selected = typedArray.getResourceId(R.styleable.MyButton_background_selected, R.drawable.view_white_ao_bg);
        background_no_enable = typedArray.getResourceId(R.styleable.MyButton_background_no_enable, R.drawable.view_gray_tu);
        textview_unenable_color = typedArray.getBoolean(R.styleable.MyButton_textview_unenable_color, false);
        typedArray.recycle();
        initView();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MyIbClickListener myIbClickListener;
    public void setMyIbClickListener(MyIbClickListener myIbClickListener) {
        this.myIbClickListener = myIbClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            // Example: a 300px-wide view with 100px of text, 10px padding and a 40px drawable
            // totals 150px, so the canvas shifts 75px right.
            if (drawableLeft != null) {
                //宽度和
                float textWidth= getPaint().measureText(getText().toString())+getCompoundDrawablePadding()+drawableLeft.getIntrinsicWidth();
                //控件内容的实际宽度=textWidth  需要向左移动的距离= 开始位置 (getWidth()-textWidth)/2
                canvas.translate((getWidth()-textWidth)/2, 0);
            }else{
                // The top drawable is centred vertically only when there is no left drawable.
                Drawable drawableTop = drawables[1];
                if(drawableTop != null){
                    Rect bounds = new Rect();
                    getPaint().getTextBounds(getText().toString() ,0, getText().toString().length(), bounds);
                    // Uses the glyph bounds of the text, so the height is the text's ink height
                    // plus padding plus drawable height.
                    float textHeight = bounds.height() + getCompoundDrawablePadding() + drawableTop.getIntrinsicHeight();
                    canvas.translate(0, (getHeight()-textHeight)/2);
                }
            }
        }
        // The translation is applied before super draws, so the text and drawable move together.
        super.onDraw(canvas);
    }

    private void initView() {
        // The starting look follows the enabled state at inflation.
        if (!this.isEnabled()) {
            setTextColor(no_enable_color);
            this.setBackgroundResource(background_no_enable);
        } else {
            setTextColor(default_color);
            this.setBackgroundResource(background_default);
        }
        // Android does not call a touch listener while the view is disabled, so a disabled view
        // gets no pressed look and no callback.
        this.setOnTouchListener((o, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!SELECTEDING) {
                    this.setTextColor(default_color);
                    this.setBackgroundResource(background_default);
                }
                if(HAS_DRAWABLE){
                    this.setCompoundDrawablesWithIntrinsicBounds(
                            draw_local == 0 ? default_drawable : null,
                            draw_local == 1 ? default_drawable : null,
                            draw_local == 2 ? default_drawable : null,
                            draw_local == 3 ? default_drawable : null);
                }
                // The callback fires on every ACTION_UP wherever the finger is lifted, since the
                // position is not checked.
                if (null != myIbClickListener)
                    myIbClickListener.IbClickListener(this);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.setTextColor(select_color);
                this.setBackgroundResource(background_selected);
                if(HAS_DRAWABLE){
                    this.setCompoundDrawablesWithIntrinsicBounds(
                            draw_local == 0 ? select_drawable : null,
                            draw_local == 1 ? select_drawable : null,
                            draw_local == 2 ? select_drawable : null,
                            draw_local == 3 ? select_drawable : null);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (!SELECTEDING) {
                    setTextColor(default_color);
                    this.setBackgroundResource(background_default);
                }
            }
            // Returning true consumes every event, so onTouchEvent never runs and a plain
            // OnClickListener set on this view is not called; MyIbClickListener is the click path.
            return true;
        });
    }

    public void setSelecting(boolean b) {
        this.SELECTEDING = b;
    }

    public void setForEnable(boolean enable) {
        this.setEnabled(enable);
        // Enabling applies the default background with select_color as the text colour.
        if (enable) {
            this.setDefaultBg(background_default).setTextColor(select_color);
        } else {
            this.setNoEnableBg(background_no_enable).setTextColor(no_enable_color);
        }
    }

    public MyTextView setDefault_color(int default_color) {
        this.default_color = default_color;
        // Applied at once, unlike setSelect_color and setSelectBg, which take effect only on the
        // next press.
        this.setTextColor(default_color);
        return this;
    }

    public MyTextView setSelect_color(int select_color) {
        this.select_color = select_color;
        return this;
    }

    public MyTextView setDefaultBg(int drawable) {
        this.background_default = drawable;
        setBackgroundResource(background_default);
        return this;
    }

    public MyTextView setNoEnableBg(int drawable) {
        this.background_no_enable = drawable;
        setBackgroundResource(background_no_enable);
        return this;
    }

    public MyTextView setSelectBg(int drawable) {
        this.background_selected = drawable;
        return this;
    }

    /**
     * Converts drawablePadding from dp to pixels. Call this before setDefaultDrawable, which
     * applies the stored padding.
     */
    public MyTextView setHasDrawable(boolean b, int drawablePadding) {
        this.HAS_DRAWABLE = b;
        this.drawablePadding = ScreenUtils.dp2px(drawablePadding);
        return this;
    }

    public MyTextView setSelectDrawable(int selectDrawable) {
        // No bounds are set here; the touch listener's setCompoundDrawablesWithIntrinsicBounds
        // sizes the drawable when it is shown.
        this.select_drawable = getResources().getDrawable(selectDrawable);
        return this;
    }

    public MyTextView setDefaultDrawable(int defaultDrawable) {
        this.default_drawable = getResources().getDrawable(defaultDrawable);
        // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // uses them as given.
        default_drawable.setBounds(0, 0, default_drawable.getMinimumWidth(), default_drawable.getMinimumHeight());
        this.setCompoundDrawables(
                draw_local == 0 ? default_drawable : null,
                draw_local == 1 ? default_drawable : null,
                draw_local == 2 ? default_drawable : null,
                draw_local == 3 ? default_drawable : null
        );
        this.setCompoundDrawablePadding(drawablePadding);
        return this;
    }

}
