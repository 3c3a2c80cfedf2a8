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
     * Loaded once for all instances.
     */
    private static Typeface numTypeface;

    public ChartNumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (numTypeface == null) {
            numTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Condensed-Bold.ttf");
        }
        setTypeface(numTypeface);
    }
}
