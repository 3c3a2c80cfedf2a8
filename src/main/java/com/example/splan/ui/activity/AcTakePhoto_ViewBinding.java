/*
 * Connects AcTakePhoto's @BindView fields to views in the layout in ButterKnife style. The
 * constructor looks up each id in a source view, the window's decor view by default, and assigns
 * the cast view to the activity's package-private field. unbind clears every field and the target,
 * and it may be called only once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class AcTakePhoto_ViewBinding implements Unbinder {
    private AcTakePhoto target;

    public AcTakePhoto_ViewBinding(AcTakePhoto target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public AcTakePhoto_ViewBinding(AcTakePhoto target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has the wrong type, and the error
        // names the field.
        target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_take_photo_back, "field 'backMib'", MyImageButton.class);
        target.turnAwayCameraMib = Utils.findRequiredViewAsType(source, R.id.mib_take_photo_turn_away, "field 'turnAwayCameraMib'", MyImageButton.class);
        target.takePhotoIv = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'takePhotoIv'", ImageView.class);
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.fl_take_photo_view, "field 'mPreviewLayout'", FrameLayout.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.rl_take_photo_bottom, "field 'bottomRl'", RelativeLayout.class);
        target.finishTv = Utils.findRequiredViewAsType(source, R.id.mtv_take_photo_finish, "field 'finishTv'", MyTextView.class);
        target.retakeTv = Utils.findRequiredViewAsType(source, R.id.mtv_take_photo_retake, "field 'retakeTv'", MyTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcTakePhoto target = this.target;
        // A second unbind fails here because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backMib = null;
        target.turnAwayCameraMib = null;
        target.takePhotoIv = null;
        target.mPreviewLayout = null;
        target.bottomRl = null;
        target.finishTv = null;
        target.retakeTv = null;
    }
}
