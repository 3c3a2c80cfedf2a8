/*
 * Replaces the standard hint with one it paints itself at a fixed spot. init takes the hint and
 * text size from the attributes once and clears the real hint. onDraw then paints the saved hint,
 * right-aligned and vertically centred, only while the field has no text.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.example.splan.R;
import com.example.splan.utils.ScreenUtils;

public class FixedCursorEditText extends AppCompatEditText {
    private CharSequence mHint;
    private Paint mHintPaint;
    private int mCurHintTextColor;


    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mHint = getHint();
        // Clearing the framework hint keeps it from being drawn twice; a later setHint call is not
        // copied into mHint.
        setHint("");
        mHintPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        mHintPaint.setTextSize(getTextSize());
        // With RIGHT alignment, the x passed to drawText is where the hint ends, so the hint
        // extends leftward from paddingLeft + 25dp.
        mHintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((!TextUtils.isEmpty(mHint)) && TextUtils.isEmpty(getText())) {
            canvas.save();
            ColorStateList colorStateList = getHintTextColors();
            if (null != colorStateList) {
                int currentColor = colorStateList.getColorForState(getDrawableState(), 0);
                // The paint colour changes only when the colour for the current drawable state
                // differs, such as on a focus change.
                if (currentColor != mCurHintTextColor) {
                    mCurHintTextColor = currentColor;
                    mHintPaint.setColor(mCurHintTextColor);
                }
            }

            Paint.FontMetricsInt fontMetrics = mHintPaint.getFontMetricsInt();
            // Centres the text box vertically: with height 100, top -30 and bottom 8, baseline =
            // (100 - 8 - 30) / 2 + 30 = 61, so the glyphs span 31 to 69.
            int baseline = (getHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(mHint, 0, mHint.length(), getPaddingLeft() + ScreenUtils.dp2px(25), baseline, mHintPaint);
            canvas.restore();
        }
    }
}
