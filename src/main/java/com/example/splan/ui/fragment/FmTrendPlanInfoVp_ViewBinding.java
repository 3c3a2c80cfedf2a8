/*
 * Finds FmTrendPlanInfoVp's rest layout and action list by id in the root view, type-checked, and
 * nulls both on unbind. A missing or wrongly typed view throws during binding.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;

public class FmTrendPlanInfoVp_ViewBinding implements Unbinder {
    private FmTrendPlanInfoVp target;

    public FmTrendPlanInfoVp_ViewBinding(FmTrendPlanInfoVp target, View source) {
        this.target = target;

        target.resetLl = Utils.findRequiredViewAsType(source, R.id.ll_trend_plan_info_vp_rest, "field 'resetLl'", LinearLayout.class);
        target.fmRv = Utils.findRequiredViewAsType(source, R.id.rv_trend_plan_info_vp, "field 'fmRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FmTrendPlanInfoVp target = this.target;
        // A binding can be cleared only once; the second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resetLl = null;
        target.fmRv = null;
    }
}
