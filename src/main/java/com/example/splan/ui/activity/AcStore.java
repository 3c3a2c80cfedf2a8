/*
 * Shows the shop web page in a WebView with a back button, a close button and a loading dialog.
 * launch passes the page address and an animation flag as extras. onCreate applies the matching
 * enter animation, binds the views and calls init, which configures the WebView, loads the address
 * and then has initWeb install the client that routes each navigation. WeChat and Alipay payment
 * links leave the WebView, and other links are reloaded with a Referer header. The loading dialog
 * made in onAttachedToWindow is dismissed when progress reaches 100 or on destroy, and finish
 * plays the exit animation paired with the one chosen at start.
 */
package com.example.splan.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.StatusBarUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 官方商城AcStore
 *
 */
public class AcStore extends AppCompatActivity implements View.OnKeyListener {

    @BindView(R.id.mib_store_web_back)
    MyImageButton mibBack;
    @BindView(R.id.tv_store_web_title)
    TextView titleTv;
    @BindView(R.id.mib_store_web_close)
    MyImageButton mibClose;
    @BindView(R.id.wv_store_web)
    WebView mWebView;

    protected Unbinder unbinder;
    public static final String TAG = "store";
    public String url;

    /**
     * Read from the "anim" extra in onCreate and checked again in finish, so the closing animation
     * matches the opening one: a bottom slide when true, a sideways slide otherwise.
     */
    private boolean ANIM_FROM_BOTTOM = false;

    /**
     * Sent as the Referer header on each ordinary link the WebView follows through initWeb's
     * client.
     */
    private String mReffer = "http://test.shop.example/";


    /**
     * Does nothing when context is null; "web_url" and "anim" are the only extras onCreate and
     * init read.
     */
    public static void launch(Context context, String url, boolean animFromBottom) {
        if (context != null) {
            Intent intent = new Intent(context, AcStore.class);
            intent.putExtra("web_url", url);
            intent.putExtra("anim", animFromBottom);
            context.startActivity(intent);
        }
    }

    public DgLoading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ANIM_FROM_BOTTOM = getIntent().getBooleanExtra("anim", false);
        if (ANIM_FROM_BOTTOM) {
            // Called before super.onCreate so that this transition is used for the start of this
            // activity.
            overridePendingTransition(R.anim.bottom_in_anim, R.anim.no_move_anim);
        } else {
            overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ScreenUtils.setTranslucentBar(this);
        StatusBarUtils.setStatusBarDarkMode(this);
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loading = new DgLoading(this, R.style.dialog_waiting);
        loading.show();
    }

    public WebSettings settings;

    protected void init() {
        url = getIntent().getStringExtra("web_url");
        settings = mWebView.getSettings();
        // 能使WebView使用javascript
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http content on https pages is blocked by default; compatibility
            // mode lets some of it load.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);

        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mWebView.setBackgroundColor(getResources().getColor(R.color.c_f5f5f5));
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    loading.dismiss();
                }
            }
        });

        mWebView.setOnKeyListener(this);

        titleTv.setText("官方商城");
        mibClose.setMyIbClickListener(v -> {
            finish();
        });
        // Only steps back in web history and never closes the activity; closing is left to the
        // close button.
        mibBack.setMyIbClickListener(v -> {
            if (mWebView.canGoBack()) mWebView.goBack();
        });
        initWeb();
    }

    private void initWeb() {
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Resources can still load while the activity is finishing or destroyed, and the
                // visibility update is skipped then.
                if (AcStore.this.isDestroyed() || AcStore.this.isFinishing()) {

                } else {
                    // Shows the back button only while there is a page to go back to.
                    mibBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("RR", "shouldOverrideUrlLoading: ------> " + url);
                // Both WeChat pay forms are handed through ACTION_VIEW to whatever app handles
                // them; if none is installed, the error toast is shown and the WebView stays on
                // its page.
                if (url.startsWith("weixin://wap/pay?")
                        || url.startsWith("http://weixin/wap/pay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(AcStore.this, getString(R.string.store_wxpay_error));
                    }

                } else if (url.contains("alipays:") || url.contains("alipay")) {
                    try {
                        PayTask alipay = new PayTask(AcStore.this);
                        // The Alipay SDK decides whether it can take over this URL; from its
                        // callback, returnUrl is loaded through runOnUiThread rather than
                        // directly.
                        boolean result = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel model) {
                                // 支付结果返回
                                final String returnUrl = model.getReturnUrl();
                                String resultCode = model.getResultCode();
                                if (!TextUtils.isEmpty(returnUrl)) {
                                    AcStore.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.loadUrl(returnUrl);
                                        }
                                    });
                                }
                                if (TextUtils.equals(resultCode, "9000")) {
                                    Looper.prepare();
                                    ToastUtils.show(AcStore.this, "支付成功");
                                    Looper.loop();
                                }
                            }
                        });

                        // False means the SDK did not take the URL, so it is loaded in the WebView
                        // like any other page.
                        if (!result) {
                            // 支付拦截失败 走普通流程
                            view.loadUrl(url);
                        }
                    } catch (Exception e) {
                        ToastUtils.show(AcStore.this, getString(R.string.store_alipay_error));
                        return true;
                    }
                } else {
                    // Each other link is loaded by hand here so that the Referer header can be
                    // attached to the request.
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", mReffer);
                    view.loadUrl(url, extraHeaders);
                }
                // Returning true tells WebView the navigation was handled here, so no branch lets
                // WebView load the URL by itself.
                return true;
            }
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a BACK key press with history left is consumed; otherwise false lets the activity
        // handle the key and close as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // The exit transition is set right after super.finish so that it applies to this close.
        super.finish();
        if (ANIM_FROM_BOTTOM) {
            overridePendingTransition(R.anim.no_move_anim, R.anim.bottom_out_anim);
        } else {
            overridePendingTransition(R.anim.left_in_anim, R.anim.right_out_anim);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(Utils.classRealName(AcStore.class.getSimpleName())); //统计页面

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Utils.classRealName(AcStore.class.getSimpleName())); //统计页面

    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window that is
        // going away.
        if (loading != null && loading.isShowing()) loading.dismiss();
        super.onDestroy();
        if (mWebView != null) {
            // 先移除子视图，再销毁WebView
            mWebView.removeAllViews();
            try {
                // Any failure while destroying the WebView is swallowed so that the unbind below
                // still runs.
                mWebView.destroy();
            } catch (Throwable ex) {

            }
            mWebView = null;
        }
        if (unbinder != null) unbinder.unbind();
    }
}
