/*
 * Butter Knife binding that fills each view field of AcPersonalTrends by looking up its id under a
 * root view, then nulls those fields in unbind. The one-argument constructor uses the activity's
 * decor view as the root. The required-view lookups fail at bind time when an id is missing or the
 * view has the wrong type, so the layout must contain every bound id.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class AcPersonalTrends_ViewBinding implements Unbinder {
    private AcPersonalTrends target;

    public AcPersonalTrends_ViewBinding(AcPersonalTrends target) {
        // Uses the whole window's view tree as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public AcPersonalTrends_ViewBinding(AcPersonalTrends target, View source) {
        this.target = target;

        // Each lookup's description string names the field so a failure message identifies which
        // binding broke.
        target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
        target.miniTagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'miniTagTv'", TextView.class);
        target.shadowView = Utils.findRequiredView(source, R.id.view_personal_trends_shadow, "field 'shadowView'");
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_personal_trends_name, "field 'nameTv'", TextView.class);
        target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_personal_trends_tag, "field 'tagTv'", TextView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_personal_trends_head, "field 'headIv'", ImageView.class);
        target.roleIv = Utils.findRequiredViewAsType(source, R.id.iv_personal_trends_role, "field 'roleIv'", ImageView.class);
        target.footTv = Utils.findRequiredViewAsType(source, R.id.tv_personal_trends_foot, "field 'footTv'", TextView.class);
        target.trendsScroll = Utils.findRequiredViewAsType(source, R.id.nsv_personal_trends, "field 'trendsScroll'", NestedScrollView.class);
        target.trendsRv = Utils.findRequiredViewAsType(source, R.id.rv_personal_trends, "field 'trendsRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_personal_trends, "field 'refreshLayout'", ChildSuperSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        AcPersonalTrends target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backMib = null;
        target.miniTagTv = null;
        target.shadowView = null;
        target.nameTv = null;
        target.tagTv = null;
        target.headIv = null;
        target.roleIv = null;
        target.footTv = null;
        target.trendsScroll = null;
        target.trendsRv = null;
        target.refreshLayout = null;
    }
}
