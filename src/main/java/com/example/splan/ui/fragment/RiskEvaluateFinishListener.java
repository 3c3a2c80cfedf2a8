/*
 * No-argument callback, named for the end of a risk evaluation.
 */
package com.example.splan.ui.fragment;

public interface RiskEvaluateFinishListener {
    void onRiskEvaluateFinish();
}
