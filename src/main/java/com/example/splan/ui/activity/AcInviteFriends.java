/*
 * Shows an invite page in a WebView: launch passes the URL as the "invite_url" extra, init
 * configures and loads it, and a loading dialog covers the page from window attachment until
 * progress reaches 100 or the activity is destroyed. The hardware back key walks the page history
 * first, while the top-bar back button always closes the screen.
 */
package com.example.splan.ui.activity;

import android.annotation.SuppressLint;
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

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.ui.dialog.DgLoading;

public class AcInviteFriends extends AcUiBase implements View.OnKeyListener {
    @BindView(R.id.mib_top_bar_left)
    MyImageButton mibBack;

    @BindView(R.id.wv_invite_friends)
    WebView wvInvite;

    private DgLoading loading;
    private String url;

    /**
     * A null context means nothing is started.
     */
    public static void launch(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(context, AcInviteFriends.class);
            intent.putExtra("invite_url", url);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loading = new DgLoading(this, R.style.dialog_waiting);
        loading.show();
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    @Override
    protected void init(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("invite_url");

        WebSettings wset = wvInvite.getSettings();
        // JavaScript, DOM storage and the application cache let the page's scripts and stored data
        // work; the cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes in the app's cache
        // directory.
        wset.setJavaScriptEnabled(true);
        wset.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Compatibility mode lets an HTTPS page load some HTTP content; the setting exists only
        // from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wset.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wset.setJavaScriptCanOpenWindowsAutomatically(true);
        wset.setDomStorageEnabled(true);

        wset.setAppCacheMaxSize(8 * 1024 * 1024);

        wset.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        wset.setAllowFileAccess(true);
        wset.setAppCacheEnabled(true);

        wvInvite.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });

        wvInvite.setBackgroundColor(getColor(R.color.c_f5f5f5));
        wvInvite.loadUrl(url);
        wvInvite.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the dialog once the page has fully loaded; onDestroy dismisses it if that
                // never happens.
                if (newProgress == 100) {
                    loading.dismiss();
                }
            }
        });
        wvInvite.setOnKeyListener(this);

        mibBack.setMyIbClickListener(v -> {
            // 点击返回按钮所执行的操作
            finish();
        });
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a BACK key-down with web history is consumed; any other key, or BACK with no
        // history, returns false so the activity's normal back handling closes the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
                if (wvInvite.canGoBack()) {
                    wvInvite.goBack(); //后退
                    return true; //已处理
                }
            }
        }
        return false;
    }
}
