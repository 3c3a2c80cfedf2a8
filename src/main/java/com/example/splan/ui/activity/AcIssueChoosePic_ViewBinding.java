/*
 * Binds AcIssueChoosePic's four view fields by id from a root view, and unbind clears them again.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyTextView;

public class AcIssueChoosePic_ViewBinding implements Unbinder {
  private AcIssueChoosePic target;

  public AcIssueChoosePic_ViewBinding(AcIssueChoosePic target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public AcIssueChoosePic_ViewBinding(AcIssueChoosePic target, View source) {
    this.target = target;

    target.mtvPicCancel = Utils.findRequiredViewAsType(source, R.id.mtv_issue_choose_pic_cancel, "field 'mtvPicCancel'", MyTextView.class);
    target.tvPicIndex = Utils.findRequiredViewAsType(source, R.id.tv_issue_choose_pic_index, "field 'tvPicIndex'", TextView.class);
    target.mtvPicNext = Utils.findRequiredViewAsType(source, R.id.mtv_issue_choose_pic_next, "field 'mtvPicNext'", MyTextView.class);
    target.rvIssuePic = Utils.findRequiredViewAsType(source, R.id.rv_issue_choose_pic, "field 'rvIssuePic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AcIssueChoosePic target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtvPicCancel = null;
    target.tvPicIndex = null;
    target.mtvPicNext = null;
    target.rvIssuePic = null;
  }
}
