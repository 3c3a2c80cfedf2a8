/*
 * Binds an FmRankList fragment's view fields to the views in its layout by id, and unbind clears
 * them again. No listeners are attached here, because FmRankList.init sets its own click and
 * scroll listeners on these fields and relies on them already being set.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.SmScrollView;

public class FmRankList_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding has already been released.
   */
  private FmRankList target;

  /**
   * Each lookup throws when the id is absent from source or the view has another type. A layout
   * lacking any of these fifteen views therefore fails at bind time rather than later in init.
   */
  public FmRankList_ViewBinding(FmRankList target, View source) {
    this.target = target;

    target.rankListSv = Utils.findRequiredViewAsType(source, R.id.sv_rank_list, "field 'rankListSv'", SmScrollView.class);
    target.secondNumIv = Utils.findRequiredViewAsType(source, R.id.iv_rank_list_second_num, "field 'secondNumIv'", ImageView.class);
    target.thirdNumIv = Utils.findRequiredViewAsType(source, R.id.iv_rank_list_third_num, "field 'thirdNumIv'", ImageView.class);
    target.firstImgIv = Utils.findRequiredViewAsType(source, R.id.iv_rank_list_first, "field 'firstImgIv'", ImageView.class);
    target.secondImgIv = Utils.findRequiredViewAsType(source, R.id.iv_rank_list_second, "field 'secondImgIv'", ImageView.class);
    target.thirdImgIv = Utils.findRequiredViewAsType(source, R.id.iv_rank_list_third, "field 'thirdImgIv'", ImageView.class);
    target.firstNameTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_first_name, "field 'firstNameTv'", TextView.class);
    target.secondNameTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_second_name, "field 'secondNameTv'", TextView.class);
    target.thirdNameTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_third_name, "field 'thirdNameTv'", TextView.class);
    target.firstKclTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_first_kcl, "field 'firstKclTv'", ChartNumTextView.class);
    target.secondKclTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_second_kcl, "field 'secondKclTv'", ChartNumTextView.class);
    target.thirdKclTv = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_third_kcl, "field 'thirdKclTv'", ChartNumTextView.class);
    target.topBarLl = Utils.findRequiredViewAsType(source, R.id.ll_rank_list_top_bar, "field 'topBarLl'", LinearLayout.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_rank_list_logo, "field 'logoIv'", ImageView.class);
    target.rankListRv = Utils.findRequiredViewAsType(source, R.id.rv_rank_list, "field 'rankListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmRankList target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code that runs after unbind must not
    // touch them.
    target.rankListSv = null;
    target.secondNumIv = null;
    target.thirdNumIv = null;
    target.firstImgIv = null;
    target.secondImgIv = null;
    target.thirdImgIv = null;
    target.firstNameTv = null;
    target.secondNameTv = null;
    target.thirdNameTv = null;
    target.firstKclTv = null;
    target.secondKclTv = null;
    target.thirdKclTv = null;
    target.topBarLl = null;
    target.logoIv = null;
    target.rankListRv = null;
  }
}
