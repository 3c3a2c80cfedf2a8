/*
 * Connects FmRiskCommon's @BindView fields to views found by id in the given source view, and
 * clears them again on unbind. The constructor resolves all thirteen fields, and the typed lookups
 * cast to each field's declared view class. ButterKnife's findRequired helpers throw when a view
 * is missing or of the wrong type, so every id must exist under source. unbind drops the target
 * and nulls every field, so it can succeed only once.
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
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.TagTextView;

public class FmRiskCommon_ViewBinding implements Unbinder {
  private FmRiskCommon target;

  public FmRiskCommon_ViewBinding(FmRiskCommon target, View source) {
    this.target = target;

    target.indexTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_common_index, "field 'indexTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_common_title, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_common_desc, "field 'descTv'", TextView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_common_notice, "field 'noticeTv'", TextView.class);
    target.nextMtv = Utils.findRequiredViewAsType(source, R.id.mtv_risk_common_next, "field 'nextMtv'", MyTextView.class);
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    // shadowView and shadowBottomView are declared as plain View, so they use the untyped lookup
    // with no cast.
    target.shadowView = Utils.findRequiredView(source, R.id.view_risk_common_shadow, "field 'shadowView'");
    target.smallTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'smallTitleTv'", TagTextView.class);
    target.commonNsv = Utils.findRequiredViewAsType(source, R.id.nsv_risk_common, "field 'commonNsv'", NestedScrollView.class);
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.label_risk_common, "field 'labelLayout'", LabelLayout.class);
    target.riskRv = Utils.findRequiredViewAsType(source, R.id.rv_risk_common, "field 'riskRv'", RecyclerView.class);
    target.bottomCl = Utils.findRequiredViewAsType(source, R.id.cl_risk_common_bottom, "field 'bottomCl'", ConstraintLayout.class);
    target.shadowBottomView = Utils.findRequiredView(source, R.id.view_risk_common_bottom_shadow, "field 'shadowBottomView'");
  }

  @Override
  public void unbind() {
    FmRiskCommon target = this.target;
    // A null target means unbind already ran. Clearing this.target first makes any repeat call
    // fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexTv = null;
    target.titleTv = null;
    target.descTv = null;
    target.noticeTv = null;
    target.nextMtv = null;
    target.backMib = null;
    target.shadowView = null;
    target.smallTitleTv = null;
    target.commonNsv = null;
    target.labelLayout = null;
    target.riskRv = null;
    target.bottomCl = null;
    target.shadowBottomView = null;
  }
}
