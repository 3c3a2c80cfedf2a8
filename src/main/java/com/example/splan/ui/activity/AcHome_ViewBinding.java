/*
 * Binds AcHome's tab bar: the one-argument constructor searches the window's decor view, the
 * two-argument one a given view, and both assign the tl_home view to homeTl; unbind clears that
 * field and throws if called a second time.
 */
package com.example.splan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.TabWidgetLayout;

public class AcHome_ViewBinding implements Unbinder {
    private AcHome target;

    public AcHome_ViewBinding(AcHome target) {
        this(target, target.getWindow().getDecorView());
    }

    public AcHome_ViewBinding(AcHome target, View source) {
        this.target = target;

        target.homeTl = Utils.findRequiredViewAsType(source, R.id.tl_home, "field 'homeTl'", TabWidgetLayout.class);
    }

    @Override
    public void unbind() {
        AcHome target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTl = null;
    }
}
