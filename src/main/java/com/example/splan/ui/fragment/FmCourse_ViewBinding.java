/*
 * Binds the course fragment's views into its fields by resource id and connects two filter labels
 * to the fragment's click handler. The constructor must run once against the inflated layout
 * before the fragment uses any bound field. unbind reverses the binding: it nulls every field and
 * detaches both click listeners. The two clickable views are also kept in fields of their own so
 * unbind can still reach them after the target reference is cleared.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MySVTextView;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;
import com.example.splan.coustom.view.vpbanner.VpBanner;
import com.example.splan.coustom.view.vpbanner.VpDotIndicator;

public class FmCourse_ViewBinding implements Unbinder {
  private FmCourse target;

  private View view7f08041f;

  private View view7f08041e;

  /**
   * Every lookup here is required, so if the layout lacks any of these ids ButterKnife throws an
   * IllegalStateException naming the field, instead of leaving a null that fails later.
   */
  public FmCourse_ViewBinding(final FmCourse target, View source) {
    this.target = target;

    View view;
    target.courseRefresh = Utils.findRequiredViewAsType(source, R.id.srl_fm_course, "field 'courseRefresh'", ChildSuperSwipeRefreshLayout.class);
    target.shadowView = Utils.findRequiredView(source, R.id.view_top_bg, "field 'shadowView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_course, "field 'scrollView'", NestedScrollView.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vb_course, "field 'vpBanner'", VpBanner.class);
    target.dotIndicator = Utils.findRequiredViewAsType(source, R.id.vdi_course, "field 'dotIndicator'", VpDotIndicator.class);
    target.mstvCollect = Utils.findRequiredViewAsType(source, R.id.mstv_course_collect_course, "field 'mstvCollect'", MySVTextView.class);
    target.mstvMotion = Utils.findRequiredViewAsType(source, R.id.mstv_course_motion, "field 'mstvMotion'", MySVTextView.class);
    target.mstvCommonAction = Utils.findRequiredViewAsType(source, R.id.mstv_course_common_action, "field 'mstvCommonAction'", MySVTextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_course_filter_top, "field 'clTop'", ConstraintLayout.class);
    target.otherLl = Utils.findRequiredViewAsType(source, R.id.ll_course_other, "field 'otherLl'", LinearLayout.class);
    // This view is both stored in a field and given a click listener. It is looked up once as a
    // plain View and then cast, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_course_filtrate_top, "field 'filtrateTopTv' and method 'onViewClicked'");
    target.filtrateTopTv = Utils.castView(view, R.id.tv_course_filtrate_top, "field 'filtrateTopTv'", TextView.class);
    view7f08041f = view;
    // The debouncing listener swallows rapid repeat taps. The clicked view is passed through, so
    // onViewClicked can tell the top filter label from the inline one by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_filtrate, "field 'filtrateTv' and method 'onViewClicked'");
    target.filtrateTv = Utils.castView(view, R.id.tv_course_filtrate, "field 'filtrateTv'", TextView.class);
    view7f08041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.courseRv = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'courseRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmCourse target = this.target;
    // Because target is read and then set to null, a second unbind fails fast instead of nulling
    // fields on a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseRefresh = null;
    target.shadowView = null;
    target.scrollView = null;
    target.vpBanner = null;
    target.dotIndicator = null;
    target.mstvCollect = null;
    target.mstvMotion = null;
    target.mstvCommonAction = null;
    target.clTop = null;
    target.otherLl = null;
    target.filtrateTopTv = null;
    target.filtrateTv = null;
    target.courseRv = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment, so these
    // views no longer keep it reachable.
    view7f08041f.setOnClickListener(null);
    view7f08041f = null;
    view7f08041e.setOnClickListener(null);
    view7f08041e = null;
  }
}
