/*
 * Binds the four views of AcStore by resource id into its fields and clears them again on unbind,
 * which may run only once.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;

public class AcStore_ViewBinding implements Unbinder {
  private AcStore target;

  @UiThread
  public AcStore_ViewBinding(AcStore target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcStore_ViewBinding(AcStore target, View source) {
    this.target = target;

    target.mibBack = Utils.findRequiredViewAsType(source, R.id.mib_store_web_back, "field 'mibBack'", MyImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_store_web_title, "field 'titleTv'", TextView.class);
    target.mibClose = Utils.findRequiredViewAsType(source, R.id.mib_store_web_close, "field 'mibClose'", MyImageButton.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_store_web, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    AcStore target = this.target;
    // Target is nulled before the fields are, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mibBack = null;
    target.titleTv = null;
    target.mibClose = null;
    target.mWebView = null;
  }
}
