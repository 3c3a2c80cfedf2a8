/*
 * Binds the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one accepts
 * any root view and assigns each field by id and type. unbind drops the stored target, then sets
 * every field it filled to null, and can run only once per binding.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTabLayout;
import com.example.splan.coustom.view.MyTextView;

public class AcActionParams_ViewBinding implements Unbinder {
  private AcActionParams target;

  @UiThread
  public AcActionParams_ViewBinding(AcActionParams target) {
    // Uses the whole window as the lookup root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcActionParams_ViewBinding(AcActionParams target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type; the quoted field
    // name appears in the error raised when the view is missing.
    target.topCl = Utils.findRequiredViewAsType(source, R.id.cl_action_params_top, "field 'topCl'", ConstraintLayout.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.iv_action_params_close, "field 'closeIv'", ImageView.class);
    target.bodyLl = Utils.findRequiredViewAsType(source, R.id.ll_action_params, "field 'bodyLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_title, "field 'titleTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_weight, "field 'weightTv'", TextView.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_weight_unit, "field 'weightUnitTv'", TextView.class);
    target.maxLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_max_length, "field 'maxLengthTv'", TextView.class);
    target.weightNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_weight_notice, "field 'weightNoticeTv'", TextView.class);
    target.lengthNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_length_notice, "field 'lengthNoticeTv'", TextView.class);
    target.weightEt = Utils.findRequiredViewAsType(source, R.id.et_action_params_weight, "field 'weightEt'", EditText.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_length, "field 'lengthTv'", TextView.class);
    target.setLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_action_params_set_length, "field 'setLengthTv'", TextView.class);
    target.sureMtv = Utils.findRequiredViewAsType(source, R.id.mtv_action_params_sure, "field 'sureMtv'", MyTextView.class);
    target.unitMtl = Utils.findRequiredViewAsType(source, R.id.mtl_action_params, "field 'unitMtl'", MyTabLayout.class);
    target.lengthCl = Utils.findRequiredViewAsType(source, R.id.cl_action_params_length, "field 'lengthCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcActionParams target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released, and any later use of them meets a null
    // reference.
    target.topCl = null;
    target.closeIv = null;
    target.bodyLl = null;
    target.titleTv = null;
    target.weightTv = null;
    target.weightUnitTv = null;
    target.maxLengthTv = null;
    target.weightNoticeTv = null;
    target.lengthNoticeTv = null;
    target.weightEt = null;
    target.lengthTv = null;
    target.setLengthTv = null;
    target.sureMtv = null;
    target.unitMtl = null;
    target.lengthCl = null;
  }
}
