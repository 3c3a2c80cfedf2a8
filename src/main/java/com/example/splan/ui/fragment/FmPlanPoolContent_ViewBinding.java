/*
 * Binds FmPlanPoolContent's view fields: the constructor looks up each id under source and assigns
 * it cast to the field's type, and unbind clears those fields again.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.TrainProgressView;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class FmPlanPoolContent_ViewBinding implements Unbinder {
  private FmPlanPoolContent target;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the quoted field when an id is missing
   * or has another type, so all nine views must exist in the layout.
   */
  public FmPlanPoolContent_ViewBinding(FmPlanPoolContent target, View source) {
    this.target = target;

    target.planCl = Utils.findRequiredViewAsType(source, R.id.cl_scroll_plan_pool_content, "field 'planCl'", ConstraintLayout.class);
    target.dayPlanTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_pool_content_day_title, "field 'dayPlanTitleTv'", TextView.class);
    target.restLl = Utils.findRequiredViewAsType(source, R.id.ll_plan_pool_content_rest, "field 'restLl'", LinearLayout.class);
    target.groupCountTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_pool_content_group_count, "field 'groupCountTv'", TextView.class);
    target.dayPlanShareIv = Utils.findRequiredViewAsType(source, R.id.iv_day_plan_pool_content_share, "field 'dayPlanShareIv'", ImageView.class);
    target.progreseTpv = Utils.findRequiredViewAsType(source, R.id.tpv_plan_pool_content_progress, "field 'progreseTpv'", TrainProgressView.class);
    target.planRv = Utils.findRequiredViewAsType(source, R.id.rv_day_plan_pool_content, "field 'planRv'", RecyclerView.class);
    target.planNsv = Utils.findRequiredViewAsType(source, R.id.nsv_plan_pool_content, "field 'planNsv'", NestedScrollView.class);
    target.planRefresh = Utils.findRequiredViewAsType(source, R.id.srl_plan_pool_cotent, "field 'planRefresh'", ChildSuperSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FmPlanPoolContent target = this.target;
    // A second unbind finds target already null and throws. The reference is cleared before the
    // fields, so the binding holds nothing after this call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment itself lives on.
    target.planCl = null;
    target.dayPlanTitleTv = null;
    target.restLl = null;
    target.groupCountTv = null;
    target.dayPlanShareIv = null;
    target.progreseTpv = null;
    target.planRv = null;
    target.planNsv = null;
    target.planRefresh = null;
  }
}
