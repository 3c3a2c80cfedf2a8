/*
 * Fills each FmEvaluateOne view field from the inflated layout by resource id and nulls them again
 * on unbind. No listeners are attached here, since the fragment sets its own in init.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;

public class FmEvaluateOne_ViewBinding implements Unbinder {
  private FmEvaluateOne target;

  public FmEvaluateOne_ViewBinding(FmEvaluateOne target, View source) {
    this.target = target;

    // Required lookups: a missing id or the wrong view class throws an IllegalStateException
    // naming the field, instead of leaving the field null.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.barTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'barTv'", TagTextView.class);
    target.manMib = Utils.findRequiredViewAsType(source, R.id.mib_evaluate_one_sex_man, "field 'manMib'", MyImageButton.class);
    target.womanMib = Utils.findRequiredViewAsType(source, R.id.mib_evaluate_one_sex_woman, "field 'womanMib'", MyImageButton.class);
    target.manTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_one_sex_man, "field 'manTv'", TextView.class);
    target.womanTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_one_sex_woman, "field 'womanTv'", TextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_one_notice, "field 'noticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FmEvaluateOne target = this.target;
    // target is cleared before any field is touched, so a repeated unbind throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.barTv = null;
    target.manMib = null;
    target.womanMib = null;
    target.manTv = null;
    target.womanTv = null;
    target.noticeTv = null;
  }
}
