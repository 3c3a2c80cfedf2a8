/*
 * Shrinks and fades ViewPager pages as they leave the centre. Scale is 1 − |position| but never
 * below 0.85, and alpha runs linearly from 0.5 at scale 0.85 to 1 at scale 1. Pages pivot at their
 * centre and shift inward into the margin the shrink leaves.
 */
package com.example.splan.coustom.view.vpbanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePagerTransformer implements ViewPager.PageTransformer {
    private final static float MIN_SCALE = 0.85f;
    private final static float MIN_ALPHA = 0.5f;
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 && position > 1) return;
        float width = page.getWidth();
        float height = page.getHeight();
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = height * (1 - scale) / 2;
        float horzMargin = width * (1 - scale) / 2;
        // Center vertical
        page.setPivotY(0.5f * height);
        // Center horizontal
        page.setPivotX(0.5f * width);
        if (position < 0) {
            page.setTranslationX(horzMargin - vertMargin / 2);
        }
        else {
            page.setTranslationX(-horzMargin + vertMargin / 2);
        }
        // Scale the page down
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
