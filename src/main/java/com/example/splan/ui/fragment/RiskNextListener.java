/*
 * Callback that carries a single int position.
 */
package com.example.splan.ui.fragment;

public interface RiskNextListener {
    void onNextListener(int pos);
}
