/*
 * An identity page transformer: pages keep whatever scale, translation and alpha they already
 * have.
 */
package com.example.splan.coustom.view.vpbanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 不对页面做任何变换
 */
public class SimpleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
