/*
 * Login screen that plays a muted, looping video from the app's assets behind a form for a phone
 * number and an SMS code, plus a WeChat sign-in button. init wires everything together: an
 * optional consent dialog, text watchers that keep the phone and smsCode fields current and switch
 * the clear icons and button styles, the cooldown send-code button, and the submit click that
 * calls toLogin. The WeChat button sends an auth request, and its result arrives as an EventBus
 * event in onEvent, which exchanges the code for a token. A successful login on either path caches
 * the token, opens AcEvaluate or AcHome depending on the assess value, and finishes this activity.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.LoginBean;
import com.example.splan.bean.WxLoginBean;
import com.example.splan.coustom.view.CvCoolDownButton;
import com.example.splan.coustom.view.FixedCursorEditText;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.SoftKeyBoardListener;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.DeviceIdUtil;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.example.splan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 登陆页面
 */
public class AcLogin extends AcUiBase implements View.OnFocusChangeListener, SurfaceHolder.Callback {
    @BindView(R.id.surface_login)
    SurfaceView loginSurface;
    @BindView(R.id.et_login_mobile)
    FixedCursorEditText mobileEt;
    @BindView(R.id.btn_login_send_code)
    CvCoolDownButton sendCodeBtn;
    @BindView(R.id.et_login_code)
    EditText codeEt;
    @BindView(R.id.mtv_login_sure)
    MyTextView sureTv;
    @BindView(R.id.tv_login_user_agreement)
    TextView userAgreementTv;
    @BindView(R.id.tv_login_privacy_policy)
    TextView privacyPolicyTv;
    @BindView(R.id.iv_login_wechat)
    ImageView wechatIv;
    @BindView(R.id.ll_login_notice)
    LinearLayout loginNoticeLl;
    @BindView(R.id.iv_code_clear)
    ImageView codeClearIv;
    @BindView(R.id.iv_phone_clear)
    ImageView phoneClearIv;
    /**
     * Created in surfaceCreated, then released and nulled in either surfaceDestroyed or onDestroy.
     * The null check in both places stops a second release.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    /**
     * Starts as the launch extra, so it is null when no phone was passed. The mobile field's
     * watcher and the submit click overwrite it. The send-code intercept and toLogin read it.
     */
    private String phone = "";
    /**
     * Trimmed text of the code field, written by its watcher and by the submit click, and sent by
     * toLogin.
     */
    private String smsCode = "";
    private DgCheckUpgrade noticeDg;
    /**
     * Decides whether init shows the agreement and policy dialog. It is true only when no phone
     * was passed and the target extra is not restart.
     */
    boolean SHOW_NOTICE_DG = true;
    /**
     * init reads only the phone and target extras, not tag. A non-empty phone pre-fills the mobile
     * field and skips the consent dialog.
     */
    public static void launch(Activity activity, int tag, String phone) {
        if (activity != null) {
            Intent intent = new Intent(activity, AcLogin.class);
            intent.putExtra("tag", tag);
            intent.putExtra("phone", phone);
            activity.startActivity(intent);
        }
    }

