/*
 * Looks up each of AcDayPlanShare's twenty view fields in a root view, casting each one to its
 * field type, and nulls them all again in unbind. ButterKnife's findRequiredView and
 * findRequiredViewAsType throw when an id is missing or has the wrong type, and their messages use
 * the description string to name the field.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;

public class AcDayPlanShare_ViewBinding implements Unbinder {
  private AcDayPlanShare target;

  /**
   * Uses the window's decor view as the root, so binding must happen after the activity's content
   * view is set or the lookups fail.
   */
  public AcDayPlanShare_ViewBinding(AcDayPlanShare target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcDayPlanShare_ViewBinding(AcDayPlanShare target, View source) {
    this.target = target;

    // Each description string names the target field so a failed lookup reports which binding
    // broke.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'tagTv'", TagTextView.class);
    target.userIv = Utils.findRequiredViewAsType(source, R.id.iv_day_plan_share, "field 'userIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_share_name, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_share_date, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_share_time, "field 'timeTv'", ChartNumTextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.cntv_day_plan_share_weight, "field 'weightTv'", ChartNumTextView.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_day_plan_share_weight_unit, "field 'weightUnitTv'", TextView.class);
    target.kjTv = Utils.findRequiredViewAsType(source, R.id.cntv_day_plan_share_kj, "field 'kjTv'", ChartNumTextView.class);
    target.kclTv = Utils.findRequiredViewAsType(source, R.id.cntv_day_plan_share_kcl, "field 'kclTv'", ChartNumTextView.class);
    target.shareRv = Utils.findRequiredViewAsType(source, R.id.rv_day_plan_share, "field 'shareRv'", RecyclerView.class);
    target.contentCl = Utils.findRequiredViewAsType(source, R.id.cl_day_plan_share_content, "field 'contentCl'", ConstraintLayout.class);
    // topShadow is declared as a plain View, so the lookup needs no type cast.
    target.topShadow = Utils.findRequiredView(source, R.id.view_day_plan_share_top_shadow, "field 'topShadow'");
    target.shareSv = Utils.findRequiredViewAsType(source, R.id.sv_day_plan_share, "field 'shareSv'", ScrollView.class);
    target.insideMib = Utils.findRequiredViewAsType(source, R.id.mib_share_inside, "field 'insideMib'", MyImageButton.class);
    target.wechatMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat, "field 'wechatMib'", MyImageButton.class);
    target.wechatCircleMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat_circle, "field 'wechatCircleMib'", MyImageButton.class);
    target.qqMib = Utils.findRequiredViewAsType(source, R.id.mib_share_qq, "field 'qqMib'", MyImageButton.class);
    target.sinaMib = Utils.findRequiredViewAsType(source, R.id.mib_share_sina, "field 'sinaMib'", MyImageButton.class);
    target.downloadMib = Utils.findRequiredViewAsType(source, R.id.mib_share_download, "field 'downloadMib'", MyImageButton.class);
  }

  @Override
  public void unbind() {
    AcDayPlanShare target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first so any later unbind call sees the bindings as already cleared.
    this.target = null;

    // Every bound field is nulled so the activity no longer holds references to the views after
    // unbinding.
    target.backMib = null;
    target.tagTv = null;
    target.userIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.timeTv = null;
    target.weightTv = null;
    target.weightUnitTv = null;
    target.kjTv = null;
    target.kclTv = null;
    target.shareRv = null;
    target.contentCl = null;
    target.topShadow = null;
    target.shareSv = null;
    target.insideMib = null;
    target.wechatMib = null;
    target.wechatCircleMib = null;
    target.qqMib = null;
    target.sinaMib = null;
    target.downloadMib = null;
  }
}
