/*
 * ButterKnife binding for FmEvaluateTwo: the constructor finds each annotated view in the inflated
 * layout and writes it into the fragment's fields. It also wires the three selection rows to
 * onViewClicked through debouncing click listeners. It keeps those three row views so unbind can
 * detach their listeners, and unbind nulls every field it set, so it may run only once.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class FmEvaluateTwo_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private FmEvaluateTwo target;

    /**
     * Row views kept only so unbind can remove their click listeners.
     */
    private View birthRlView;
    private View weightRlView;
    private View heightRlView;

    public FmEvaluateTwo_ViewBinding(final FmEvaluateTwo target, View source) {
        this.target = target;

        // The findRequired lookups throw when the id is missing from source; the quoted text names
        // the field or method in that error.
        target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
        View view;
        // Each row both fills a field and receives the click listener, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.rl_evaluate_two_birth, "field 'birthRl' and method 'onViewClicked'");
        target.birthRl = Utils.castView(view, R.id.rl_evaluate_two_birth, "field 'birthRl'", RelativeLayout.class);
        birthRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three rows share onViewClicked, which tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_evaluate_two_weight, "field 'weightRl' and method 'onViewClicked'");
        target.weightRl = Utils.castView(view, R.id.rl_evaluate_two_weight, "field 'weightRl'", RelativeLayout.class);
        weightRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_evaluate_two_height, "field 'heightRl' and method 'onViewClicked'");
        target.heightRl = Utils.castView(view, R.id.rl_evaluate_two_height, "field 'heightRl'", RelativeLayout.class);
        heightRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.birthTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_two_birth, "field 'birthTv'", TextView.class);
        target.weightTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_two_weight, "field 'weightTv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_two_height, "field 'heightTv'", TextView.class);
        target.nextMtv = Utils.findRequiredViewAsType(source, R.id.mtv_evaluate_two_next, "field 'nextMtv'", MyTextView.class);
    }

    @Override
    public void unbind() {
        FmEvaluateTwo target = this.target;
        // A second call throws here instead of reaching the row views that were already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backMib = null;
        target.birthRl = null;
        target.weightRl = null;
        target.heightRl = null;
        target.birthTv = null;
        target.weightTv = null;
        target.heightTv = null;
        target.nextMtv = null;

        // Clearing the listeners drops the anonymous classes' references to the fragment held by
        // the row views.
        birthRlView.setOnClickListener(null);
        birthRlView = null;
        weightRlView.setOnClickListener(null);
        weightRlView = null;
        heightRlView.setOnClickListener(null);
        heightRlView = null;
    }
}
