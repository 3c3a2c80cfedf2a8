/*
 * Binds the share screen's views into an AcSportSingleShare activity and releases them again, on
 * top of the binding of its AcUiMain parent. The constructor lets the parent bind its own fields
 * first. It then looks up each view of this screen by resource id and stores it in the matching
 * field of the target. unbind reverses this: it nulls this class's fields and then hands off to
 * the parent. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;

public class AcSportSingleShare_ViewBinding extends AcUiMain_ViewBinding {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private AcSportSingleShare target;

  @UiThread
  public AcSportSingleShare_ViewBinding(AcSportSingleShare target) {
    // This form binds against the activity's whole decor view, so every id is searched in the full
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcSportSingleShare_ViewBinding(AcSportSingleShare target, View source) {
    // The parent binds first, so its fields are set before this screen's lookups run.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name only labels that error.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_single_share_title, "field 'titleTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'tagTv'", TagTextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_single_share_date, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_single_share_time, "field 'timeTv'", ChartNumTextView.class);
    target.kclTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_single_share_kcl, "field 'kclTv'", ChartNumTextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_single_share_weight, "field 'weightTv'", ChartNumTextView.class);
    target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_single_share_weight_unit, "field 'weightUnitTv'", TextView.class);
    target.timesTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_single_share_times, "field 'timesTv'", ChartNumTextView.class);
    target.maxWeightCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_single_share_weight, "field 'maxWeightCl'", ConstraintLayout.class);
    target.shareBackMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'shareBackMib'", MyImageButton.class);
    target.insideMib = Utils.findRequiredViewAsType(source, R.id.mib_share_inside, "field 'insideMib'", MyImageButton.class);
    target.wechatMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat, "field 'wechatMib'", MyImageButton.class);
    target.wechatCircleMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat_circle, "field 'wechatCircleMib'", MyImageButton.class);
    target.qqMib = Utils.findRequiredViewAsType(source, R.id.mib_share_qq, "field 'qqMib'", MyImageButton.class);
    target.sinaMib = Utils.findRequiredViewAsType(source, R.id.mib_share_sina, "field 'sinaMib'", MyImageButton.class);
    target.downloadMib = Utils.findRequiredViewAsType(source, R.id.mib_share_download, "field 'downloadMib'", MyImageButton.class);
    target.pictureMib = Utils.findRequiredViewAsType(source, R.id.mib_sport_single_share_choose_picture, "field 'pictureMib'", MyImageButton.class);
    target.sharePicture = Utils.findRequiredViewAsType(source, R.id.iv_sport_single_share_picture, "field 'sharePicture'", ImageView.class);
    // Unlike the other fields, this one is kept as a plain View with no type check.
    target.shadowView = Utils.findRequiredView(source, R.id.view_sport_single_share_shadow, "field 'shadowView'");
    target.shareTopSv = Utils.findRequiredViewAsType(source, R.id.sv_sport_single_share, "field 'shareTopSv'", ScrollView.class);
    target.shareMidCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_single_share_mid, "field 'shareMidCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AcSportSingleShare target = this.target;
    // A second call finds target already null and fails here instead of touching a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tagTv = null;
    target.dateTv = null;
    target.timeTv = null;
    target.kclTv = null;
    target.weightTv = null;
    target.weightUnitTv = null;
    target.timesTv = null;
    target.maxWeightCl = null;
    target.shareBackMib = null;
    target.insideMib = null;
    target.wechatMib = null;
    target.wechatCircleMib = null;
    target.qqMib = null;
    target.sinaMib = null;
    target.downloadMib = null;
    target.pictureMib = null;
    target.sharePicture = null;
    target.shadowView = null;
    target.shareTopSv = null;
    target.shareMidCl = null;

    // Parent fields are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
