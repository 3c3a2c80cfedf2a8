/*
 * Fills AcMineInfo's six view fields from the layout and sends clicks on the nickname row and the
 * head picture row to onViewClicked. The clickable views are kept in their own fields. This lets
 * unbind remove the listeners as well as clear the target's fields.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;

public class AcMineInfo_ViewBinding implements Unbinder {
  private AcMineInfo target;

  /**
   * Kept so that unbind can detach the click listeners after the target's own fields have been set
   * to null.
   */
  private View nicknameRlBound;
  private View headIconRlBound;

  public AcMineInfo_ViewBinding(AcMineInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  public AcMineInfo_ViewBinding(final AcMineInfo target, View source) {
    this.target = target;

    View view;
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'titleTv'", TextView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_nickname, "field 'nicknameTv'", TextView.class);
    // Found as a plain View first, so the same object can be cast into the field, remembered for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_mine_info_nickname, "field 'nicknameRl' and method 'onViewClicked'");
    target.nicknameRl = Utils.castView(view, R.id.rl_mine_info_nickname, "field 'nicknameRl'", RelativeLayout.class);
    nicknameRlBound = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // opens only one editor screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headIconIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_info_head_icon, "field 'headIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine_info_head_picture, "field 'headIconRl' and method 'onViewClicked'");
    target.headIconRl = Utils.castView(view, R.id.rl_mine_info_head_picture, "field 'headIconRl'", RelativeLayout.class);
    headIconRlBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcMineInfo target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.titleTv = null;
    target.nicknameTv = null;
    target.nicknameRl = null;
    target.headIconIv = null;
    target.headIconRl = null;

    // Removing the listeners drops their references to the target activity.
    nicknameRlBound.setOnClickListener(null);
    nicknameRlBound = null;
    headIconRlBound.setOnClickListener(null);
    headIconRlBound = null;
  }
}
