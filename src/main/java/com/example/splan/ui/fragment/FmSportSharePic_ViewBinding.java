/*
 * Binds the share-picture screen's views to the fields of an FmSportSharePic and clears them
 * again. The constructor finds each view by id in the given root view and stores it, cast to its
 * expected type, on the target. unbind nulls the same fields so the fragment no longer holds the
 * views, and it may run only once per binding.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;

public class FmSportSharePic_ViewBinding implements Unbinder {
    private FmSportSharePic target;

    /**
     * Every lookup is required. ButterKnife's Utils throws if the id is absent from source or the
     * view is not of the given class, and it uses the quoted field name in that error message.
     */
    public FmSportSharePic_ViewBinding(FmSportSharePic target, View source) {
        this.target = target;

        target.picIv = Utils.findRequiredViewAsType(source, R.id.iv_sport_share_pic_picture, "field 'picIv'", ImageView.class);
        target.choosePicMib = Utils.findRequiredViewAsType(source, R.id.mib_sport_share_pic_picture, "field 'choosePicMib'", MyImageButton.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_pic_title, "field 'titleTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_pic_time, "field 'timeTv'", ChartNumTextView.class);
        target.kclTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_pic_kcl, "field 'kclTv'", ChartNumTextView.class);
        target.timesTv = Utils.findRequiredViewAsType(source, R.id.tv_sport_share_pic_times, "field 'timesTv'", ChartNumTextView.class);
        target.picMidCl = Utils.findRequiredViewAsType(source, R.id.cl_sport_share_pic_mid, "field 'picMidCl'", ConstraintLayout.class);
        // The remaining six image buttons are stored the same way; no click listeners are attached
        // in this binding.
        target.insideMib = Utils.findRequiredViewAsType(source, R.id.mib_share_inside, "field 'insideMib'", MyImageButton.class);
        target.wechatMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat, "field 'wechatMib'", MyImageButton.class);
        target.wechatCircleMib = Utils.findRequiredViewAsType(source, R.id.mib_share_wechat_circle, "field 'wechatCircleMib'", MyImageButton.class);
        target.qqMib = Utils.findRequiredViewAsType(source, R.id.mib_share_qq, "field 'qqMib'", MyImageButton.class);
        target.sinaMib = Utils.findRequiredViewAsType(source, R.id.mib_share_sina, "field 'sinaMib'", MyImageButton.class);
        target.downloadMib = Utils.findRequiredViewAsType(source, R.id.mib_share_download, "field 'downloadMib'", MyImageButton.class);
    }

    @Override
    public void unbind() {
        FmSportSharePic target = this.target;
        // The target reference doubles as the bound flag: a second call finds it null and throws
        // rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.picIv = null;
        target.choosePicMib = null;
        target.titleTv = null;
        target.timeTv = null;
        target.kclTv = null;
        target.timesTv = null;
        target.picMidCl = null;
        target.insideMib = null;
        target.wechatMib = null;
        target.wechatCircleMib = null;
        target.qqMib = null;
        target.sinaMib = null;
        target.downloadMib = null;
    }
}
