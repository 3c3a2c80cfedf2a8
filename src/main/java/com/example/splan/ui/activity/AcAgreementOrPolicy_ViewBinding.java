/*
 * Binds the seven views of AcAgreementOrPolicy to its fields by id, and clears them again on
 * unbind. The one-argument constructor looks the views up in the window's decor view.
 * findRequiredViewAsType throws if an id is missing or the view has a different type, naming the
 * field in its message. unbind can run only once: it nulls the stored target first, so a second
 * call throws IllegalStateException.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;

public class AcAgreementOrPolicy_ViewBinding implements Unbinder {
  private AcAgreementOrPolicy target;

  public AcAgreementOrPolicy_ViewBinding(AcAgreementOrPolicy target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcAgreementOrPolicy_ViewBinding(AcAgreementOrPolicy target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_agreement_policy_title, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_agreement_policy_content, "field 'contentTv'", TextView.class);
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.smallTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'smallTitleTv'", TagTextView.class);
    target.agreementPolicySc = Utils.findRequiredViewAsType(source, R.id.sv_agreement_policy, "field 'agreementPolicySc'", ScrollView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_agreement_or_policy, "field 'logoIv'", ImageView.class);
    // shadowView is a plain View, so no type is checked for it.
    target.shadowView = Utils.findRequiredView(source, R.id.view_agreement_shadow, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    AcAgreementOrPolicy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind fail fast instead of nulling
    // the fields twice.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.backMib = null;
    target.smallTitleTv = null;
    target.agreementPolicySc = null;
    target.logoIv = null;
    target.shadowView = null;
  }
}
