/*
 * Callback passing a position and a NO_DATA boolean flag.
 */
package com.example.splan.ui.fragment;

public interface OnLoadFinallyListener {
    void loadFinallyListener(int p_pos,boolean NO_DATA);
}
