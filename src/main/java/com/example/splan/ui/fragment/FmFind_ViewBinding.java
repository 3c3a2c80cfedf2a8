/*
 * Connects FmFind's six view fields to the views with matching ids in a layout and clears them
 * again later. The constructor looks up each id in the source view and assigns it, checking the
 * class where one is given. unbind nulls the same fields and drops the fragment reference, so it
 * can run only once.
 */
package com.example.splan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayoutFinal;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class FmFind_ViewBinding implements Unbinder {
  private FmFind target;

  public FmFind_ViewBinding(FmFind target, View source) {
    this.target = target;

    // The quoted text names the field for the library's error when the id is missing or the view
    // has the wrong class.
    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.findRefresh = Utils.findRequiredViewAsType(source, R.id.srl_find, "field 'findRefresh'", ChildSuperSwipeRefreshLayout.class);
    target.findMtl = Utils.findRequiredViewAsType(source, R.id.mtl_find, "field 'findMtl'", MyTabLayoutFinal.class);
    target.shadow = Utils.findRequiredView(source, R.id.view_find_shadow, "field 'shadow'");
    target.mibIssue = Utils.findRequiredViewAsType(source, R.id.mib_find_issue, "field 'mibIssue'", MyImageButton.class);
    target.messageMib = Utils.findRequiredViewAsType(source, R.id.mib_find_message, "field 'messageMib'", MyImageButton.class);
  }

  @Override
  public void unbind() {
    FmFind target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFind = null;
    target.findRefresh = null;
    target.findMtl = null;
    target.shadow = null;
    target.mibIssue = null;
    target.messageMib = null;
  }
}
