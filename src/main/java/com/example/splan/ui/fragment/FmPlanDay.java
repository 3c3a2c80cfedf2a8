/*
 * Fragment that reports layout id 0 and does no setup in init.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;

public class FmPlanDay extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
