/*
 * Connects the course fragment's list and swipe-refresh fields to views in its inflated layout and
 * clears them again on unbind. Each view is looked up by id and type, and the lookup fails if a
 * view is missing or of another type.
 */
package com.example.splan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class FmMyCollectCourse_ViewBinding implements Unbinder {
  private FmMyCollectCourse target;

  public FmMyCollectCourse_ViewBinding(FmMyCollectCourse target, View source) {
    this.target = target;

    target.courseRv = Utils.findRequiredViewAsType(source, R.id.rv_fm_collect, "field 'courseRv'", RecyclerView.class);
    target.courseRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_fm_collect, "field 'courseRefresh'", ChildSuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FmMyCollectCourse target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseRv = null;
    target.courseRefresh = null;
  }
}
