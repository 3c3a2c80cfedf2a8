/*
 * Wires AcBindPhone's seven view fields to views looked up by id, and clears them again on unbind.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root. Each lookup uses findRequiredViewAsType, which casts to the field's
 * type and fails with the quoted field name when the id is missing.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.CvCoolDownButton;
import com.example.splan.coustom.view.FixedCursorEditText;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class AcBindPhone_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the bindings as already cleared.
   */
  private AcBindPhone target;

  public AcBindPhone_ViewBinding(AcBindPhone target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup runs against source, so all seven ids must exist under that root or binding stops
   * at the first missing one.
   */
  public AcBindPhone_ViewBinding(AcBindPhone target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_mobile, "field 'mobileEt'", FixedCursorEditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone_send_code, "field 'sendCodeBtn'", CvCoolDownButton.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_bind_phone_code, "field 'codeEt'", EditText.class);
    target.codeClearIv = Utils.findRequiredViewAsType(source, R.id.iv_code_clear, "field 'codeClearIv'", ImageView.class);
    target.phoneClearIv = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'phoneClearIv'", ImageView.class);
    target.sureMtv = Utils.findRequiredViewAsType(source, R.id.mtv_bind_phone_sure, "field 'sureMtv'", MyTextView.class);
  }

  @Override
  public void unbind() {
    AcBindPhone target = this.target;
    // A second unbind call fails here, since the first one nulled target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.mobileEt = null;
    target.sendCodeBtn = null;
    target.codeEt = null;
    target.codeClearIv = null;
    target.phoneClearIv = null;
    target.sureMtv = null;
  }
}
