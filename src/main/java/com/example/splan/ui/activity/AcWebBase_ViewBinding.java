/*
 * Finds each of AcWebBase's seven bound views by id and assigns it into the matching field. unbind
 * nulls every one of those fields and can run only once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;

public class AcWebBase_ViewBinding implements Unbinder {
  private AcWebBase target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public AcWebBase_ViewBinding(AcWebBase target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcWebBase_ViewBinding(AcWebBase target, View source) {
    this.target = target;

    target.mibBack = Utils.findRequiredViewAsType(source, R.id.mib_web_comment_back, "field 'mibBack'", MyImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_web_comment_title, "field 'titleTv'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_comment, "field 'mWebView'", WebView.class);
    // viewShadow is declared as a plain View, so it is found without a type check.
    target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow_bottom, "field 'viewShadow'");
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.ll_web_comment_bottom, "field 'bottomLl'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.iv_web_comment_bottom_back, "field 'backIv'", ImageView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.iv_web_comment_bottom_next, "field 'nextIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    AcWebBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the activity no longer references
    // the views.
    target.mibBack = null;
    target.titleTv = null;
    target.mWebView = null;
    target.viewShadow = null;
    target.bottomLl = null;
    target.backIv = null;
    target.nextIv = null;
  }
}
