/*
 * Callback that hands a clicked item's string id to its listener.
 */
package com.example.splan.ui.adapter;

public interface OnItemClickListener {
    void onItemClickListener(String itemId);
}
