package com.example.splan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Null-safe checks and comparisons.
 */
public class Cnv {

    /**
     * True for null and for "".
     */
    public static boolean emptys(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when the context or the text is null.
     */
    public static boolean nulls(Context context, CharSequence content) {
        return context == null || content == null;
    }

    /**
     * True when the context is null.
     */
    public static boolean nulls(Context context, int id) {
        return context == null;
    }

    /**
     * True when index is out of the bounds of list, or list is null.
     */
    public static boolean iOb(List<?> list, int index) {
        return list == null || index < 0 || index >= list.size();
    }

    /**
     * True when drawable was loaded from the drawable resource resId, such as a background set
     * with setBackgroundResource(resId). Drawables of one resource share their constant state.
     */
    public static boolean drawEquals(Context context, Drawable drawable, int resId) {
        if (context == null || drawable == null || drawable.getConstantState() == null) {
            return false;
        }
        Drawable res = context.getDrawable(resId);
        return res != null && drawable.getConstantState().equals(res.getConstantState());
    }
}
