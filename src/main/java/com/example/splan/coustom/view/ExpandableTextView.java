package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Post text that shows at most COLLAPSED_LINES lines, ending in "...全部" when cut. Tapping
 * "全部" shows the whole text followed by "收起", which cuts it again. Other taps reach the view's
 * own click listener as usual. Every setText starts collapsed.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 5;
    private static final String TEXT_OPEN = "...全部";
    private static final String TEXT_CLOSE = "  收起";
    private static final int LABEL_COLOR = 0x99232323;

    /**
     * The text last given through setText, uncut.
     */
    private CharSequence fullText;
    private boolean expanded;
    /**
     * True while this class sets a cut or labelled text, so setText keeps fullText.
     */
    private boolean settingOwnText;
    /**
     * Set by a label tap, so the click that follows from the same touch is not passed on.
     */
    private boolean labelClicked;

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingOwnText) {
            fullText = text;
            expanded = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        if (expanded || fullText == null || layout == null || layout.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        // Keeps the first lines, then drops characters until the last kept line has room for the
        // label.
        int lastStart = layout.getLineStart(COLLAPSED_LINES - 1);
        int end = layout.getLineEnd(COLLAPSED_LINES - 1);
        TextPaint paint = getPaint();
        float room = layout.getWidth() - paint.measureText(TEXT_OPEN);
        while (end > lastStart && (fullText.charAt(end - 1) == '\n'
                || paint.measureText(fullText, lastStart, end) > room)) {
            end--;
        }
        setOwnText(new SpannableStringBuilder(fullText, 0, end), TEXT_OPEN, true);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean performClick() {
        if (labelClicked) {
            labelClicked = false;
            return true;
        }
        return super.performClick();
    }

    private void setOwnText(SpannableStringBuilder text, String label, boolean expandOnClick) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                labelClicked = true;
                expanded = expandOnClick;
                if (expanded) {
                    setOwnText(new SpannableStringBuilder(fullText), TEXT_CLOSE, false);
                } else {
                    settingOwnText = true;
                    setText(fullText);
                    settingOwnText = false;
                    // The whole text may be as high as the expanded one, and then TextView skips
                    // the new measure that cuts it again.
                    requestLayout();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LABEL_COLOR);
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        settingOwnText = true;
        setText(text);
        settingOwnText = false;
    }
}
