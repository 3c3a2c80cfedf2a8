/*
 * Wires the views of a trend plan info screen into fields of an AcTrendPlanInfo and clears them
 * again. A binding is made from the activity, optionally with a root view, and fills each field by
 * looking up its id under that root. It keeps the activity until unbind is called once, which
 * drops that reference and nulls every field the constructor set.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyFavourView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyIvTvView;
import com.example.splan.coustom.view.MyTextView;

public class AcTrendPlanInfo_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private AcTrendPlanInfo target;

    public AcTrendPlanInfo_ViewBinding(AcTrendPlanInfo target) {
        // Searches from the window's decor view, so the content layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AcTrendPlanInfo_ViewBinding(AcTrendPlanInfo target, View source) {
        this.target = target;

        // Each lookup searches under source for the id and checks the view against the given
        // class. The quoted field name only appears in the error raised when the view is absent or
        // of another type.
        target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_trend_plan_info_back, "field 'backMib'", MyImageButton.class);
        target.collectMfv = Utils.findRequiredViewAsType(source, R.id.mfv_trend_plan_info_collect, "field 'collectMfv'", MyFavourView.class);
        target.shareMitv = Utils.findRequiredViewAsType(source, R.id.mitv_trend_plan_info_share, "field 'shareMitv'", MyIvTvView.class);
        target.userIv = Utils.findRequiredViewAsType(source, R.id.iv_trend_plan_info_plan, "field 'userIv'", ImageView.class);
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.tv_trend_plan_info_sex, "field 'sexTv'", TextView.class);
        target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_trend_plan_info_target, "field 'targetTv'", TextView.class);
        target.levelTv = Utils.findRequiredViewAsType(source, R.id.tv_trend_plan_info_level, "field 'levelTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_trend_plan_info_title, "field 'titleTv'", TextView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_trend_plan_info_tag, "field 'tagTv'", TextView.class);
        target.weekRv = Utils.findRequiredViewAsType(source, R.id.rv_trend_plan_info, "field 'weekRv'", RecyclerView.class);
        target.usePlanMtv = Utils.findRequiredViewAsType(source, R.id.mitv_trend_plan_info_use, "field 'usePlanMtv'", MyTextView.class);
        target.planVp = Utils.findRequiredViewAsType(source, R.id.vp_trend_plan_info, "field 'planVp'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        AcTrendPlanInfo target = this.target;
        // Unbind may run only once per binding: the reference is cleared before the fields, so a
        // repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backMib = null;
        target.collectMfv = null;
        target.shareMitv = null;
        target.userIv = null;
        target.sexTv = null;
        target.targetTv = null;
        target.levelTv = null;
        target.titleTv = null;
        target.tagTv = null;
        target.weekRv = null;
        target.usePlanMtv = null;
        target.planVp = null;
    }
}
