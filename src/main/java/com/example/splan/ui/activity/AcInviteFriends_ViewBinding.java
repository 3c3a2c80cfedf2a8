/*
 * Binds AcInviteFriends' back button and WebView, found in the window's decor view or a given
 * view, into mibBack and wvInvite; unbind clears both fields once, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;

public class AcInviteFriends_ViewBinding implements Unbinder {
    private AcInviteFriends target;

    public AcInviteFriends_ViewBinding(AcInviteFriends target) {
        this(target, target.getWindow().getDecorView());
    }

    public AcInviteFriends_ViewBinding(AcInviteFriends target, View source) {
        this.target = target;

        target.mibBack = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'mibBack'", MyImageButton.class);
        target.wvInvite = Utils.findRequiredViewAsType(source, R.id.wv_invite_friends, "field 'wvInvite'", WebView.class);
    }

    @Override
    public void unbind() {
        AcInviteFriends target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a later unbind call fail at once.
        this.target = null;

        target.mibBack = null;
        target.wvInvite = null;
    }
}
