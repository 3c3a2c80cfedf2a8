/*
 * Binds the four views of AcPicInfo (back and delete buttons, index label and pager) into its
 * fields and clears them again. The one-argument constructor searches the window's decor view, the
 * other searches the given root; each lookup throws if the id is missing or the view has the wrong
 * type, and unbind nulls the fields so it can run once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;

public class AcPicInfo_ViewBinding implements Unbinder {
    private AcPicInfo target;

    @UiThread
    public AcPicInfo_ViewBinding(AcPicInfo target) {
        // Delegates with the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AcPicInfo_ViewBinding(AcPicInfo target, View source) {
        this.target = target;

        target.mtvPicBack = Utils.findRequiredViewAsType(source, R.id.miv_pic_info_back, "field 'mtvPicBack'", MyImageButton.class);
        target.mtvPicDel = Utils.findRequiredViewAsType(source, R.id.miv_pic_info_del, "field 'mtvPicDel'", MyImageButton.class);
        target.tvPicIndex = Utils.findRequiredViewAsType(source, R.id.tv_pic_info_index, "field 'tvPicIndex'", TextView.class);
        target.vpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic_info, "field 'vpPic'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcPicInfo target = this.target;
        // Throws on a second unbind rather than clearing already-null fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtvPicBack = null;
        target.mtvPicDel = null;
        target.tvPicIndex = null;
        target.vpPic = null;
    }
}
