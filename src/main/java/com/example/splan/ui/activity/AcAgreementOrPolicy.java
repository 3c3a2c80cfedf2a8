/*
 * Shows either the user agreement or the privacy policy, chosen by the int extra "tag" (0 or 1,
 * default 1). init sets both titles, shows a loading dialog and requests the matching text. On
 * success the HTML string is stored in content, and bindData renders it on a worker thread,
 * fetching each embedded image over HTTP through getImageFromNetwork. The result is then posted to
 * the content TextView and the dialog is dismissed. A scroll listener shows a shadow under the top
 * bar, and shows the small bar title only while the large title is scrolled off screen.
 */
package com.example.splan.ui.activity;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.CommonBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.ScreenUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 协议 & 政策
 */

public class AcAgreementOrPolicy extends AcUiBase {
    @BindView(R.id.sv_agreement_policy)
    ScrollView agreementPolicySc;
    @BindView(R.id.iv_agreement_or_policy)
    ImageView logoIv;
    @BindView(R.id.tv_agreement_policy_title)
    TextView titleTv;
    @BindView(R.id.tv_agreement_policy_content)
    TextView contentTv;
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TagTextView smallTitleTv;
    @BindView(R.id.view_agreement_shadow)
    View shadowView;

    /**
     * Selects which document loads: 0 requests the agreement and 1 the policy; any other value
     * sets no title and sends no request.
     */
    private int tag = 1;  // 0：协议，1：政策
    DgLoading dgLoading;

    @Override
    protected void init(Bundle savedInstanceState) {
        tag = getIntent().getIntExtra("tag", 1);

        // The dialog is shown before either request; it is dismissed on the main thread after
        // rendering, or at once when the response carries no content.
        dgLoading = new DgLoading(this);
        dgLoading.show();
        if (tag == 0) {
            titleTv.setText(getString(R.string.user_agreement));
            smallTitleTv.setText(getString(R.string.user_agreement));
            // The callback writes the content field before calling bindData, whose worker thread
            // then reads it.
            RequestUtils.getAgreement(this, new MyObserver<CommonBean>(this) {
                @Override
                public void onSuccessData(CommonBean data) {
                    // bindData is reached only with non-null content, so a null body dismisses the
                    // loading dialog and leaves the text empty.
                    if (data.getContent() != null) {
                        content = data.getContent();
                        bindData();
                    } else {
                        dgLoading.dismiss();
                    }
                }
            });
        } else if (tag == 1) {
            titleTv.setText(getString(R.string.privacy_policy));
            smallTitleTv.setText(getString(R.string.privacy_policy));
            RequestUtils.getPolicy(this, new MyObserver<CommonBean>(this) {
                @Override
                public void onSuccessData(CommonBean data) {
                    if (data.getContent() != null) {
                        content = data.getContent();
                        bindData();
                    } else {
                        dgLoading.dismiss();
                    }
                }
            });
        }
        backMib.setMyIbClickListener(v -> finish());

        // One Rect is created here and reused on every scroll event, so getGlobalVisibleRect does
        // not allocate per callback.
        Rect rect = new Rect();
        agreementPolicySc.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the very top (scrollY 0) hides the shadow; any other offset shows it, and
                // the visibility checks avoid setting the same state again.
                if (scrollY == 0) {
                    if (shadowView.getVisibility() == View.VISIBLE) {
                        shadowView.setVisibility(View.GONE);
                    }
                } else {
                    if (shadowView.getVisibility() == View.GONE) {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }

                // getGlobalVisibleRect returns false once no part of the large title is on screen,
                // so the small top-bar title appears only after the large one has scrolled fully
                // out.
                if (titleTv.getGlobalVisibleRect(rect)) {
                    smallTitleTv.setVisibility(View.GONE);
                } else {
                    smallTitleTv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * HTML body of the last successful response; it is set on the main thread before bindData
     * starts the worker that reads it.
     */
    private String content;
    /**
     * Scratch slot for the image getter; each image callback overwrites it before returning it.
     */
    private Drawable drawable;
    /**
     * 绑定数据
     */
    private void bindData() {
        //渲染html需要在子线程中进行，不然会阻塞主线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Html.fromHtml calls this getter synchronously for each img tag, so every image
                // downloads in turn on this worker thread before fromHtml returns.
                final Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        drawable = getImageFromNetwork(source);
                        if (drawable != null) {
                            //设置图片宽、高按比例缩放
                            float w = drawable.getIntrinsicWidth();
                            float h = drawable.getIntrinsicHeight();
                            int sw = ScreenUtils.getScreenWidth(AcAgreementOrPolicy.this);
                            // The target width is the screen width minus 50dp, and the height
                            // keeps the aspect ratio. Example: a 400x200 image on a 1080px screen
                            // where 50dp is 150px gets bounds 930 wide and 200 * (930 / 400) = 465
                            // high.
                            sw = sw - ScreenUtils.dp2px(50);   //图片宽度为屏幕宽度减去 50dp
                            drawable.setBounds(0, 0, sw, (int) (drawable.getIntrinsicHeight() * (sw / w)));
                        } else if (drawable == null) {
                            // A failed download yields null here, and the rest of the HTML is
                            // still converted.
                            return null;
                        }
                        return drawable;
                    }
                };
                // No TagHandler is passed, so tags that Html does not support are ignored.
                Spanned sp = Html.fromHtml(content, imgGetter, null);
                // Views may only be touched on the main thread, so the finished Spanned is handed
                // back through post.
                contentTv.post(new Runnable() {
                    @Override
                    public void run() {
                        contentTv.setText(sp);
                        contentTv.setClickable(true);
                        contentTv.setMovementMethod(LinkMovementMethod.getInstance());  //设置之后才可以点击超链接，不然不可以点
                        // The dialog is dismissed only after the text is set, so it covers the
                        // whole render, including the image downloads.
                        dgLoading.dismiss();
                        // The logo is revealed only once the content is shown.
                        logoIv.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * 从网络中获取图片的Drawable对象
     */
    public Drawable getImageFromNetwork(String imageUrl) {
        // Any failure in URL parsing, connecting or decoding is caught and printed, and the method
        // then returns null; the stream and connection are closed in finally either way.
        Drawable drawable = null;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = connection.getInputStream();
            // createFromStream decodes the response body into a Drawable, and it returns null for
            // data it cannot decode.
            drawable = Drawable.createFromStream(inputStream, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return drawable;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_or_policy;
    }
}
