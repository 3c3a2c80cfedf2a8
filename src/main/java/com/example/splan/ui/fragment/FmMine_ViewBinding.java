/*
 * Connects FmMine's view fields and its click handler to a view tree. The constructor looks up
 * each required id in the source view and casts it to the field's type. For clickable views it
 * also installs a debouncing listener that forwards the view to onViewClicked, which switches on
 * its id. unbind undoes all of this by nulling the fields and removing every listener it
 * installed. It may be called only once.
 */
package com.example.splan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.swiperefreshlayout.ChildSuperSwipeRefreshLayout;

public class FmMine_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the bindings as cleared.
   */
  private FmMine target;

  /**
   * Kept so that unbind can remove the listeners, whether or not the view also has a field in
   * FmMine.
   */
  private View trendsClick;
  private View inviteClick;
  private View storeClick;
  private View contactClick;
  private View privacyClick;
  private View agreementClick;
  private View sportClick;
  private View headClick;
  private View coachClick;
  private View coachTopClick;
  /**
   * The collect row has no field in FmMine, so this reference is the only way to detach its
   * listener.
   */
  private View myCollectClick;

  public FmMine_ViewBinding(FmMine target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.mineRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_mine, "field 'mineRefresh'", ChildSuperSwipeRefreshLayout.class);
    target.mineNsv = Utils.findRequiredViewAsType(source, R.id.nsv_mine, "field 'mineNsv'", NestedScrollView.class);
    target.mineTopCl = Utils.findRequiredViewAsType(source, R.id.cl_min_top, "field 'mineTopCl'", ConstraintLayout.class);
    target.mineIv = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mineIv'", ImageView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.tv_fm_mine_mobile, "field 'mobileTv'", TextView.class);
    target.roleIv = Utils.findRequiredViewAsType(source, R.id.iv_fm_mine_role, "field 'roleIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_fm_mine_name, "field 'nameTv'", TextView.class);
    target.trendsNumTv = Utils.findRequiredViewAsType(source, R.id.tv_fm_mine_trends_num, "field 'trendsNumTv'", TextView.class);
    // One lookup serves the field, the saved reference and the listener for the same view.
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_my_trends, "field 'trendsRl' and method 'onViewClicked'");
    target.trendsRl = Utils.castView(view, R.id.rl_fm_mine_my_trends, "field 'trendsRl'", RelativeLayout.class);
    trendsClick = view;
    // Repeated fast clicks are dropped before the view reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_invite_friend, "field 'inviteFriendRl' and method 'onViewClicked'");
    target.inviteFriendRl = Utils.castView(view, R.id.rl_fm_mine_invite_friend, "field 'inviteFriendRl'", RelativeLayout.class);
    inviteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_store, "field 'storeRl' and method 'onViewClicked'");
    target.storeRl = Utils.castView(view, R.id.rl_fm_mine_store, "field 'storeRl'", RelativeLayout.class);
    storeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_contact_us, "field 'contactUsRl' and method 'onViewClicked'");
    target.contactUsRl = Utils.castView(view, R.id.rl_fm_mine_contact_us, "field 'contactUsRl'", RelativeLayout.class);
    contactClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_privacy_policy, "field 'privacyPolicyRl' and method 'onViewClicked'");
    target.privacyPolicyRl = Utils.castView(view, R.id.rl_fm_mine_privacy_policy, "field 'privacyPolicyRl'", RelativeLayout.class);
    privacyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_user_agreement, "field 'userAgreementRl' and method 'onViewClicked'");
    target.userAgreementRl = Utils.castView(view, R.id.rl_fm_mine_user_agreement, "field 'userAgreementRl'", RelativeLayout.class);
    agreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_sport_settings, "field 'sportSetRl' and method 'onViewClicked'");
    target.sportSetRl = Utils.castView(view, R.id.rl_fm_mine_sport_settings, "field 'sportSetRl'", RelativeLayout.class);
    sportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_mine_head, "field 'headView' and method 'onViewClicked'");
    // Kept as a plain View, so it needs no cast.
    target.headView = view;
    headClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fm_mine_coach, "field 'coachLl' and method 'onViewClicked'");
    target.coachLl = Utils.castView(view, R.id.ll_fm_mine_coach, "field 'coachLl'", LinearLayout.class);
    coachClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fm_mine_top_coach, "field 'coachTopLl' and method 'onViewClicked'");
    target.coachTopLl = Utils.castView(view, R.id.ll_fm_mine_top_coach, "field 'coachTopLl'", LinearLayout.class);
    coachTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both settings buttons are bound without a listener here; FmMine.init attaches its own click
    // listeners to them.
    target.setMib = Utils.findRequiredViewAsType(source, R.id.mib_mine_set, "field 'setMib'", MyImageButton.class);
    target.setTopMib = Utils.findRequiredViewAsType(source, R.id.mib_mine_top_set, "field 'setTopMib'", MyImageButton.class);
    // Binds only the click method, since FmMine has no field for this id.
    view = Utils.findRequiredView(source, R.id.rl_fm_mine_my_collect, "method 'onViewClicked'");
    myCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FmMine target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so that the guard trips on any later call.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.mineRefresh = null;
    target.mineNsv = null;
    target.mineTopCl = null;
    target.mineIv = null;
    target.mobileTv = null;
    target.roleIv = null;
    target.nameTv = null;
    target.trendsNumTv = null;
    target.trendsRl = null;
    target.inviteFriendRl = null;
    target.storeRl = null;
    target.contactUsRl = null;
    target.privacyPolicyRl = null;
    target.userAgreementRl = null;
    target.sportSetRl = null;
    target.headView = null;
    target.coachLl = null;
    target.coachTopLl = null;
    target.setMib = null;
    target.setTopMib = null;

    // Each saved view loses its listener and is then released, including the collect row that has
    // no field.
    trendsClick.setOnClickListener(null);
    trendsClick = null;
    inviteClick.setOnClickListener(null);
    inviteClick = null;
    storeClick.setOnClickListener(null);
    storeClick = null;
    contactClick.setOnClickListener(null);
    contactClick = null;
    privacyClick.setOnClickListener(null);
    privacyClick = null;
    agreementClick.setOnClickListener(null);
    agreementClick = null;
    sportClick.setOnClickListener(null);
    sportClick = null;
    headClick.setOnClickListener(null);
    headClick = null;
    coachClick.setOnClickListener(null);
    coachClick = null;
    coachTopClick.setOnClickListener(null);
    coachTopClick = null;
    myCollectClick.setOnClickListener(null);
    myCollectClick = null;
  }
}
