package com.example.splan.coustom.view.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the photo clip screen that marks the clip frame.
 */
public class ClipView extends View {

    public ClipView(Context context) {
        super(context);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Aspect ratio of the clip frame: square, or 4:3.
     */
    public enum ClipRectType {
        RATIO_1_1, RATIO_4_3
    }
}
