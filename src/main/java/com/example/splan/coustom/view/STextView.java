/*
 * Text view that, when built with attributes, sets line spacing to 1.25 times and drops the extra
 * font padding. The one- and three-argument constructors keep the defaults.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class STextView extends AppCompatTextView{

    public STextView(Context context) {
        super(context);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public STextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(){
        this.setLineSpacing(0,1.25f);
        this.setIncludeFontPadding(false);
    }
}
