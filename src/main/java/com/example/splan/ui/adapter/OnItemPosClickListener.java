/*
 * Callback that hands a clicked item's position to its listener.
 */
package com.example.splan.ui.adapter;

public interface OnItemPosClickListener {
    void onItemPosClickListener(int pos);
}
