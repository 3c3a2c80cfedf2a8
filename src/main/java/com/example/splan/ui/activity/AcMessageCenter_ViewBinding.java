/*
 * Connects AcMessageCenter's three view fields to the views with the matching ids and clears them
 * again in unbind; the one-argument constructor searches from the window's decor view.
 */
package com.example.splan.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTabLayoutFinal;
import com.example.splan.coustom.view.TagTextView;

public class AcMessageCenter_ViewBinding implements Unbinder {
  private AcMessageCenter target;

  public AcMessageCenter_ViewBinding(AcMessageCenter target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcMessageCenter_ViewBinding(AcMessageCenter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field in the message.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'tagTv'", TagTextView.class);
    target.msgMtl = Utils.findRequiredViewAsType(source, R.id.mtl_message_center, "field 'msgMtl'", MyTabLayoutFinal.class);
  }

  @Override
  public void unbind() {
    AcMessageCenter target = this.target;
    // A second unbind throws rather than passing silently, because the first one sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.tagTv = null;
    target.msgMtl = null;
  }
}
