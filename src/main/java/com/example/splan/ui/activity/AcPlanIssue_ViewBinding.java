/*
 * Looks up the issue screen's views by resource id and stores each one in the matching field of an
 * AcPlanIssue, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity's window decor view, so it must run after the activity's content view has
 * been set. Each binding may be unbound only once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.ScrollEt;

public class AcPlanIssue_ViewBinding implements Unbinder {
  private AcPlanIssue target;

  public AcPlanIssue_ViewBinding(AcPlanIssue target) {
    // Searching from the decor view covers the whole window, including views that come from
    // included layouts, such as the trend header ids below.
    this(target, target.getWindow().getDecorView());
  }

  public AcPlanIssue_ViewBinding(AcPlanIssue target, View source) {
    this.target = target;

    // Every lookup here is required: if an id is missing from the layout or the view is not of the
    // given class, ButterKnife throws, and the quoted field name appears in that error message.
    target.mtvIssueCancel = Utils.findRequiredViewAsType(source, R.id.mtv_plan_issue_cancel, "field 'mtvIssueCancel'", MyTextView.class);
    target.mtvIssue = Utils.findRequiredViewAsType(source, R.id.mtv_plan_issue, "field 'mtvIssue'", MyTextView.class);
    target.etIssue = Utils.findRequiredViewAsType(source, R.id.et_plan_issue, "field 'etIssue'", ScrollEt.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_sex, "field 'sexTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_target, "field 'targetTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_level, "field 'levelTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_title, "field 'titleTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_tag, "field 'tagTv'", TextView.class);
    target.userImgIv = Utils.findRequiredViewAsType(source, R.id.iv_include_trend_plan, "field 'userImgIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_name, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_date, "field 'dateTv'", TextView.class);
    target.useTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_use, "field 'useTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AcPlanIssue target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail fast instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to the view hierarchy it
    // was bound to.
    target.mtvIssueCancel = null;
    target.mtvIssue = null;
    target.etIssue = null;
    target.sexTv = null;
    target.targetTv = null;
    target.levelTv = null;
    target.titleTv = null;
    target.tagTv = null;
    target.userImgIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.useTv = null;
  }
}
