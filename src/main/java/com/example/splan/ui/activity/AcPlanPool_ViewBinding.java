/*
 * Binds the plan pool screen's five views into an AcPlanPool and clears them through ButterKnife.
 * The constructor fills the fields from a source view, and unbind nulls them and forgets the
 * target, so it can run only once.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.PlanTitleEditText;

public class AcPlanPool_ViewBinding implements Unbinder {
  private AcPlanPool target;

  @UiThread
  public AcPlanPool_ViewBinding(AcPlanPool target) {
    // Passing the decor view makes the whole window the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcPlanPool_ViewBinding(AcPlanPool target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    // The shadow is bound as a plain View, so only its id is checked and not its class.
    target.shadowView = Utils.findRequiredView(source, R.id.view_make_plan_pool_shadow, "field 'shadowView'");
    target.planNsv = Utils.findRequiredViewAsType(source, R.id.nsv_make_plan_pool, "field 'planNsv'", NestedScrollView.class);
    target.titlePtet = Utils.findRequiredViewAsType(source, R.id.ptet_plan_pool, "field 'titlePtet'", PlanTitleEditText.class);
    target.planRv = Utils.findRequiredViewAsType(source, R.id.rv_make_plan_pool, "field 'planRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcPlanPool target = this.target;
    // Reaching this with a null target means unbind was already called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.shadowView = null;
    target.planNsv = null;
    target.titlePtet = null;
    target.planRv = null;
  }
}
