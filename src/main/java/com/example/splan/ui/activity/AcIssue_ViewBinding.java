/*
 * Binds the four views of the AcIssue screen into its fields and later releases them, in the
 * ButterKnife style. Each view is looked up by id under the source view, and a view that is
 * missing or of the wrong type fails with an exception while the screen is being built.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.ScrollEt;

public class AcIssue_ViewBinding implements Unbinder {
  private AcIssue target;

  public AcIssue_ViewBinding(AcIssue target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcIssue_ViewBinding(AcIssue target, View source) {
    this.target = target;

    target.mtvIssueCancel = Utils.findRequiredViewAsType(source, R.id.mtv_issue_cancel, "field 'mtvIssueCancel'", MyTextView.class);
    target.mtvIssue = Utils.findRequiredViewAsType(source, R.id.mtv_issue, "field 'mtvIssue'", MyTextView.class);
    target.etIssue = Utils.findRequiredViewAsType(source, R.id.et_issue, "field 'etIssue'", ScrollEt.class);
    target.rvIssue = Utils.findRequiredViewAsType(source, R.id.rv_issue, "field 'rvIssue'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AcIssue target = this.target;
    // unbind may run only once: target is cleared before the fields are nulled, so a second call
    // throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvIssueCancel = null;
    target.mtvIssue = null;
    target.etIssue = null;
    target.rvIssue = null;
  }
}
