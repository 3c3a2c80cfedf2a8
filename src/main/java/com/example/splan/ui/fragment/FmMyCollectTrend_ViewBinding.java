/*
 * Copies the fragment's RecyclerView and refresh layout out of the inflated root by id, failing
 * with a message naming the field if either is missing or of another type. unbind nulls both
 * fields and the stored target, and throws on a second call.
 */
package com.example.splan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class FmMyCollectTrend_ViewBinding implements Unbinder {
  private FmMyCollectTrend target;

  public FmMyCollectTrend_ViewBinding(FmMyCollectTrend target, View source) {
    this.target = target;

    target.trendRv = Utils.findRequiredViewAsType(source, R.id.rv_fm_collect, "field 'trendRv'", RecyclerView.class);
    target.trendRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_fm_collect, "field 'trendRefresh'", ChildSuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FmMyCollectTrend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trendRv = null;
    target.trendRefresh = null;
  }
}
