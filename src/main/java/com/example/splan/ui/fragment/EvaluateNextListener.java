/*
 * Declares a single callback that passes an int position to its implementer.
 */
package com.example.splan.ui.fragment;

public interface EvaluateNextListener {
    void onNextListener(int position);
}
