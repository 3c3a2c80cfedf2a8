/*
 * Fills an FmSport's view fields from its inflated root and nulls them on unbind. Each field is
 * found by resource id and checked against its expected class, so a layout missing any of these
 * nine views fails at bind time. After unbind, the fragment holds none of them.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.RankListTabLayout;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class FmSport_ViewBinding implements Unbinder {
    private FmSport target;

    public FmSport_ViewBinding(FmSport target, View source) {
        this.target = target;

        target.sportTopCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_top, "field 'sportTopCl'", ConstraintLayout.class);
        // shadowView uses the untyped lookup, so any View at this id is accepted and only its
        // presence is checked.
        target.shadowView = Utils.findRequiredView(source, R.id.view_sport_shadow, "field 'shadowView'");
        target.sportTab = Utils.findRequiredViewAsType(source, R.id.tab_sport, "field 'sportTab'", RankListTabLayout.class);
        target.sportShareMib = Utils.findRequiredViewAsType(source, R.id.mib_sport_share, "field 'sportShareMib'", MyImageButton.class);
        target.sportTagTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_tag, "field 'sportTagTv'", TextView.class);
        target.sportQueryTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_query, "field 'sportQueryTv'", TextView.class);
        // The view here must be the custom ChildSuperSwipeRefreshLayout, or the type check throws.
        target.sportRefresh = Utils.findRequiredViewAsType(source, R.id.srl_sport, "field 'sportRefresh'", ChildSuperSwipeRefreshLayout.class);
        target.svRootCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_sv_root, "field 'svRootCl'", ConstraintLayout.class);
        target.sportSv = Utils.findRequiredViewAsType(source, R.id.sv_sport, "field 'sportSv'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        FmSport target = this.target;
        // Clearing the target first means a repeated unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sportTopCl = null;
        target.shadowView = null;
        target.sportTab = null;
        target.sportShareMib = null;
        target.sportTagTv = null;
        target.sportQueryTv = null;
        target.sportRefresh = null;
        target.svRootCl = null;
        target.sportSv = null;
    }
}