    /**
     * Sets the fullscreen and translucent-navigation window flags as a side effect before
     * returning the layout id.
     */
    @Override
    protected int getLayoutId() {
        //全屏并透明导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        // An empty or missing phone counts as a fresh login, so the consent dialog will be shown.
        SHOW_NOTICE_DG = Cnv.emptys(phone);
        // This activity is removed from the application's list before exit(false) runs, so exit no
        // longer sees it. The consent dialog is suppressed in this case.
        if (getIntent().getStringExtra("target") != null && getIntent().getStringExtra("target").equals("restart")) {
            BaseApplication.ins().removeActivity(this);
            BaseApplication.ins().exit(false);
            SHOW_NOTICE_DG = false;
        }
        mobileEt.setHint(" +86");
        // The callback ties the background video to the surface: surfaceCreated builds the player
        // and surfaceDestroyed frees it.
        surfaceHolder = loginSurface.getHolder();
        surfaceHolder.addCallback(this);
        if (SHOW_NOTICE_DG){
            noticeDg = new DgCheckUpgrade(this, 1);
            // The dialog cannot be dismissed by tapping outside it. The left button finishes the
            // activity and the right one only dismisses the dialog, so the user must choose one.
            noticeDg.setCanceledOnTouchOutside(false);
            noticeDg.show();
            noticeDg.setTitle(getString(R.string.login_agreement_and_policy))
                    .setLoginNoticeContent(getString(R.string.login_agreement_and_policy_content))
                    .setLeftBtnText("不同意并退出").setRightBtnText("同意")
                    .setOnNegativeListener(this::finish)
                    .setOnUpgradeListener(() -> {
                        noticeDg.dismiss();
                    });
        }

            // The submit button always starts in the gray, 40%-white look, and the code watcher
            // turns it green once a code is typed. This is styling only: clicks are still handled
            // and validated in the click listener.
            sureTv.setText(getString(R.string.login_or_register));
            sureTv.setDefault_color(getResources().getColor(R.color.white_40))
                    .setSelect_color(getResources().getColor(R.color.white_40))
                    .setSelectBg(R.drawable.view_bg_gray_radius)
                    .setDefaultBg(R.drawable.view_bg_gray_radius);
            // The mobile watcher is attached further down, so setText here does not run it. That
            // is why the send-code button is enabled by hand.
            if (!Cnv.emptys(phone)) {
                mobileEt.setText(phone);
                sendCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
                sendCodeBtn.setEnabled(true);
            }
            // When the cooldown ends, the button is enabled only if the field holds exactly 11
            // characters. For example, 13800138000 enables it and 1380013800 disables it and turns
            // it gray. mobileEt is null once the bindings are cleared, hence the early return.
            sendCodeBtn.setOnTimeEndListener(() -> {
                if (mobileEt == null) {
                    return;
                }
                if (mobileEt.getText().toString().trim().length() == 11) {
                    sendCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
                    sendCodeBtn.setEnabled(true);
                } else {
                    sendCodeBtn.setTextColor(getResources().getColor(R.color.c_999999));
                    sendCodeBtn.setEnabled(false);
                }
            });
            sendCodeBtn.setCooldownListener(new CvCoolDownButton.OnCoolDownClickListener() {
                @Override
                public boolean onIntecpt() {
                    // Returning true blocks both the cooldown and the request. The check uses the
                    // phone field kept by the watcher, so an empty phone or one failing
                    // Utils.checkMobile only shows the format toast.
                    if (Cnv.emptys(phone) || !Utils.checkMobile(phone)) {
                        ToastUtils.showOne(AcLogin.this, getString(R.string.mobile_format_error));
                        return true;
                    }

                    return false;
                }

                @Override
                public void onCooldownClick(CvCoolDownButton button) {
                    // Requests an SMS code of type 3 for phone. On success it shows the server
                    // message and moves focus to the code field.
                    RequestUtils.sendSms(AcLogin.this, 3, phone, new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ToastUtils.showOne(AcLogin.this, response.getMsg());
                            codeEt.setFocusable(true);
                            codeEt.setFocusableInTouchMode(true);
                            codeEt.requestFocus();
                        }

                        @Override
                        public void doOnError(BaseException e) {
                            super.doOnError(e);
                            // Resetting the button on failure means the user can retry without
                            // waiting out the cooldown.
                            sendCodeBtn.reset();
                            ToastUtils.showOne(AcLogin.this, e.getMsg());

                        }
                    });
                }
            });

            // One watcher class serves both fields and tells them apart by reference.
            mobileEt.addTextChangedListener(new LoginTextWatcher(mobileEt));
            codeEt.addTextChangedListener(new LoginTextWatcher(codeEt));
            mobileEt.setOnFocusChangeListener(this);
            codeEt.setOnFocusChangeListener(this);

            sureTv.setMyIbClickListener(view -> {
                // Both fields are re-read at click time, so the values sent are exactly what is on
                // screen. The phone must pass checkMobile and the code must be at least one
                // character; otherwise a toast is shown and no request is made.
                smsCode = codeEt.getText().toString().trim();
                phone = mobileEt.getText().toString().trim();
                if (phone.length() > 0 && Utils.checkMobile(phone)) {
                    if (smsCode.length() < 1) {
                        ToastUtils.showOne(this, getString(R.string.smscode_format_error));
                        return;
                    }
                    toLogin();
                } else {
                    ToastUtils.showOne(this, getString(R.string.mobile_format_error));
                }
            });

            // Moves the notice row with the keyboard so it stays visible. While the keyboard is
            // shown, the row sits 10dp below the submit button; when it is hidden, the row is
            // pinned 30dp above the bottom. The -1 passed with ALIGN_PARENT_BOTTOM is
            // RelativeLayout.TRUE.
            SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.mtv_login_sure);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.topMargin = ScreenUtils.dp2px(10);
                    loginNoticeLl.setLayoutParams(layoutParams);
                }

                @Override
                public void keyBoardHide(int height) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.bottomMargin = ScreenUtils.dp2px(30);
                    loginNoticeLl.setLayoutParams(layoutParams);
                }
            });
            // This is paired with unregister in onDestroy, and it is what lets the WeChat result
            // reach onEvent.
            EventBus.getDefault().register(this);

    }

    @OnClick({R.id.iv_code_clear,R.id.iv_login_wechat,R.id.tv_login_user_agreement,R.id.tv_login_privacy_policy,R.id.iv_phone_clear})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_login_user_agreement:
                // tag 0 opens AcAgreementOrPolicy for the user agreement view and tag 1 for the
                // privacy policy view.
                launch(AcAgreementOrPolicy.class,"tag",0);
                break;
            case R.id.tv_login_privacy_policy:
                launch(AcAgreementOrPolicy.class,"tag",1);
                break;
            case R.id.iv_code_clear:
                codeEt.setText("");
                break;
            case R.id.iv_phone_clear:
                mobileEt.setText("");
                break;
            case R.id.iv_login_wechat:
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
                if (api.isWXAppInstalled()){
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The same random value goes into the request state and into
                    // WXEntryActivity.authState. The scope asks for user info.
                    req.state = WXEntryActivity.authState = UUID.randomUUID().toString();
                    api.sendReq(req);
                }else {
                    // If WeChat is not installed, only a toast is shown and no request is sent.
                    ToastUtils.show(this,getString(R.string.without_wechat_login_notice));
                }
                break;

        }
    }
    @Override
    public void onFocusChange(View view, boolean b) {
        // A clear icon shows only while its field has focus and holds text. Losing focus always
        // hides that field's icon.
        if (!b) {
            if (view == this.mobileEt) {
                phoneClearIv.setVisibility(View.GONE);
            }else if (view == this.codeEt){
                codeClearIv.setVisibility(View.GONE);
            }
        } else {
            if (view == this.mobileEt) {
                if (!Cnv.emptys(mobileEt.getText().toString())){
                    phoneClearIv.setVisibility(View.VISIBLE);
                }
            } else if (view == this.codeEt) {
                if (!Cnv.emptys(codeEt.getText().toString())) {
                    codeClearIv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Non-static inner class, so it can write the activity's phone and smsCode fields and change
     * its views.
     */
    class LoginTextWatcher implements TextWatcher{
        EditText et;

        public LoginTextWatcher(EditText et) {
            this.et = et;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (et == mobileEt) {
                // For the mobile field: updates phone and toggles its clear icon. Send-code is
                // enabled only at exactly 11 characters while getStatus() is false; any other
                // length disables the button and turns it gray.
                phone = mobileEt.getText().toString().trim();
                if (phone.length() > 0) {
                    phoneClearIv.setVisibility(View.VISIBLE);
                }else {
                    phoneClearIv.setVisibility(View.GONE);
                }
                if (phone.length() == 11) {
                    if (!sendCodeBtn.getStatus()) {
                        sendCodeBtn.setEnabled(true);
                        sendCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
                    }
                } else {
                    if (sendCodeBtn.getStatus()) {
                        sendCodeBtn.setTextColor(getResources().getColor(R.color.c_999999));
                    } else {
                        sendCodeBtn.setTextColor(getResources().getColor(R.color.c_999999));
                    }
                    sendCodeBtn.setEnabled(false);
                }
            } else if (et == codeEt) {
                // For the code field: any non-empty code shows the clear icon and turns the submit
                // button white on green, and an empty field returns it to gray.
                smsCode = codeEt.getText().toString().trim();
                if (smsCode.length() > 0) {
                    codeClearIv.setVisibility(View.VISIBLE);
                    sureTv.setDefault_color(getResources().getColor(R.color.white))
                            .setSelect_color(getResources().getColor(R.color.white))
                            .setDefaultBg(R.drawable.view_bg_green_radius)
                            .setSelectBg(R.drawable.view_bg_green_radius);
                } else {
                    codeClearIv.setVisibility(View.GONE);
                    sureTv.setDefault_color(getResources().getColor(R.color.white_40))
                            .setSelect_color(getResources().getColor(R.color.white_40))
                            .setSelectBg(R.drawable.view_bg_gray_radius)
                            .setDefaultBg(R.drawable.view_bg_gray_radius);
                }
            }
        }
    }
    /**
     * Logs in with the current phone and smsCode. On success it caches the device id, and the
     * first time it records agreement acceptance and calls initUm. It then stores the token and
     * routes: assess 0 opens AcEvaluate, and assess 1 reports the JPush registration id and opens
     * AcHome with tag notify_check. The activity finishes for any non-null bean, even when assess
     * is neither 0 nor 1.
     */
    private void toLogin() {
        RequestUtils.toLogin(this, phone, smsCode, new MyObserver<LoginBean>(this, false) {
            @Override
            public void onSuccessData(LoginBean bean) {
                SpCon.app().cacheDid(DeviceIdUtil.getDeviceId(AcLogin.this));
                if (!SpCon.user().getUserAgreement()){
                    SpCon.user().cacheUserAgreement();
                    ((BaseApplication) getApplication()).initUm();
                }
                if (bean != null){
                    SpCon.user().cacheToken(bean.getToken());
                    if (bean.getAssess() == 0) launch(AcEvaluate.class);
                    else if(bean.getAssess()==1){
                        RequestUtils.jpushReport(AcLogin.this, JPushInterface.getRegistrationID(AcLogin.this), new BaseObserver<Object>() {
                        });
                        launch(AcHome.class,"tag","notify_check");
                    }
                    finish();
                }

            }

            @Override
            public void doOnError(BaseException e) {
                // The server message is shown after the base error handling has run.
                super.doOnError(e);
                ToastUtils.showOne(AcLogin.this, e.getMsg());
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Plays login_video.mp4 from assets on the surface. The data source is set from the
        // asset's start offset and length, the player prepares asynchronously, and the prepared
        // listener starts playback. An IOException is only printed, which leaves the surface
        // without video.
        mediaPlayer =new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd("login_video.mp4");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player does not need the descriptor once setDataSource returns, so it is closed
            // right away.
            assetFileDescriptor.close();
            mediaPlayer.setDisplay(this.surfaceHolder);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true); //循环播放
            mediaPlayer.setVolume(0,0);   //不发出声音
            //视频加载监听
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start(); //并播放视频
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released here as well in case surfaceDestroyed has not run. The EventBus
        // unregister pairs with the register at the end of init.
        super.onDestroy();
        loginSurface = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(EventBean bean) {
        if (bean != null) {
            if (bean.getAction().equals("wxlogin")) {
                RequestUtils.wxLogin(AcLogin.this, bean.getCode(),new MyObserver<WxLoginBean>(this,false) {
                    @Override
                    public void onSuccessData(WxLoginBean bean) {
                        if (!SpCon.user().getUserAgreement()){
                            SpCon.user().cacheUserAgreement();
                            ((BaseApplication) getApplication()).initUm();
                        }
                        if (bean.isIs_bind()) {
                            SpCon.user().cacheToken(bean.getToken());
                            if (bean.getAssess()==0) launch(AcEvaluate.class);
                            else if (bean.getAssess()==1) launch(AcHome.class,"tag","notify_check");
                            finish();
                        }else {
                            launch(AcBindPhone.class,"bind_token",bean.getBind_token());
                        }
                    }
                    @Override
                    public void doOnError(BaseException e) {
                        super.doOnError(e);
                        ToastUtils.show(AcLogin.this, "微信登录失败");
                    }
                });
            }
            if (bean.getAction().equals("login_finish")) {
                finish();
            }
        }
    }

}
