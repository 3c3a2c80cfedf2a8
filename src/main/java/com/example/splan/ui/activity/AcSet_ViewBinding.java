/*
 * Connects AcSet's annotated fields to views found in the activity's layout, and sends clicks on
 * the back button and on the version, cache and binding rows to AcSet.onViewClick. The
 * one-argument constructor binds against the window's decor view, and the two-argument one does
 * the work. Utils.findRequiredView is given a description of each field and method for the view it
 * looks up. The four clickable views are kept in fields so unbind can detach their listeners.
 * unbind also nulls every view field on the target and may succeed only once.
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
import com.example.splan.coustom.view.MyTextView;

public class AcSet_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, and a null value marks the bindings as already cleared.
	 */
	private AcSet target;

	/**
	 * Each of these four fields keeps one clickable view only so that unbind can remove its
	 * listener.
	 */
	private View view7f08029a;

	private View view7f080364;

	private View view7f080363;

	private View view7f080365;

	public AcSet_ViewBinding(AcSet target) {
		// Searches the whole window through its decor view.
		this(target, target.getWindow().getDecorView());
	}

	public AcSet_ViewBinding(final AcSet target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.mib_top_bar_left, "field 'backMib' and method 'onViewClick'");
		target.backMib = Utils.castView(view, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
		view7f08029a = view;
		// DebouncingOnClickListener drops rapid repeat taps, then passes the tapped view to
		// onViewClick, whose id picks the switch case.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'titleTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_set_version, "field 'versionRl' and method 'onViewClick'");
		target.versionRl = Utils.castView(view, R.id.rl_set_version, "field 'versionRl'", RelativeLayout.class);
		view7f080364 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_set_clear_cache, "field 'clearCacheRl' and method 'onViewClick'");
		target.clearCacheRl = Utils.castView(view, R.id.rl_set_clear_cache, "field 'clearCacheRl'", RelativeLayout.class);
		view7f080363 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_set_wechat_binding, "field 'bindingRl' and method 'onViewClick'");
		target.bindingRl = Utils.castView(view, R.id.rl_set_wechat_binding, "field 'bindingRl'", RelativeLayout.class);
		view7f080365 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_set_version_code, "field 'versionTv'", TextView.class);
		target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_set_cache_size, "field 'cacheSizeTv'", TextView.class);
		target.bindingStateTv = Utils.findRequiredViewAsType(source, R.id.tv_set_binding_state, "field 'bindingStateTv'", TextView.class);
		target.bindingIv = Utils.findRequiredViewAsType(source, R.id.iv_set_binding_head, "field 'bindingIv'", ImageView.class);
		// headBgView is declared as a plain View, so no cast type is given.
		target.headBgView = Utils.findRequiredView(source, R.id.view_set_binding, "field 'headBgView'");
		target.exitMib = Utils.findRequiredViewAsType(source, R.id.mtv_set_exit, "field 'exitMib'", MyTextView.class);
	}

	@Override
	public void unbind() {
		AcSet target = this.target;
		// A second call throws instead of passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.backMib = null;
		target.titleTv = null;
		target.versionRl = null;
		target.clearCacheRl = null;
		target.bindingRl = null;
		target.versionTv = null;
		target.cacheSizeTv = null;
		target.bindingStateTv = null;
		target.bindingIv = null;
		target.headBgView = null;
		target.exitMib = null;

		// Removing the listeners drops their references back to the activity.
		view7f08029a.setOnClickListener(null);
		view7f08029a = null;
		view7f080364.setOnClickListener(null);
		view7f080364 = null;
		view7f080363.setOnClickListener(null);
		view7f080363 = null;
		view7f080365.setOnClickListener(null);
		view7f080365 = null;
	}
}
