/*
 * Binds the confirm text and back button of AcSuiLoginSure by resource id and clears them on
 * unbind. Each lookup throws if its view is missing or of another class, and a second unbind
 * throws because target is already null.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class AcSuiLoginSure_ViewBinding implements Unbinder {
  private AcSuiLoginSure target;

  @UiThread
  public AcSuiLoginSure_ViewBinding(AcSuiLoginSure target) {
    // Binds against the full decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcSuiLoginSure_ViewBinding(AcSuiLoginSure target, View source) {
    this.target = target;

    target.suiLoginSureMtv = Utils.findRequiredViewAsType(source, R.id.mtv_sui_login_sure, "field 'suiLoginSureMtv'", MyTextView.class);
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
  }

  @Override
  public void unbind() {
    AcSuiLoginSure target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suiLoginSureMtv = null;
    target.backMib = null;
  }
}
