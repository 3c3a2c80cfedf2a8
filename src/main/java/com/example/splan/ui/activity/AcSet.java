/*
 * Runs the settings screen: it shows the app version, the cache size and the WeChat binding state,
 * and handles logout, cache clearing, update checks and WeChat bind or unbind. init fills the
 * cache size, wires the logout dialog, requests the settings data through initNet and registers
 * with EventBus, which onDestroy undoes. The WX_BIND flag comes from the server response and
 * changes after a successful bind or unbind. It decides whether a tap on the binding row unbinds
 * or starts WeChat authorization. Binding finishes later: the code from the authorization reaches
 * onEvent as a "wxlogin" EventBean and is then sent to the server.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.SetUpBean;
import com.example.splan.bean.UpgradeBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.CacheUtils;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.DownloadUtils;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcSet extends AcUiBase {
	@BindView(R.id.mib_top_bar_left)
	MyImageButton backMib;
	@BindView(R.id.tv_top_bar_tag)
	TextView titleTv;
	@BindView(R.id.rl_set_version)
	RelativeLayout versionRl;
	@BindView(R.id.rl_set_clear_cache)
	RelativeLayout clearCacheRl;
	@BindView(R.id.rl_set_wechat_binding)
	RelativeLayout bindingRl;

	@BindView(R.id.tv_set_version_code)
	TextView versionTv;
	@BindView(R.id.tv_set_cache_size)
	TextView cacheSizeTv;
	@BindView(R.id.tv_set_binding_state)
	TextView bindingStateTv;
	@BindView(R.id.iv_set_binding_head)
	ImageView bindingIv;
	@BindView(R.id.view_set_binding)
	View headBgView;

	@BindView(R.id.mtv_set_exit)
	MyTextView exitMib;
	/**
	 * Holds the unbind or upgrade dialog opened most recently. Listeners read this field when they
	 * run, not when they are created, so they act on whatever dialog was assigned last.
	 */
	private DgCheckUpgrade dg;

	/**
	 * False until the setUp response arrives, true after wxLoginBind succeeds and false after
	 * wxUnbind succeeds; WxBindingAction branches on it.
	 */
	boolean WX_BIND;


	@Override
	protected void init(Bundle savedInstanceState) {
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("设置");
		try {
			// Any exception from reading the cache size is only printed, which leaves the text
			// view with its layout text.
			cacheSizeTv.setText(CacheUtils.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		//退出登录
		exitMib.setMyIbClickListener(view -> {
			DgCheckUpgrade dgCheckUpgrade  = new DgCheckUpgrade(this, 228, 0);
			dgCheckUpgrade.show();
			dgCheckUpgrade.setCanceledOnTouchOutside(true);
			dgCheckUpgrade.setTitle(getString(R.string.exit))
					.setContent(getString(R.string.sure_to_exit))
					.setSingleBtnText(getString(R.string.sure));
			dgCheckUpgrade.setOnUpgradeListener(new DgCheckUpgrade.OnUpgradeListener() {
				@Override
				public void onUpgradeListener() {
					dgCheckUpgrade.dismiss();
					// The push registration id is reported without waiting. The empty observer
					// ignores the result, and user data is cleared at once whether the report
					// succeeds or fails.
					String id = JPushInterface.getRegistrationID(AcSet.this);

					RequestUtils.jpushReport(AcSet.this, id, new BaseObserver<Object>() {
					});
					SpCon.user().clearAll();

					// Opens login with target "restart" and closes this screen.
					launch(AcLogin.class, "target", "restart");
					finish();
				}
			});
		});
		initNet();

		backMib.setMyIbClickListener(view -> finish());
		// Needed so onEvent receives the WeChat authorization result.
		EventBus.getDefault().register(this);
	}

	/**
	 * A null bean leaves every view unchanged. The avatar and its background show only when the
	 * account is bound and the image URL is not empty by Cnv.emptys. For example, a bound account
	 * with an empty URL shows "已绑定" but no avatar.
	 */
	private void initNet() {
		RequestUtils.setUp(this, new BaseObserver<SetUpBean>() {
			@Override
			public void onSuccessBean(SetUpBean setUpBean) {
				super.onSuccessBean(setUpBean);
				if (setUpBean != null) {
					String wx_headimg = setUpBean.getWx_headimg();
					WX_BIND = setUpBean.isIs_bind_wx();
					versionTv.setText("V" + setUpBean.getVersion());
					bindingStateTv.setText(WX_BIND ? "已绑定" : "未绑定");
					if (WX_BIND && !Cnv.emptys(wx_headimg)) {
						headBgView.setVisibility(View.VISIBLE);
						bindingIv.setVisibility(View.VISIBLE);
						GlideUtils.loadHeadImage(AcSet.this, wx_headimg, bindingIv);
					} else {
						headBgView.setVisibility(View.GONE);
						bindingIv.setVisibility(View.GONE);
					}
				}
			}
		});
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_set;
	}


	/**
	 * The exit button is not listed here because init gives it its own listener.
	 */
	@OnClick({R.id.mib_top_bar_left, R.id.rl_set_version, R.id.rl_set_clear_cache, R.id.rl_set_wechat_binding})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.rl_set_clear_cache:
				DgCheckUpgrade dgCheckUpgrade = new DgCheckUpgrade(this, 0);
				dgCheckUpgrade.show();
				dgCheckUpgrade.setCanceledOnTouchOutside(true);
				dgCheckUpgrade.setTitle(getString(R.string.clear_cache_validation))
						.setContent(getString(R.string.for_sure_to_clear_cache))
						.setSingleBtnText(getString(R.string.sure));

				dgCheckUpgrade.setOnUpgradeListener(() -> {
					dgCheckUpgrade.dismiss();
					// The size is read again 500 ms after clearing, so the text shows the new
					// total just before the success toast.
					CacheUtils.clearAllCache(this);
					staticPost(500, () -> {
						try {
							cacheSizeTv.setText(CacheUtils.getTotalCacheSize(this));
							ToastUtils.show(this, "清除成功");
						} catch (Exception e) {
							e.printStackTrace();
						}
					});
				});
				break;
			case R.id.rl_set_version:
				//检查更新
				checkUpdate();
				break;
			case R.id.rl_set_wechat_binding:
				WxBindingAction();
				break;
			case R.id.mib_top_bar_left:
				finish();
		}
	}

	/**
	 * When bound, this asks for confirmation and then calls wxUnbind. When unbound, it sends a
	 * WeChat authorization request, and the result arrives later through onEvent.
	 */
	private void WxBindingAction() {
		if (WX_BIND) {
			dg = new DgCheckUpgrade(this, 1);
			dg.show();
			dg.setTitle(getString(R.string.unbind))
					.setContent(getString(R.string.are_you_sure_to_unbind_wx))
					.setLeftBtnText(getResources().getString(R.string.cancel))
					.setRightBtnText(getString(R.string.unbind));

			dg.setOnUpgradeListener(() -> {
				dg.dismiss();
				// On success the flag, the text and the avatar views switch to the unbound state.
				// On error only a failure toast shows, and WX_BIND stays true.
				RequestUtils.wxUnbind(this, new MyObserver<Object>(this, true) {
					@Override
					public void onSuccessData(Object o) {
						super.onSuccessData(o);
						WX_BIND = false;
						bindingStateTv.setText("未绑定");
						bindingIv.setVisibility(View.GONE);
						headBgView.setVisibility(View.GONE);
						ToastUtils.show(AcSet.this, getString(R.string.wx_unbind_success));
					}

					@Override
					public void doOnError(BaseException ex) {
						super.doOnError(ex);
						ToastUtils.show(AcSet.this, getString(R.string.wx_unbind_fail));
					}
				});

			});
		} else {
			IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
			// If WeChat is not installed, no request is sent and only a toast explains why.
			if (api.isWXAppInstalled()) {
				SendAuth.Req req = new SendAuth.Req();
				//应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
				req.scope = "snsapi_userinfo";
				//用于保持请求和回调的状态，授权请求后原样带回给第三方。
				req.state = WXEntryActivity.authState = UUID.randomUUID().toString();
				api.sendReq(req);
			} else {
				ToastUtils.show(this, getString(R.string.without_wechat_login_notice));
			}
		}
	}


	@Subscribe
	public void onEvent(EventBean eventBean) {
		// Only events whose action is "wxlogin" are handled, and the code they carry is exchanged
		// by wxLoginBind.
		if (eventBean != null && eventBean.getAction().equals("wxlogin")) {
			RequestUtils.wxLoginBind(AcSet.this, eventBean.getCode(), new MyObserver<Object>(AcSet.this, true) {
				@Override
				public void onSuccessData(Object o) {
					// The response is typed as Object, so it is serialized and parsed again to
					// read its wx_headimg field.
					JSONObject json = JSONObject.parseObject(JSON.toJSONString(o));
					WX_BIND = true;
					bindingStateTv.setText("已绑定");
					GlideUtils.loadHeadImage(AcSet.this, json.getString("wx_headimg"), bindingIv);
					headBgView.setVisibility(View.VISIBLE);
					bindingIv.setVisibility(View.VISIBLE);
					ToastUtils.show(AcSet.this, "绑定成功");
				}

				@Override
				public void doOnError(BaseException ex) {
					super.doOnError(ex);
					ToastUtils.show(AcSet.this, ex.getMsg());
				}
			});
		}
	}

	/**
	 * A loading dialog covers the request. With no upgrade, its text changes and it closes after
	 * 1000 ms. With an upgrade, it closes at once and an upgrade dialog opens instead.
	 */
	private void checkUpdate() {
		DgLoading loading = new DgLoading(this, true, false, getString(R.string.checking_version));
		loading.show();
		RequestUtils.checkUpgrade(this, new BaseObserver<UpgradeBean>() {
			@Override
			public void onSuccessBean(UpgradeBean upgradeBean) {
				super.onSuccessBean(upgradeBean);
				if (!upgradeBean.isIs_upgrade()) {
					loading.resetContent(400, getString(R.string.this_is_the_latest_version));
					staticPost(1000, () -> {
						loading.dismiss();
					});
				} else {
					loading.dismiss();
					// Type 1 gets a dialog built with 0 that touching outside cannot cancel. Any
					// other type gets one built with 1 that it can. All three button texts are
					// set, so either mode has labels.
					if (upgradeBean.getType() == 1) {
						dg = new DgCheckUpgrade(AcSet.this, 0);
					} else {
						dg = new DgCheckUpgrade(AcSet.this, 1);
					}

					dg.show();
					dg.setCanceledOnTouchOutside(upgradeBean.getType() != 1);
					dg.setTitle(getString(R.string.find_new_version) + upgradeBean.getVersion())
							.setContent(upgradeBean.getIntro())
							.setSingleBtnText(getResources().getString(R.string.update))
							.setLeftBtnText(getResources().getString(R.string.no_update))
							.setRightBtnText(getResources().getString(R.string.update));

					dg.setOnUpgradeListener(new DgCheckUpgrade.OnUpgradeListener() {
						@Override
						public void onUpgradeListener() {
							String url = upgradeBean.getFile();
							// The file name is the text after the last slash, so "a/b/app.apk"
							// gives "app.apk". With no slash, lastIndexOf returns -1 and the whole
							// URL is used.
							String apkName = url.substring(url.lastIndexOf("/") + 1);

							DownloadUtils dt = new DownloadUtils(AcSet.this);
							dt.downloadAPK(url, apkName);
							// For type 1 the dialog stays open with its single button disabled and
							// showing "下载中". Other types close the dialog and leave the download
							// running.
							if (upgradeBean.getType() == 1) {
								dg.setSingleBtnText("下载中");
								dg.getView(R.id.mtv_dg_check_upgrade_single_sure).setEnabled(false);
							} else {
								dg.dismiss();
								ToastUtils.show(AcSet.this, "已在后台下载");
							}
						}
					});
				}

			}

			@Override
			public void doOnError(BaseException ex) {
				super.doOnError(ex);
				ToastUtils.show(AcSet.this, ex.getMsg());
				// The loading dialog is closed on failure too, so it never stays on screen.
				loading.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
