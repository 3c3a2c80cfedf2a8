/*
 * Zooms ViewPager pages by distance from the centre, with scale = 1 + (1 − |position|) × 0.2:
 * position 0 gives 1.2, ±0.5 gives 1.1 and ±1 gives 1.0. Side pages also shift 2 × scale pixels
 * toward the centre, and positions above 1 reset to 1.0.
 */
package com.example.splan.coustom.view.vpbanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {
    private final static float MIN_SCALE = 1.0f;
    private final static float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 1.0f) {
            float scale = MIN_SCALE + (1.0f - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            if (position > 0.0f) {
                page.setTranslationX(-scale * 2);
            } else if (position < 0.0f) {
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        } else {
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);
        }
    }
}
