/*
 * Binds the ViewPager2 with the id vp_action_info into AcActionInfo.actionVp, and clears that
 * field again on unbind.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;

public class AcActionInfo_ViewBinding implements Unbinder {
  private AcActionInfo target;

  @UiThread
  public AcActionInfo_ViewBinding(AcActionInfo target) {
    // With no source view given, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcActionInfo_ViewBinding(AcActionInfo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The field
    // name string is used in that error message.
    target.actionVp = Utils.findRequiredViewAsType(source, R.id.vp_action_info, "field 'actionVp'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcActionInfo target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionVp = null;
  }
}
