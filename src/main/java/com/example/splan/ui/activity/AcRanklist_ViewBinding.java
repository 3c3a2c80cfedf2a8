/*
 * Binds the leaderboard's back button and tab bar into an AcRanklist and clears them through
 * ButterKnife. The constructor fills both fields from a source view, and unbind nulls them and
 * forgets the target, so a second unbind throws.
 */
package com.example.splan.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.RankListTabLayout;

public class AcRanklist_ViewBinding implements Unbinder {
  private AcRanklist target;

  @UiThread
  public AcRanklist_ViewBinding(AcRanklist target) {
    // The decor view makes the lookup cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcRanklist_ViewBinding(AcRanklist target, View source) {
    this.target = target;

    // The back button uses its own id here, not the shared top-bar id used by the other screens.
    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_rank_list_back, "field 'backMib'", MyImageButton.class);
    target.rankListTabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'rankListTabLayout'", RankListTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcRanklist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.rankListTabLayout = null;
  }
}
