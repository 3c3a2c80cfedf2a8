/*
 * Binds AcRiskResult's six view fields by id from a given root view and clears them again on
 * unbind. findRequiredViewAsType fails if a view is missing or of the wrong type, naming the field
 * in its message.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class AcRiskResult_ViewBinding implements Unbinder {
  private AcRiskResult target;

  public AcRiskResult_ViewBinding(AcRiskResult target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AcRiskResult_ViewBinding(AcRiskResult target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_result_title, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_result_desc, "field 'descTv'", TextView.class);
    target.contactUsTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_result_contact_us, "field 'contactUsTv'", TextView.class);
    target.riskIv = Utils.findRequiredViewAsType(source, R.id.iv_risk_result, "field 'riskIv'", ImageView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.tv_risk_result_next, "field 'nextTv'", MyTextView.class);
  }

  @Override
  public void unbind() {
    AcRiskResult target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.titleTv = null;
    target.descTv = null;
    target.contactUsTv = null;
    target.riskIv = null;
    target.nextTv = null;
  }
}
