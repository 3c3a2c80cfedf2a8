/*
 * Connects AcSportSet's four view fields to their views by id, and nulls them again on unbind.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;

public class AcSportSet_ViewBinding implements Unbinder {
    private AcSportSet target;

    public AcSportSet_ViewBinding(AcSportSet target) {
        // With no explicit source, the window's decor view is used as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AcSportSet_ViewBinding(AcSportSet target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of a different
        // type, so the layout must contain all four views.
        target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
        target.sportSetRv = Utils.findRequiredViewAsType(source, R.id.rv_sport_set, "field 'sportSetRv'", RecyclerView.class);
        target.titleSmallTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'titleSmallTv'", TagTextView.class);
        target.sportSetSv = Utils.findRequiredViewAsType(source, R.id.sv_sport_set, "field 'sportSetSv'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        AcSportSet target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.backMib = null;
        target.sportSetRv = null;
        target.titleSmallTv = null;
        target.sportSetSv = null;
    }
}
