/*
 * Binds the reminder screen's six views into an AcPlanRemind and releases them through
 * ButterKnife. The constructor looks up each view as a required view of a fixed class, and unbind
 * nulls the same fields and forgets the target, so it can run only once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.SplanTextView;

public class AcPlanRemind_ViewBinding implements Unbinder {
  private AcPlanRemind target;

  @UiThread
  public AcPlanRemind_ViewBinding(AcPlanRemind target) {
    // The decor view roots the lookup at the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcPlanRemind_ViewBinding(AcPlanRemind target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'tagTv'", TextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_remind_notice, "field 'noticeTv'", SplanTextView.class);
    // The activity attaches its checked-change listener to this CheckBox in init, so the binding
    // must run before init.
    target.switchCb = Utils.findRequiredViewAsType(source, R.id.cb_plan_remind_switch, "field 'switchCb'", CheckBox.class);
    target.timeRl = Utils.findRequiredViewAsType(source, R.id.rl_plan_remind_time, "field 'timeRl'", RelativeLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_remind_time, "field 'timeTv'", SplanTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcPlanRemind target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.tagTv = null;
    target.noticeTv = null;
    target.switchCb = null;
    target.timeRl = null;
    target.timeTv = null;
  }
}
