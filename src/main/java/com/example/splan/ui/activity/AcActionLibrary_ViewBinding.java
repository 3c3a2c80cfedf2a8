/*
 * Binds seven views into an AcActionLibrary activity by resource ID: the search view, the error
 * row and its message, three lists and the refresh layout. unbind releases them again. Binding
 * happens in the constructor, and unbind is allowed once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.LibrarySearchView;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class AcActionLibrary_ViewBinding implements Unbinder {
  private AcActionLibrary target;

  public AcActionLibrary_ViewBinding(AcActionLibrary target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AcActionLibrary_ViewBinding(AcActionLibrary target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the ID is missing or the view has another
    // class.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.lsv_action_library_top, "field 'searchView'", LibrarySearchView.class);
    target.searchFailLl = Utils.findRequiredViewAsType(source, R.id.ll_item_action_library_data_error, "field 'searchFailLl'", LinearLayout.class);
    target.errorMtv = Utils.findRequiredViewAsType(source, R.id.mtv_action_library_connect_error, "field 'errorMtv'", MyTextView.class);
    target.partRv = Utils.findRequiredViewAsType(source, R.id.rv_action_library_part, "field 'partRv'", RecyclerView.class);
    target.equipRv = Utils.findRequiredViewAsType(source, R.id.rv_action_library_equip, "field 'equipRv'", RecyclerView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.rv_action_library_content, "field 'contentRv'", RecyclerView.class);
    target.actRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_action_library, "field 'actRefresh'", ChildSuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AcActionLibrary target = this.target;
    // Repeating unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first so any later unbind hits the guard above.
    this.target = null;

    // Dropping these references lets the views be released; the fields read null afterwards.
    target.searchView = null;
    target.searchFailLl = null;
    target.errorMtv = null;
    target.partRv = null;
    target.equipRv = null;
    target.contentRv = null;
    target.actRefresh = null;
  }
}
