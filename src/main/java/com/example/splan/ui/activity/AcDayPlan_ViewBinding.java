/*
 * Binds the views of an AcDayPlan screen to its fields and later releases them. The constructor
 * looks each view up by id under a source view and assigns it to the activity's field, and unbind
 * sets the same eleven fields to null. The one-argument form searches the window's decor view, so
 * it can only run after the activity has set its content view, and unbind may be called only once
 * after construction.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.PlanTitleEditText;

public class AcDayPlan_ViewBinding implements Unbinder {
  private AcDayPlan target;

  public AcDayPlan_ViewBinding(AcDayPlan target) {
    // Searches the whole window, so every id below must already be in the layout the activity has
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AcDayPlan_ViewBinding(AcDayPlan target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is not of the class given, and
    // the quoted field name is put into that error message.
    target.backMtv = Utils.findRequiredViewAsType(source, R.id.mib_day_plan_back, "field 'backMtv'", MyImageButton.class);
    target.noTrainTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_no_train, "field 'noTrainTv'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.rl_day_plan_top, "field 'topRl'", RelativeLayout.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.ll_day_plan_top, "field 'topLl'", LinearLayout.class);
    target.titlePtet = Utils.findRequiredViewAsType(source, R.id.ptet_day_plan, "field 'titlePtet'", PlanTitleEditText.class);
    target.groupCountTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_group_count, "field 'groupCountTv'", TextView.class);
    // shadowView is kept as a plain View, so no type check is made for it.
    target.shadowView = Utils.findRequiredView(source, R.id.view_day_plan_shadow, "field 'shadowView'");
    target.addIv = Utils.findRequiredViewAsType(source, R.id.iv_day_plan_add, "field 'addIv'", ImageView.class);
    target.planRv = Utils.findRequiredViewAsType(source, R.id.rv_day_plan, "field 'planRv'", RecyclerView.class);
    target.saveMtv = Utils.findRequiredViewAsType(source, R.id.mtv_day_plan_save, "field 'saveMtv'", MyTextView.class);
    target.rootCl = Utils.findRequiredViewAsType(source, R.id.cl_day_plan_root, "field 'rootCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AcDayPlan target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the activity before the view fields are cleared.
    this.target = null;

    target.backMtv = null;
    target.noTrainTv = null;
    target.topRl = null;
    target.topLl = null;
    target.titlePtet = null;
    target.groupCountTv = null;
    target.shadowView = null;
    target.addIv = null;
    target.planRv = null;
    target.saveMtv = null;
    target.rootCl = null;
  }
}
