/*
 * Adds AcSportShare's tab layout and back button to the bindings of its parent class, and on
 * unbind clears these two fields before the parent clears its own.
 */
package com.example.splan.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayout;

public class AcSportShare_ViewBinding extends AcUiMain_ViewBinding {
    private AcSportShare target;

    public AcSportShare_ViewBinding(AcSportShare target) {
        this(target, target.getWindow().getDecorView());
    }

    public AcSportShare_ViewBinding(AcSportShare target, View source) {
        // The parent binding runs first, so the AcUiMain fields are bound before this class's
        // fields.
        super(target, source);
        this.target = target;

        target.sportShareMtl = Utils.findRequiredViewAsType(source, R.id.mtl_sport_share, "field 'sportShareMtl'", MyTabLayout.class);
        target.shareBackMib = Utils.findRequiredViewAsType(source, R.id.mib_sport_share_back, "field 'shareBackMib'", MyImageButton.class);
    }

    @Override
    public void unbind() {
        AcSportShare target = this.target;
        // Calling unbind again throws, because target is nulled on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sportShareMtl = null;
        target.shareBackMib = null;
        // The parent's fields are cleared last, after this class's own fields are nulled.
        super.unbind();
    }
}
