/*
 * Connects an FmPlan fragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also wires the edit, share and remind icons to
 * the fragment's single onViewClicked method through debouncing click listeners. unbind reverses
 * this by clearing the view fields and removing those three listeners, and it may run only once
 * per binding.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MySTextView;
import com.example.splan.coustom.view.SPlanCalendarView;

public class FmPlan_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private FmPlan target;

  /**
   * The edit icon view, kept only so unbind can remove its click listener. The next two fields do
   * the same for the share and remind icons.
   */
  private View view7f0801df;

  private View view7f0801e4;

  private View view7f0801e2;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The quoted
   * text names the field in that error.
   */
  public FmPlan_ViewBinding(final FmPlan target, View source) {
    this.target = target;

    View view;
    target.titleCl = Utils.findRequiredViewAsType(source, R.id.cl_plan_top_title, "field 'titleCl'", ConstraintLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_plan_title, "field 'titleTv'", TextView.class);
    // findRequiredView is followed by castView here because the plain View is also needed to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_plan_edit, "field 'editIv' and method 'onViewClicked'");
    target.editIv = Utils.castView(view, R.id.iv_plan_edit, "field 'editIv'", ImageView.class);
    view7f0801df = view;
    // All three icons forward to the same onViewClicked, which receives the clicked view and has
    // to tell the icons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plan_share, "field 'shareIv' and method 'onViewClicked'");
    target.shareIv = Utils.castView(view, R.id.iv_plan_share, "field 'shareIv'", ImageView.class);
    view7f0801e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plan_remind, "field 'remindIv' and method 'onViewClicked'");
    target.remindIv = Utils.castView(view, R.id.iv_plan_remind, "field 'remindIv'", ImageView.class);
    view7f0801e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.spcv_plan, "field 'calendarView'", SPlanCalendarView.class);
    target.createPlanMtv = Utils.findRequiredViewAsType(source, R.id.mstv_plan_create, "field 'createPlanMtv'", MySTextView.class);
    target.toFindMtv = Utils.findRequiredViewAsType(source, R.id.mstv_plan_to_find, "field 'toFindMtv'", MySTextView.class);
    target.toCourseMtv = Utils.findRequiredViewAsType(source, R.id.mstv_plan_to_course, "field 'toCourseMtv'", MySTextView.class);
    target.planVp = Utils.findRequiredViewAsType(source, R.id.vp_plan, "field 'planVp'", ViewPager2.class);
    target.defaultLl = Utils.findRequiredViewAsType(source, R.id.ll_plan_default, "field 'defaultLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FmPlan target = this.target;
    // A second call fails at once instead of clearing the fields of a fragment that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCl = null;
    target.titleTv = null;
    target.editIv = null;
    target.shareIv = null;
    target.remindIv = null;
    target.calendarView = null;
    target.createPlanMtv = null;
    target.toFindMtv = null;
    target.toCourseMtv = null;
    target.planVp = null;
    target.defaultLl = null;

    // Removing the listeners drops the anonymous classes' reference to target, so these views no
    // longer keep the fragment reachable.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0801e4.setOnClickListener(null);
    view7f0801e4 = null;
    view7f0801e2.setOnClickListener(null);
    view7f0801e2 = null;
  }
}
