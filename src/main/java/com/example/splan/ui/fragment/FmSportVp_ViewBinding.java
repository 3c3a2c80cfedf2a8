/*
 * Binds FmSportVp's single chart view from the root view by id and clears it on unbind. The lookup
 * throws if the id is missing or is not a KjLinkedView, and a second unbind throws because the
 * target is already null.
 */
package com.example.splan.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.KjLinkedView;

public class FmSportVp_ViewBinding implements Unbinder {
    private FmSportVp target;

    public FmSportVp_ViewBinding(FmSportVp target, View source) {
        this.target = target;

        target.klv = Utils.findRequiredViewAsType(source, R.id.klv_item_sport_vp, "field 'klv'", KjLinkedView.class);
    }

    @Override
    public void unbind() {
        FmSportVp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.klv = null;
    }
}
