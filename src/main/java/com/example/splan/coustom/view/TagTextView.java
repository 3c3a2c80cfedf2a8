/*
 * Text view with a chainable setter that shows any object's toString() and shorthand calls to show
 * or hide itself.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TagTextView extends AppCompatTextView {


    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so calls chain; a null obj throws NullPointerException.
     */
    public TagTextView setTagText(Object obj){
        setText(obj.toString());
        return this;
    }

    public void visible(){
        setVisibility(VISIBLE);
    }

    public void gone(){
        setVisibility(GONE);
    }

}
