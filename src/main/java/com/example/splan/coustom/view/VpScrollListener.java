/*
 * Callback contract that delivers a single int position to its implementer.
 */
package com.example.splan.coustom.view;

public interface VpScrollListener {
    void onVpScorllListener(int position);
}
