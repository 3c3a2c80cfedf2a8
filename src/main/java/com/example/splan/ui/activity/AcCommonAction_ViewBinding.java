/*
 * Fills AcCommonAction's @BindView fields from a view tree and clears them again. The one-argument
 * constructor uses the activity's decor view as the source, and the two-argument one looks up each
 * id in that source. Each lookup fails with an exception naming the field if its id is missing or
 * has another view type. unbind nulls every field and the stored target, so a second call throws.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class AcCommonAction_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect repeated calls.
   */
  private AcCommonAction target;

  @UiThread
  public AcCommonAction_ViewBinding(AcCommonAction target) {
    // The decor view contains the activity's whole content, so every id in the layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcCommonAction_ViewBinding(AcCommonAction target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mtv_common_action_back, "field 'backMib'", MyImageButton.class);
    target.saveMtv = Utils.findRequiredViewAsType(source, R.id.mtv_common_action_save, "field 'saveMtv'", MyTextView.class);
    // Bound as a plain View, so no type check is made, only a presence check.
    target.shadowView = Utils.findRequiredView(source, R.id.cl_common_action_top, "field 'shadowView'");
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_common_action_notice, "field 'noticeTv'", TextView.class);
    target.tag0Tv = Utils.findRequiredViewAsType(source, R.id.tv_common_action_tag0, "field 'tag0Tv'", TextView.class);
    target.tag1Tv = Utils.findRequiredViewAsType(source, R.id.tv_common_action_tag1, "field 'tag1Tv'", TextView.class);
    target.footerTv = Utils.findRequiredViewAsType(source, R.id.tv_common_action_footer, "field 'footerTv'", TextView.class);
    target.actionNsv = Utils.findRequiredViewAsType(source, R.id.nsv_common_action, "field 'actionNsv'", NestedScrollView.class);
    target.actionRv = Utils.findRequiredViewAsType(source, R.id.rv_common_action, "field 'actionRv'", RecyclerView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.iv_common_action_add, "field 'addIv'", ImageView.class);
    target.guideCl = Utils.findRequiredViewAsType(source, R.id.cl_common_action_guide, "field 'guideCl'", ConstraintLayout.class);
    target.guideSkipTv = Utils.findRequiredViewAsType(source, R.id.tv_common_action_guide_skip, "field 'guideSkipTv'", TextView.class);
    target.guideIs = Utils.findRequiredViewAsType(source, R.id.iv_common_action_guide, "field 'guideIs'", ImageSwitcher.class);
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.ll_common_action_no_data, "field 'noDataLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcCommonAction target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once unbinding starts.
    target.backMib = null;
    target.saveMtv = null;
    target.shadowView = null;
    target.noticeTv = null;
    target.tag0Tv = null;
    target.tag1Tv = null;
    target.footerTv = null;
    target.actionNsv = null;
    target.actionRv = null;
    target.addIv = null;
    target.guideCl = null;
    target.guideSkipTv = null;
    target.guideIs = null;
    target.noDataLl = null;
  }
}
