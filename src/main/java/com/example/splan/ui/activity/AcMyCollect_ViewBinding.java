/*
 * Looks up AcMyCollect's back button and tab bar by id, assigns them to its fields, and clears
 * both in unbind.
 */
package com.example.splan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayoutFinal;

public class AcMyCollect_ViewBinding implements Unbinder {
  private AcMyCollect target;

  public AcMyCollect_ViewBinding(AcMyCollect target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcMyCollect_ViewBinding(AcMyCollect target, View source) {
    this.target = target;

    // Throws if either view is missing or has another type.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.collectMtl = Utils.findRequiredViewAsType(source, R.id.mtl_my_collect, "field 'collectMtl'", MyTabLayoutFinal.class);
  }

  @Override
  public void unbind() {
    AcMyCollect target = this.target;
    // Fails on a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.collectMtl = null;
  }
}
