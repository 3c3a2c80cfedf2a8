/*
 * Assigns AcNickname's five view fields from the layout by id and sets them to null again in
 * unbind; the one-argument constructor searches from the window's decor view. No listeners are set
 * here, because AcNickname attaches its own in init.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;

public class AcNickname_ViewBinding implements Unbinder {
  private AcNickname target;

  public AcNickname_ViewBinding(AcNickname target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcNickname_ViewBinding(AcNickname target, View source) {
    this.target = target;

    // Each call throws if its id is absent or the view has another type, naming the field in the
    // message.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'titleTv'", TextView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'nicknameEt'", EditText.class);
    target.saveMib = Utils.findRequiredViewAsType(source, R.id.mtv_nickname_save, "field 'saveMib'", MyTextView.class);
    target.nameClearIv = Utils.findRequiredViewAsType(source, R.id.iv_nickname_clear, "field 'nameClearIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    AcNickname target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.titleTv = null;
    target.nicknameEt = null;
    target.saveMib = null;
    target.nameClearIv = null;
  }
}
