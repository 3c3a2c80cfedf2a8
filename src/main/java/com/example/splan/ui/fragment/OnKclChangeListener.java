/*
 * Callback passing a position plus time, kcl, times, name and path strings.
 */
package com.example.splan.ui.fragment;

public interface OnKclChangeListener {
    void kclChangeListener(int p_pos,String time_text,String kcl,String times,String name,String path);
}
