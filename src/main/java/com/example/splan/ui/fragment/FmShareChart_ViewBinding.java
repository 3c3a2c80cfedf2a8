/*
 * Binds FmShareChart's three view fields by id from the given source view and clears them on
 * unbind. A missing or wrongly typed view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.example.splan.ui.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;

public class FmShareChart_ViewBinding implements Unbinder {
  private FmShareChart target;

  public FmShareChart_ViewBinding(FmShareChart target, View source) {
    this.target = target;

    target.chartRv = Utils.findRequiredViewAsType(source, R.id.rv_sport_share_chart, "field 'chartRv'", RecyclerView.class);
    target.dataRv = Utils.findRequiredViewAsType(source, R.id.rv_sport_share_data, "field 'dataRv'", RecyclerView.class);
    target.rootCl = Utils.findRequiredViewAsType(source, R.id.cl_fm_share_chart, "field 'rootCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FmShareChart target = this.target;
    // this.target is cleared before the fields, so any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartRv = null;
    target.dataRv = null;
    target.rootCl = null;
  }
}
