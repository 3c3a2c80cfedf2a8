/*
 * Binds six views of the AcPhotoManage screen into its fields and clears them again. The
 * one-argument constructor searches the whole window decor view, while the two-argument one looks
 * up each id under the given root through ButterKnife's Utils, which throws if a view is missing
 * or has the wrong type. unbind nulls every bound field and the stored target, so a binding is
 * used once: construct, use the fields, then unbind.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.clip.ClipViewLayout;

public class AcPhotoManage_ViewBinding implements Unbinder {
    private AcPhotoManage target;

    @UiThread
    public AcPhotoManage_ViewBinding(AcPhotoManage target) {
        // Uses the decor view as the search root, so every id must be present somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcPhotoManage_ViewBinding(AcPhotoManage target, View source) {
        this.target = target;

        // Each lookup names the field in its description string so a missing-view error can point
        // to the field that failed.
        target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_take_photo_back, "field 'backMib'", MyImageButton.class);
        target.sureMtv = Utils.findRequiredViewAsType(source, R.id.mtv_photo_manage_sure, "field 'sureMtv'", MyTextView.class);
        target.photoCvl = Utils.findRequiredViewAsType(source, R.id.cvl_photo_manage, "field 'photoCvl'", ClipViewLayout.class);
        target.manageTopLl = Utils.findRequiredViewAsType(source, R.id.ll_photo_manage_top, "field 'manageTopLl'", LinearLayout.class);
        target.manageBottomLl = Utils.findRequiredViewAsType(source, R.id.ll_phone_manage_bottom, "field 'manageBottomLl'", LinearLayout.class);
        target.rootCl = Utils.findRequiredViewAsType(source, R.id.cl_photo_manage, "field 'rootCl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcPhotoManage target = this.target;
        // A second call finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backMib = null;
        target.sureMtv = null;
        target.photoCvl = null;
        target.manageTopLl = null;
        target.manageBottomLl = null;
        target.rootCl = null;
    }
}
