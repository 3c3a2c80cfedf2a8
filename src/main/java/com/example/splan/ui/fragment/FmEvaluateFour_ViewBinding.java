/*
 * Fills each FmEvaluateFour view field by resource id when the fragment's layout is bound, and
 * nulls them all again on unbind. No listeners are attached here; the fragment wires its own
 * handlers in init, which reads these fields, so binding has to come first.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.TagTextView;

public class FmEvaluateFour_ViewBinding implements Unbinder {
  private FmEvaluateFour target;

  public FmEvaluateFour_ViewBinding(FmEvaluateFour target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes ButterKnife throw
    // an IllegalStateException naming the field.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.nextMtv = Utils.findRequiredViewAsType(source, R.id.mtv_evaluate_four_next, "field 'nextMtv'", MyTextView.class);
    target.nsvEvaluateFour = Utils.findRequiredViewAsType(source, R.id.nsv_evaluate_four, "field 'nsvEvaluateFour'", NestedScrollView.class);
    target.rvEvaluateFour = Utils.findRequiredViewAsType(source, R.id.rv_evaluate_four, "field 'rvEvaluateFour'", RecyclerView.class);
    // The shadow views are used only for visibility toggling, so they are bound as plain Views
    // without a type cast.
    target.viewShadow = Utils.findRequiredView(source, R.id.view_evaluate_four_shadow, "field 'viewShadow'");
    target.smallTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'smallTitleTv'", TagTextView.class);
    target.indexTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_four_index, "field 'indexTv'", TextView.class);
    target.bottomCl = Utils.findRequiredViewAsType(source, R.id.cl_evaluate_four_bottom, "field 'bottomCl'", ConstraintLayout.class);
    target.viewBottomShadow = Utils.findRequiredView(source, R.id.view_evaluate_four_bottom_shadow, "field 'viewBottomShadow'");
  }

  @Override
  public void unbind() {
    FmEvaluateFour target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.nextMtv = null;
    target.nsvEvaluateFour = null;
    target.rvEvaluateFour = null;
    target.viewShadow = null;
    target.smallTitleTv = null;
    target.indexTv = null;
    target.bottomCl = null;
    target.viewBottomShadow = null;
  }
}
