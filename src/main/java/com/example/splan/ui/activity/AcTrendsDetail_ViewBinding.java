/*
 * Wires the views of the trend detail screen into fields of an AcTrendsDetail and clears them
 * again. The constructor resolves each field by id under one root view. These include the header,
 * the plan card, the content and comment texts, the image pager and list, the action buttons, and
 * the refresh and scroll containers. The binding keeps the activity until unbind, which may run
 * once, drops that reference and sets every field it filled back to null.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyFavourView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyIvTvView;
import com.example.splan.coustom.view.StrongFocusViewPager;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class AcTrendsDetail_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind, which marks this binding as spent.
     */
    private AcTrendsDetail target;

    public AcTrendsDetail_ViewBinding(AcTrendsDetail target) {
        // The decor view covers the whole window, so the content layout must be set before this
        // runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run top to bottom and stop at the first missing or mistyped view, raising an error
     * that names the field. Fields assigned before that point stay set.
     */
    public AcTrendsDetail_ViewBinding(AcTrendsDetail target, View source) {
        this.target = target;

        target.mibBack = Utils.findRequiredViewAsType(source, R.id.mib_trends_detail_back, "field 'mibBack'", MyImageButton.class);
        // Bound without a type, so the field receives the plain View found under this id, with no
        // class check.
        target.viewShadow = Utils.findRequiredView(source, R.id.view_trends_detail_shadow, "field 'viewShadow'");
        // This id must resolve to a ConstraintLayout. The include_trends views below are found by
        // their own ids from the same root, not searched inside this container.
        target.topCl = Utils.findRequiredViewAsType(source, R.id.include_trends_detail, "field 'topCl'", ConstraintLayout.class);
        target.midRl = Utils.findRequiredViewAsType(source, R.id.rl_trends_detail_mid, "field 'midRl'", RelativeLayout.class);
        target.bottomCl = Utils.findRequiredViewAsType(source, R.id.cl_trends_detail_bottom_default_child, "field 'bottomCl'", ConstraintLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_include_trends_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_include_trends_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_include_trends_time, "field 'tvTime'", TextView.class);
        // Plan card views: each is a required lookup, so every one of these ids must exist in the
        // layout even when the card is not in use.
        target.planCl = Utils.findRequiredViewAsType(source, R.id.include_trends_plan, "field 'planCl'", ConstraintLayout.class);
        target.planSexTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_sex, "field 'planSexTv'", TextView.class);
        target.planTargetTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_target, "field 'planTargetTv'", TextView.class);
        target.planLevelTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_level, "field 'planLevelTv'", TextView.class);
        target.planTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_title, "field 'planTitleTv'", TextView.class);
        target.planTagTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_tag, "field 'planTagTv'", TextView.class);
        target.planIv = Utils.findRequiredViewAsType(source, R.id.iv_include_trend_plan, "field 'planIv'", ImageView.class);
        target.planNameTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_name, "field 'planNameTv'", TextView.class);
        target.planDateTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_date, "field 'planDateTv'", TextView.class);
        target.planUseTv = Utils.findRequiredViewAsType(source, R.id.tv_include_trend_plan_use, "field 'planUseTv'", TextView.class);
        target.courseTagTv = Utils.findRequiredViewAsType(source, R.id.tv_trends_detail_course_tag, "field 'courseTagTv'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_trends_detail_content, "field 'tvContent'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_trends_detail_comment, "field 'tvComment'", TextView.class);
        // The pager is checked against StrongFocusViewPager, so a plain ViewPager under this id
        // fails the type check and stops binding.
        target.vpTrends = Utils.findRequiredViewAsType(source, R.id.vp_trends_detail, "field 'vpTrends'", StrongFocusViewPager.class);
        target.indexTagTv = Utils.findRequiredViewAsType(source, R.id.tv_trends_detail_index_tag, "field 'indexTagTv'", TextView.class);
        target.rvTrends = Utils.findRequiredViewAsType(source, R.id.rv_trends_detail, "field 'rvTrends'", RecyclerView.class);
        target.commentMitv = Utils.findRequiredViewAsType(source, R.id.itv_trends_detail_comment, "field 'commentMitv'", MyIvTvView.class);
        target.mibShare = Utils.findRequiredViewAsType(source, R.id.mib_trends_detail_share, "field 'mibShare'", MyImageButton.class);
        // Like and collect toggles share the MyFavourView type; each id must hold that view or a
        // subclass of it.
        target.mfvZan = Utils.findRequiredViewAsType(source, R.id.mfv_trends_detail_zan, "field 'mfvZan'", MyFavourView.class);
        target.mfvCollect = Utils.findRequiredViewAsType(source, R.id.mfv_trends_detail_collect, "field 'mfvCollect'", MyFavourView.class);
        // layerView and delIv are plain View fields found without a type check, like viewShadow.
        target.layerView = Utils.findRequiredView(source, R.id.view_include_trend_plan, "field 'layerView'");
        target.delIv = Utils.findRequiredView(source, R.id.iv_include_trend_plan_del, "field 'delIv'");
        // The refresh container must be a ChildSuperSwipeRefreshLayout; it and the scroll view are
        // only assigned if every earlier lookup succeeded.
        target.refreshDetail = Utils.findRequiredViewAsType(source, R.id.refresh_trends_detail, "field 'refreshDetail'", ChildSuperSwipeRefreshLayout.class);
        target.nsvTrends = Utils.findRequiredViewAsType(source, R.id.nsv_trends_detail, "field 'nsvTrends'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        AcTrendsDetail target = this.target;
        // A second unbind throws here, and the reference is cleared first, so the check still
        // holds if a later line fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor assigned, so the activity no longer holds any
        // of the bound views.
        target.mibBack = null;
        target.viewShadow = null;
        target.topCl = null;
        target.midRl = null;
        target.bottomCl = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.planCl = null;
        target.planSexTv = null;
        target.planTargetTv = null;
        target.planLevelTv = null;
        target.planTitleTv = null;
        target.planTagTv = null;
        target.planIv = null;
        target.planNameTv = null;
        target.planDateTv = null;
        target.planUseTv = null;
        target.courseTagTv = null;
        target.tvContent = null;
        target.tvComment = null;
        target.vpTrends = null;
        target.indexTagTv = null;
        target.rvTrends = null;
        target.commentMitv = null;
        target.mibShare = null;
        target.mfvZan = null;
        target.mfvCollect = null;
        target.layerView = null;
        target.delIv = null;
        target.refreshDetail = null;
        target.nsvTrends = null;
    }
}
