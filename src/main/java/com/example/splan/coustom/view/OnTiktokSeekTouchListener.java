/*
 * Callback interface reporting a boolean touch state through one method.
 */
package com.example.splan.coustom.view;

public interface OnTiktokSeekTouchListener {
    void onSeekTouchListener(boolean isTouching);
}
