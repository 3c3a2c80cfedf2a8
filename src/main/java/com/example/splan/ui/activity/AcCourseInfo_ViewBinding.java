/*
 * Binds the views of AcCourseInfo's layout into that activity's fields and later clears them, as
 * ButterKnife's Unbinder. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id in the given source view, checks its class, and stores
 * it on the target. unbind() works once: it drops the held target first and then nulls every bound
 * field, so a second call throws IllegalStateException.
 */
package com.example.splan.ui.activity;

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
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;

public class AcCourseInfo_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; a null value marks the bindings as already cleared.
   */
  private AcCourseInfo target;

  public AcCourseInfo_ViewBinding(AcCourseInfo target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AcCourseInfo_ViewBinding(AcCourseInfo target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws, naming the quoted field, if the id is absent from
    // the source tree or the view is not of the given class.
    target.topBarCl = Utils.findRequiredViewAsType(source, R.id.cl_course_info_top_bar, "field 'topBarCl'", ConstraintLayout.class);
    // shadowView is fetched without a class check, so any View type satisfies it.
    target.shadowView = Utils.findRequiredView(source, R.id.view_course_info_shadow, "field 'shadowView'");
    target.courseSv = Utils.findRequiredViewAsType(source, R.id.sv_course_info, "field 'courseSv'", NestedScrollView.class);
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_course_info_back, "field 'backMib'", MyImageButton.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.iv_course_info_collect, "field 'collectIv'", ImageView.class);
    target.topIv = Utils.findRequiredViewAsType(source, R.id.iv_course_info_top, "field 'topIv'", ImageView.class);
    target.titleMiniTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_mini_title, "field 'titleMiniTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_title, "field 'titleTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_tag, "field 'tagTv'", TextView.class);
    target.difficrltvIv = Utils.findRequiredViewAsType(source, R.id.iv_course_info_difficulty, "field 'difficrltvIv'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.cntv_course_info_time, "field 'timeTv'", ChartNumTextView.class);
    target.kclTv = Utils.findRequiredViewAsType(source, R.id.cntv_course_info_kcl, "field 'kclTv'", ChartNumTextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_desc, "field 'descTv'", TextView.class);
    target.noEquipTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_no_equip, "field 'noEquipTv'", TextView.class);
    target.bodyLl = Utils.findRequiredViewAsType(source, R.id.ll_course_info_body, "field 'bodyLl'", LinearLayout.class);
    target.bodyOneIv = Utils.findRequiredViewAsType(source, R.id.iv_course_info_body_one, "field 'bodyOneIv'", ImageView.class);
    target.bodyTwoIv = Utils.findRequiredViewAsType(source, R.id.iv_course_info_body_two, "field 'bodyTwoIv'", ImageView.class);
    target.strengthTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_strength_suggest, "field 'strengthTv'", TextView.class);
    target.noCourseTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_no_course, "field 'noCourseTv'", TextView.class);
    target.courseLockTv = Utils.findRequiredViewAsType(source, R.id.tv_course_info_lock, "field 'courseLockTv'", TextView.class);
    target.filttingsRv = Utils.findRequiredViewAsType(source, R.id.rv_course_info_fittings, "field 'filttingsRv'", RecyclerView.class);
    target.bottomRv = Utils.findRequiredViewAsType(source, R.id.rv_course_info_bottom, "field 'bottomRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AcCourseInfo target = this.target;
    // This guard is what makes unbind single-use; the stored target is the only record of whether
    // the fields are still bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later call to unbind reaches the
    // guard above and throws.
    this.target = null;

    // Nulling each field stops the activity from keeping references to its views after unbind.
    target.topBarCl = null;
    target.shadowView = null;
    target.courseSv = null;
    target.backMib = null;
    target.collectIv = null;
    target.topIv = null;
    target.titleMiniTv = null;
    target.titleTv = null;
    target.tagTv = null;
    target.difficrltvIv = null;
    target.timeTv = null;
    target.kclTv = null;
    target.descTv = null;
    target.noEquipTv = null;
    target.bodyLl = null;
    target.bodyOneIv = null;
    target.bodyTwoIv = null;
    target.strengthTv = null;
    target.noCourseTv = null;
    target.courseLockTv = null;
    target.filttingsRv = null;
    target.bottomRv = null;
  }
}
