/*
 * Waits two seconds, then opens login when no token is stored, or caches the device id and opens
 * home when one is. Either way the splash screen then finishes.
 */
package com.example.splan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.splan.R;
import com.example.splan.dbsp.SpCon;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.DeviceIdUtil;

public class AcSplash extends AcUiBase {

	Intent intent;

	@Override
	protected void init(Bundle savedInstanceState) {
		new Handler().postDelayed(() -> {

			//本地无登陆信息
			if (Cnv.emptys(SpCon.user().getToken())) {
				intent = new Intent(AcSplash.this, AcLogin.class);
				intent.putExtra("tag", 0);
			} else {
				//有登陆信息
				SpCon.app().cacheDid(DeviceIdUtil.getDeviceId(this));
				intent = new Intent(AcSplash.this, AcHome.class);
			}
			startActivity(intent);
			finish();

		}, 2000);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}
}
