/*
 * Attaches each annotated view field of FmEvaluateResult to its view in the inflated layout, and
 * unbind sets the fields back to null; the constructor must run before the fragment's init uses
 * them.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;

public class FmEvaluateResult_ViewBinding implements Unbinder {
  private FmEvaluateResult target;

  public FmEvaluateResult_ViewBinding(FmEvaluateResult target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
    // another type, so layout ids and field types must stay in step.
    target.difficultyIv = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_result_difficulty, "field 'difficultyIv'", ImageView.class);
    target.strengthIv = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_result_strength, "field 'strengthIv'", ImageView.class);
    target.strengthTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_result_strength, "field 'strengthTv'", TextView.class);
    target.difficultyTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_result_difficulty, "field 'difficultyTv'", TextView.class);
    target.againTv = Utils.findRequiredViewAsType(source, R.id.mtv_evaluate_result_again, "field 'againTv'", MyTextView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.mtv_evaluate_result_next, "field 'nextTv'", MyTextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_result_notice, "field 'noticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FmEvaluateResult target = this.target;
    // Nulling target first marks the bindings as cleared, so a second unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.difficultyIv = null;
    target.strengthIv = null;
    target.strengthTv = null;
    target.difficultyTv = null;
    target.againTv = null;
    target.nextTv = null;
    target.noticeTv = null;
  }
}
