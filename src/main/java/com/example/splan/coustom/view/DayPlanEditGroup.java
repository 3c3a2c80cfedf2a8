package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One value cell of a day-plan group row: a number field followed by its unit ("KG", "次",
 * "s休息" ...). The adapter keeps the field unfocusable while binding; a tap on it makes it
 * focusable again and opens the keyboard.
 */
public class DayPlanEditGroup extends LinearLayout {
    private static final int TEXT_COLOR = 0xff232323;
    private static final int RED_COLOR = 0xffff4040;
    private final EditText editText;
    private final TextView unitTv;
    private final GradientDrawable rootBg = new GradientDrawable();

    public DayPlanEditGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(6);
        setPadding(pad, 0, pad, 0);
        rootBg.setCornerRadius(dp(4));
        rootBg.setColor(0xfff5f5f5);
        setBackground(rootBg);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        editText.setGravity(Gravity.CENTER);
        editText.setSingleLine(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(TEXT_COLOR);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && !v.isFocusableInTouchMode()) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            }
            // The field still handles the touch itself (cursor, selection).
            return false;
        });
        addView(editText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        unitTv = new TextView(context);
        unitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unitTv.setTextColor(0xff999999);
        LayoutParams unitLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unitLp.leftMargin = dp(2);
        addView(unitTv, unitLp);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEdit(String value) {
        editText.setText(value);
    }

    public void setUnit(String unit) {
        unitTv.setText(unit);
    }

    /**
     * @param decimal true lets the field take a decimal point (weights), false whole numbers only
     */
    public void setEtDigits(boolean decimal) {
        editText.setInputType(decimal
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Marks the cell red (border and value), for a weight above the user's limit.
     */
    public void rootViewRed(boolean red) {
        rootBg.setStroke(red ? dp(1) : 0, RED_COLOR);
        editText.setTextColor(red ? RED_COLOR : TEXT_COLOR);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
