/*
 * Binds AcUiMain's top bar and top spacer from a view tree, and sets both back to null on unbind.
 * The one-argument constructor uses the activity's decor view as that tree.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ITopBar;

@SuppressWarnings({"unchecked","deprecation"})
public class AcUiMain_ViewBinding implements Unbinder {
  private AcUiMain target;

  @UiThread
  public AcUiMain_ViewBinding(AcUiMain target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcUiMain_ViewBinding(AcUiMain target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the id is absent, which is what the top-bar
    // null checks in AcUiMain handle.
    target.mTopBar = Utils.findOptionalViewAsType(source, R.id.common_top_bar, "field 'mTopBar'", ITopBar.class);
    target.mTopSpaceView = source.findViewById(R.id.common_top_space);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcUiMain target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTopSpaceView = null;
  }
}
