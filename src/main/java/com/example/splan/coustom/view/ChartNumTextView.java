package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the figures of charts and share cards, drawn in the DIN-Condensed-Bold digit font
 * from assets (the font TrainProgressView and AcLengthSet use).
 */
public class ChartNumTextView extends AppCompatTextView {
    /**
     * Loaded once for all instances. Stays null when the font is not in assets, and the view keeps
     * the default font.
     */
    private static Typeface numTypeface;
    private static boolean loaded = false;

    public ChartNumTextView(Context context) {
        super(context);
        init(context);
    }

    public ChartNumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                numTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Condensed-Bold.ttf");
            } catch (RuntimeException e) {
                numTypeface = null;
            }
        }
        if (numTypeface != null) setTypeface(numTypeface);
    }
}
