/*
 * Binds the share screen's views into the fields of an AcPlanPoolShare and clears them again
 * through ButterKnife. The constructor looks up each view by id in a source view and stores it in
 * the matching activity field, and unbind sets the same fields back to null. The two calls must
 * come in that order: after unbind the binding keeps no target, so a second unbind fails rather
 * than doing nothing. Each lookup is a required one, so a layout missing any of these ids fails at
 * bind time and not later at first use.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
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
import com.example.splan.coustom.view.TagTextView;

public class AcPlanPoolShare_ViewBinding implements Unbinder {
  private AcPlanPoolShare target;

  @UiThread
  public AcPlanPoolShare_ViewBinding(AcPlanPoolShare target) {
    // The activity's decor view is the root of its whole window, so every id below is searched
    // across the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcPlanPoolShare_ViewBinding(AcPlanPoolShare target, View source) {
    this.target = target;

    // The string argument only names the field in the exception that findRequiredViewAsType throws
    // when the id is absent or the view is not of the given class.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.topTagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'topTagTv'", TagTextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_pool_share_title, "field 'titleTv'", TextView.class);
    target.userIv = Utils.findRequiredViewAsType(source, R.id.iv_plan_pool_share, "field 'userIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_pool_share_name, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_pool_share_date, "field 'dateTv'", TextView.class);
    target.contentCl = Utils.findRequiredViewAsType(source, R.id.cl_plan_pool_share_content, "field 'contentCl'", ConstraintLayout.class);
    target.shareRv = Utils.findRequiredViewAsType(source, R.id.rv_plan_pool_share, "field 'shareRv'", RecyclerView.class);
    // The shadow view is kept as a plain View because no cast is needed, so findRequiredView
    // checks only that the id exists.
    target.shadowView = Utils.findRequiredView(source, R.id.view_plan_pool_share_top_shadow, "field 'shadowView'");
    target.shareSv = Utils.findRequiredViewAsType(source, R.id.sv_plan_pool_share, "field 'shareSv'", NestedScrollView.class);
    target.insideMib = Utils.findRequiredViewAsType(source, R.id.mib_plan_pool_share_inside, "field 'insideMib'", MyImageButton.class);
    target.wechatMib = Utils.findRequiredViewAsType(source, R.id.mib_plan_pool_share_wechat, "field 'wechatMib'", MyImageButton.class);
    target.wechatCircleMib = Utils.findRequiredViewAsType(source, R.id.mib_plan_pool_share_wechat_circle, "field 'wechatCircleMib'", MyImageButton.class);
    target.qqMib = Utils.findRequiredViewAsType(source, R.id.mib_plan_pool_share_qq, "field 'qqMib'", MyImageButton.class);
    target.sinaMib = Utils.findRequiredViewAsType(source, R.id.mib_plan_pool_share_sina, "field 'sinaMib'", MyImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcPlanPoolShare target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so even if clearing is cut short the
    // binding cannot be unbound twice.
    this.target = null;

    // Nulling the view fields stops the activity from holding on to views after the binding is
    // released.
    target.backMib = null;
    target.topTagTv = null;
    target.titleTv = null;
    target.userIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.contentCl = null;
    target.shareRv = null;
    target.shadowView = null;
    target.shareSv = null;
    target.insideMib = null;
    target.wechatMib = null;
    target.wechatCircleMib = null;
    target.qqMib = null;
    target.sinaMib = null;
  }
}
