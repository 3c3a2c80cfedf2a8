/*
 * A TabLayout subclass whose constructors pass their arguments straight to the Material TabLayout,
 * so it lays out tabs as the base class does.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutChild extends TabLayout {
    public TabLayoutChild(Context context) {
        super(context);
    }

    public TabLayoutChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutChild(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void getTextView(){
    }

}
