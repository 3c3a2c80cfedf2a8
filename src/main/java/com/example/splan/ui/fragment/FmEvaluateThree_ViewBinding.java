/*
 * Attaches each annotated view field of FmEvaluateThree to its view in the inflated layout, and
 * unbind sets them all back to null. The fragment's init relies on the constructor having run
 * first, because it registers listeners on these fields.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class FmEvaluateThree_ViewBinding implements Unbinder {
  private FmEvaluateThree target;

  public FmEvaluateThree_ViewBinding(FmEvaluateThree target, View source) {
    this.target = target;

    // These lookups use butterknife's internal Utils, not the app's Utils. findRequiredViewAsType
    // throws, naming the field, when an id is missing or its view has another type.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.nextMtv = Utils.findRequiredViewAsType(source, R.id.mtv_evaluate_three_next, "field 'nextMtv'", MyTextView.class);
    // The two shadow fields are plain View, so findRequiredView checks only that the id exists,
    // with no cast.
    target.shadowView = Utils.findRequiredView(source, R.id.view_evaluate_four_shadow, "field 'shadowView'");
    target.evaluateThreeNsv = Utils.findRequiredViewAsType(source, R.id.nsv_evaluate_three, "field 'evaluateThreeNsv'", NestedScrollView.class);
    target.midCl = Utils.findRequiredViewAsType(source, R.id.cl_evaluate_three_mid, "field 'midCl'", ConstraintLayout.class);
    target.evaluateLable = Utils.findRequiredViewAsType(source, R.id.lable_evaluate_three, "field 'evaluateLable'", LabelLayout.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_three_question, "field 'questionTv'", TextView.class);
    target.shendunTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_three_shendun, "field 'shendunTv'", TextView.class);
    target.shendunCl = Utils.findRequiredViewAsType(source, R.id.cl_evaluate_three_shendun, "field 'shendunCl'", ConstraintLayout.class);
    target.wotuiTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_three_wotui, "field 'wotuiTv'", TextView.class);
    target.wotuiCl = Utils.findRequiredViewAsType(source, R.id.cl_evaluate_three_wotui, "field 'wotuiCl'", ConstraintLayout.class);
    target.shadowBottomView = Utils.findRequiredView(source, R.id.view_evaluate_three_bottom_shadow, "field 'shadowBottomView'");
    target.bottomCl = Utils.findRequiredViewAsType(source, R.id.cl_evaluate_three_bottom, "field 'bottomCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FmEvaluateThree target = this.target;
    // Because target is nulled before the fields, a repeated unbind is caught here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so a new bound field needs a line in both
    // places.
    target.backMib = null;
    target.nextMtv = null;
    target.shadowView = null;
    target.evaluateThreeNsv = null;
    target.midCl = null;
    target.evaluateLable = null;
    target.questionTv = null;
    target.shendunTv = null;
    target.shendunCl = null;
    target.wotuiTv = null;
    target.wotuiCl = null;
    target.shadowBottomView = null;
    target.bottomCl = null;
  }
}
