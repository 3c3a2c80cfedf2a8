/*
 * Binds AcLogin's annotated view fields from a root view and attaches its click handlers, then
 * reverses both in unbind. Each required lookup throws if the id is absent or the view has the
 * wrong type. The five clickable views forward to onViewClicked through debouncing listeners and
 * are kept in private fields so unbind can detach those listeners later.
 */
package com.example.splan.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.CvCoolDownButton;
import com.example.splan.coustom.view.FixedCursorEditText;
import com.example.splan.coustom.view.MyTextView;

public class AcLogin_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and a null value means the bindings are already cleared.
   */
  private AcLogin target;

  /**
   * These five fields keep the clickable views in the order they are assigned below: user
   * agreement, privacy policy, WeChat, code clear and phone clear.
   */
  private View view7f0804d6;

  private View view7f0804d5;

  private View view7f0801d4;

  private View view7f080195;

  private View view7f0801de;

  public AcLogin_ViewBinding(AcLogin target) {
    // Activity form: binds against the window's decor view, so every view in the inflated layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AcLogin_ViewBinding(final AcLogin target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and the method where there is one, for the error
    // message when a lookup fails.
    target.loginSurface = Utils.findRequiredViewAsType(source, R.id.surface_login, "field 'loginSurface'", SurfaceView.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'mobileEt'", FixedCursorEditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_login_send_code, "field 'sendCodeBtn'", CvCoolDownButton.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'codeEt'", EditText.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.mtv_login_sure, "field 'sureTv'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_user_agreement, "field 'userAgreementTv' and method 'onViewClicked'");
    target.userAgreementTv = Utils.castView(view, R.id.tv_login_user_agreement, "field 'userAgreementTv'", TextView.class);
    view7f0804d6 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_privacy_policy, "field 'privacyPolicyTv' and method 'onViewClicked'");
    target.privacyPolicyTv = Utils.castView(view, R.id.tv_login_privacy_policy, "field 'privacyPolicyTv'", TextView.class);
    view7f0804d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'wechatIv' and method 'onViewClicked'");
    target.wechatIv = Utils.castView(view, R.id.iv_login_wechat, "field 'wechatIv'", ImageView.class);
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginNoticeLl = Utils.findRequiredViewAsType(source, R.id.ll_login_notice, "field 'loginNoticeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_code_clear, "field 'codeClearIv' and method 'onViewClicked'");
    target.codeClearIv = Utils.castView(view, R.id.iv_code_clear, "field 'codeClearIv'", ImageView.class);
    view7f080195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone_clear, "field 'phoneClearIv' and method 'onViewClicked'");
    target.phoneClearIv = Utils.castView(view, R.id.iv_phone_clear, "field 'phoneClearIv'", ImageView.class);
    view7f0801de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcLogin target = this.target;
    // A second call throws because target is already null. After this, every bound field on the
    // activity is nulled and each click listener is removed, so the views stop referencing the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginSurface = null;
    target.mobileEt = null;
    target.sendCodeBtn = null;
    target.codeEt = null;
    target.sureTv = null;
    target.userAgreementTv = null;
    target.privacyPolicyTv = null;
    target.wechatIv = null;
    target.loginNoticeLl = null;
    target.codeClearIv = null;
    target.phoneClearIv = null;

    view7f0804d6.setOnClickListener(null);
    view7f0804d6 = null;
    view7f0804d5.setOnClickListener(null);
    view7f0804d5 = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f080195.setOnClickListener(null);
    view7f080195 = null;
    view7f0801de.setOnClickListener(null);
    view7f0801de = null;
  }
}
