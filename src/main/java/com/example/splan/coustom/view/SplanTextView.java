/*
 * A text view that switches to a non-bold sans-serif typeface, drops extra font padding and uses
 * 1.25 times the normal line height.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义文字的声明高度
 */
public class SplanTextView extends AppCompatTextView {

    public SplanTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor runs init, so views built in code or with a style argument keep
     * default text settings.
     */
    public SplanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        TextPaint tp = getPaint();
        tp.setFakeBoldText(false);// 字体样式

        setTypeface(Typeface.SANS_SERIF);
        setIncludeFontPadding(false);

        setLineSpacing(0, 1.25F);// 行间距
    }
}
