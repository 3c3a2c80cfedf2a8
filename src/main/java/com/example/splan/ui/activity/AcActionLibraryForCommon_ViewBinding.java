/*
 * Looks up twelve views of the action-library screen by resource ID and stores them in fields of
 * an AcActionLibraryForCommon activity, then clears those fields in unbind. Either constructor
 * does all lookups at once. unbind may run only once, and afterwards every bound field on the
 * activity is null.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.LibrarySearchView;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class AcActionLibraryForCommon_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null here marks that the bindings were already cleared, which is how
   * a second unbind call is detected.
   */
  private AcActionLibraryForCommon target;

  public AcActionLibraryForCommon_ViewBinding(AcActionLibraryForCommon target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the bindings can be resolved against a layout other than the window,
   * as long as it contains every ID below.
   */
  public AcActionLibraryForCommon_ViewBinding(AcActionLibraryForCommon target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the ID is absent under source or the view is
    // not of the given class. A layout change therefore breaks construction instead of leaving a
    // null field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.lsv_action_library_top, "field 'searchView'", LibrarySearchView.class);
    target.searchFailLl = Utils.findRequiredViewAsType(source, R.id.ll_item_action_library_data_error, "field 'searchFailLl'", LinearLayout.class);
    target.errorMtv = Utils.findRequiredViewAsType(source, R.id.mtv_action_library_connect_error, "field 'errorMtv'", MyTextView.class);
    target.partRv = Utils.findRequiredViewAsType(source, R.id.rv_action_library_part, "field 'partRv'", RecyclerView.class);
    target.equipRv = Utils.findRequiredViewAsType(source, R.id.rv_action_library_equip, "field 'equipRv'", RecyclerView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.rv_action_library_content, "field 'contentRv'", RecyclerView.class);
    target.actRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_action_library, "field 'actRefresh'", ChildSuperSwipeRefreshLayout.class);
    // These five bottom-bar views are bound only here; AcActionLibrary binds the first seven
    // alone.
    target.sureMtv = Utils.findRequiredViewAsType(source, R.id.mtv_action_library_sure, "field 'sureMtv'", MyTextView.class);
    target.actNumTv = Utils.findRequiredViewAsType(source, R.id.tv_action_library_num, "field 'actNumTv'", TextView.class);
    target.actNumTagIv = Utils.findRequiredViewAsType(source, R.id.iv_action_library_bottom_tag, "field 'actNumTagIv'", ImageView.class);
    target.actNumTagCl = Utils.findRequiredViewAsType(source, R.id.cl_action_library_bottom_tag, "field 'actNumTagCl'", ConstraintLayout.class);
    target.bottomCl = Utils.findRequiredViewAsType(source, R.id.cl_action_library_bottom, "field 'bottomCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AcActionLibraryForCommon target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that touches them
    // after unbind sees null.
    target.searchView = null;
    target.searchFailLl = null;
    target.errorMtv = null;
    target.partRv = null;
    target.equipRv = null;
    target.contentRv = null;
    target.actRefresh = null;
    target.sureMtv = null;
    target.actNumTv = null;
    target.actNumTagIv = null;
    target.actNumTagCl = null;
    target.bottomCl = null;
  }
}
