/*
 * Binds the activity's three views by id from its decor view into AcUserHeadImg's fields, and
 * clears them again on unbind.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;

public class AcUserHeadImg_ViewBinding implements Unbinder {
  private AcUserHeadImg target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public AcUserHeadImg_ViewBinding(AcUserHeadImg target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcUserHeadImg_ViewBinding(AcUserHeadImg target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_user_headimg_back, "field 'backMib'", MyImageButton.class);
    target.moreMib = Utils.findRequiredViewAsType(source, R.id.mib_user_headimg_more, "field 'moreMib'", MyImageButton.class);
    target.headImageIv = Utils.findRequiredViewAsType(source, R.id.iv_user_headimage, "field 'headImageIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AcUserHeadImg target = this.target;
    // Only one unbind is allowed: a second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.moreMib = null;
    target.headImageIv = null;
  }
}
