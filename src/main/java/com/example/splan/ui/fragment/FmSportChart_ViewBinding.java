/*
 * Binds views from an FmSportChart layout to the fragment's fields through Butter Knife's Unbinder
 * contract. The constructor finds each view by id in the source view and casts it to the field's
 * declared type. unbind later sets the same fields back to null, so the fragment stops holding
 * views once its view is torn down. The constructor must run first, and unbind may run only once:
 * a second call finds no target and throws.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;

public class FmSportChart_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null by the first unbind call, which is how a
   * repeated unbind is detected.
   */
  private FmSportChart target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view is of another type. Binding therefore stops at the first absent view instead of leaving a
   * null field behind.
   */
  public FmSportChart_ViewBinding(FmSportChart target, View source) {
    this.target = target;

    target.chartVp = Utils.findRequiredViewAsType(source, R.id.vp_sport_chart_show, "field 'chartVp'", ViewPager2.class);
    target.chartFlipOverIv = Utils.findRequiredViewAsType(source, R.id.iv_sport_chart_flip_over, "field 'chartFlipOverIv'", ImageView.class);
    target.partRv = Utils.findRequiredViewAsType(source, R.id.rv_sport_chart_part, "field 'partRv'", RecyclerView.class);
    target.topCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_chart_top, "field 'topCl'", ConstraintLayout.class);
    target.topTotalCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_chart_top_total, "field 'topTotalCl'", ConstraintLayout.class);
    target.chartTimeTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_time, "field 'chartTimeTv'", ChartNumTextView.class);
    // Ids with the tv_ prefix are still cast to ChartNumTextView, so the layout must declare those
    // views as that class or this lookup fails.
    target.chartTimeStampTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_time_stamp, "field 'chartTimeStampTv'", ChartNumTextView.class);
    target.chartKjTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_kj, "field 'chartKjTv'", ChartNumTextView.class);
    target.chartKjStampTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_kj_stamp, "field 'chartKjStampTv'", ChartNumTextView.class);
    target.chartKclTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_kcl, "field 'chartKclTv'", ChartNumTextView.class);
    target.chartKclStampTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_kcl_stamp, "field 'chartKclStampTv'", ChartNumTextView.class);
    target.chartWeightTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_weight, "field 'chartWeightTv'", ChartNumTextView.class);
    target.chartWeightStampTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_weight_stamp, "field 'chartWeightStampTv'", ChartNumTextView.class);
    target.chartWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_weight_unit, "field 'chartWeightUnitTv'", ChartNumTextView.class);
    target.chartTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_total_time, "field 'chartTotalTimeTv'", ChartNumTextView.class);
    target.chartTotalJoinTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_total_join, "field 'chartTotalJoinTv'", ChartNumTextView.class);
    target.chartTotalTrainTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_total_train, "field 'chartTotalTrainTv'", ChartNumTextView.class);
    target.chartTotalKjTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_total_kj, "field 'chartTotalKjTv'", ChartNumTextView.class);
    target.chartTotalKclTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_total_kcl, "field 'chartTotalKclTv'", ChartNumTextView.class);
    target.chartTotalWeightTv = Utils.findRequiredViewAsType(source, R.id.cntv_sport_chart_total_weight, "field 'chartTotalWeightTv'", ChartNumTextView.class);
    target.chartTotalWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_total_weight_unit, "field 'chartTotalWeightUnitTv'", ChartNumTextView.class);
    target.sportChartTopCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_chart_main_top, "field 'sportChartTopCl'", ConstraintLayout.class);
    target.sportChartBodyCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_chart_body, "field 'sportChartBodyCl'", ConstraintLayout.class);
    target.bodyRl = Utils.findRequiredViewAsType(source, R.id.rl_sport_chart_body, "field 'bodyRl'", RelativeLayout.class);
    target.sportChartCl = Utils.findRequiredViewAsType(source, R.id.cl_fm_sport_chart, "field 'sportChartCl'", ConstraintLayout.class);
    target.chartTagLl = Utils.findRequiredViewAsType(source, R.id.ll_sport_chart_tag, "field 'chartTagLl'", LinearLayout.class);
    // Unlike the other text fields, this one is bound as a plain TextView, so any TextView in the
    // layout satisfies it.
    target.noMoreDataTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_chart_no_more_data, "field 'noMoreDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FmSportChart target = this.target;
    // Guards against a second unbind: target was cleared by the first call, so calling again is
    // treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment even while the fields below are being nulled.
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above must also be added
    // to this list, or the fragment keeps that view after unbind.
    target.chartVp = null;
    target.chartFlipOverIv = null;
    target.partRv = null;
    target.topCl = null;
    target.topTotalCl = null;
    target.chartTimeTv = null;
    target.chartTimeStampTv = null;
    target.chartKjTv = null;
    target.chartKjStampTv = null;
    target.chartKclTv = null;
    target.chartKclStampTv = null;
    target.chartWeightTv = null;
    target.chartWeightStampTv = null;
    target.chartWeightUnitTv = null;
    target.chartTotalTimeTv = null;
    target.chartTotalJoinTv = null;
    target.chartTotalTrainTv = null;
    target.chartTotalKjTv = null;
    target.chartTotalKclTv = null;
    target.chartTotalWeightTv = null;
    target.chartTotalWeightUnitTv = null;
    target.sportChartTopCl = null;
    target.sportChartBodyCl = null;
    target.bodyRl = null;
    target.sportChartCl = null;
    target.chartTagLl = null;
    target.noMoreDataTv = null;
  }
}
