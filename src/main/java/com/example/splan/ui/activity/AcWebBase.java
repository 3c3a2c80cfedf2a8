/*
 * A base screen that loads a URL, passed in an Intent extra, into a WebView, with a title bar and
 * back button. launch puts the URL under "web_url", and init reads it, configures the WebView and
 * starts loading. A loading dialog is shown when the window is attached and dismissed when
 * progress reaches 100 or the activity is destroyed. The back key walks the page history before
 * leaving the screen, and the setters return this so subclasses can chain them.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.ui.dialog.DgLoading;

/**
 * 描述：web基类
 */
public class AcWebBase extends AcUiBase implements View.OnKeyListener {

    @BindView(R.id.mib_web_comment_back)
    MyImageButton mibBack;
    @BindView(R.id.tv_web_comment_title)
    TextView titleTv;
    @BindView(R.id.wv_web_comment)
    WebView mWebView;
    @BindView(R.id.view_shadow_bottom)
    View viewShadow;
    @BindView(R.id.ll_web_comment_bottom)
    LinearLayout bottomLl;
    @BindView(R.id.iv_web_comment_bottom_back)
    ImageView backIv;
    @BindView(R.id.iv_web_comment_bottom_next)
    ImageView nextIv;

    public DgLoading loading;
    public WebSettings settings;
    public String url;

    /**
     * The URL travels under the "web_url" key that init reads back. A null context starts nothing.
     */
    public static void launch(Context context, String url, Class thisClz) {
        if (context != null) {
            Intent intent = new Intent(context, thisClz);
            intent.putExtra("web_url", url);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_web;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created here rather than in init, so its field stays null until the window is attached.
        loading = new DgLoading(this, R.style.dialog_waiting);
        loading.show();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra is read with the same "web_url" key that launch writes.
        url = getIntent().getStringExtra("web_url");
        settings = mWebView.getSettings();

        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Mixed content mode exists only from Lollipop on, so older devices skip it. Compatibility
        // mode lets a secure page load some insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启 DOM storage API 功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // The app's own cache directory holds the web app cache, and file access is allowed.
        String caheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(caheDirPath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        // Any certificate error cancels that load instead of going on.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时拒绝加载
                handler.cancel();
            }
        });

        mWebView.setBackgroundColor(getResources().getColor(R.color.c_f5f5f5));

        mWebView.loadUrl(url);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a progress of exactly 100 dismisses the dialog; intermediate values are
                // ignored.
                if (newProgress == 100) {
                    loading.dismiss();
                }
            }
        });

        //点击返回键时的监听
        mWebView.setOnKeyListener(this);

        mibBack.setMyIbClickListener(view -> finish());

    }

    /**
     * Forces the title view visible whenever a title is set, and returns this for chaining.
     */
    public AcWebBase setTitle(String title) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        return this;
    }

    public AcWebBase setBackIv(int src, int srcPress) {
        mibBack.setSrc(src, srcPress);
        return this;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent keyEvent) {
        // Only back key-down is consumed, and only when the page has history to go back to.
        // Otherwise it returns false, so the activity handles back as usual.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (key == KeyEvent.KEYCODE_BACK) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog here keeps it from outliving the activity's window.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

}
