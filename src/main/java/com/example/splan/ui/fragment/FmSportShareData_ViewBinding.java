/*
 * Wires the views of an FmSportShareData into its fields and clears them again, in ButterKnife's
 * generated-binding style. The constructor looks up each view in source by ID, casts it to the
 * field's type and stores it on the target. unbind() nulls every one of those fields and drops the
 * target, so a binding can be released only once.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;

/**
 * Holds a single target; the constructor fills its fields and unbind() is the only way to release
 * them.
 */
public class FmSportShareData_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards, which is how a repeated unbind()
   * is detected.
   */
  private FmSportShareData target;

  /**
   * Binding happens eagerly here, so the layout in source must already be inflated and contain
   * every listed ID.
   */
  public FmSportShareData_ViewBinding(FmSportShareData target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID is
    // absent or the view has another type, so a layout change surfaces here and not later as a
    // null field.
    target.totalCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_share_data_total, "field 'totalCl'", ConstraintLayout.class);
    target.totalTimeTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_share_total_time, "field 'totalTimeTv'", ChartNumTextView.class);
    target.totalJoinTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_share_total_join, "field 'totalJoinTv'", ChartNumTextView.class);
    target.totalTrainTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_share_total_train, "field 'totalTrainTv'", ChartNumTextView.class);
    target.totalKjTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_share_total_kj, "field 'totalKjTv'", ChartNumTextView.class);
    target.totalKclTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_share_total_kcl, "field 'totalKclTv'", ChartNumTextView.class);
    target.totalWeightTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_share_total_weight, "field 'totalWeightTv'", ChartNumTextView.class);
    // The unit label is bound as a ChartNumTextView, so the view with this ID in the layout must
    // be of that type or the cast fails.
    target.totalWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_total_weight_unit, "field 'totalWeightUnitTv'", ChartNumTextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_sport_share_head, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_name, "field 'nameTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_date, "field 'dateTv'", TextView.class);
    target.kclIv = Utils.findRequiredViewAsType(source, R.id.iv_sport_share_data_kcl, "field 'kclIv'", ImageView.class);
    target.bodyIv = Utils.findRequiredViewAsType(source, R.id.iv_sport_share_data_body, "field 'bodyIv'", ImageView.class);
    target.dataMidCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_share_data_mid, "field 'dataMidCl'", ConstraintLayout.class);
    target.insideMib = Utils.findRequiredViewAsType(source, R.id.mib_share_inside, "field 'insideMib'", MyImageButton.class);
    target.wechatMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat, "field 'wechatMib'", MyImageButton.class);
    target.wechatCircleMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat_circle, "field 'wechatCircleMib'", MyImageButton.class);
    target.qqMib = Utils.findRequiredViewAsType(source, R.id.mib_share_qq, "field 'qqMib'", MyImageButton.class);
    target.sinaMib = Utils.findRequiredViewAsType(source, R.id.mib_share_sina, "field 'sinaMib'", MyImageButton.class);
    target.downloadMib = Utils.findRequiredViewAsType(source, R.id.mib_share_download, "field 'downloadMib'", MyImageButton.class);
  }

  /**
   * Releases the view references so the fragment does not keep the view tree alive after it is
   * destroyed.
   */
  @Override
  public void unbind() {
    FmSportShareData target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even if a later line throws, this binding is
    // already marked as released.
    this.target = null;

    target.totalCl = null;
    target.totalTimeTv = null;
    target.totalJoinTv = null;
    target.totalTrainTv = null;
    target.totalKjTv = null;
    target.totalKclTv = null;
    target.totalWeightTv = null;
    target.totalWeightUnitTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.dateTv = null;
    target.kclIv = null;
    target.bodyIv = null;
    target.dataMidCl = null;
    target.insideMib = null;
    target.wechatMib = null;
    target.wechatCircleMib = null;
    target.qqMib = null;
    target.sinaMib = null;
    target.downloadMib = null;
  }
}
