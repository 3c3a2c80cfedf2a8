/*
 * Phone binding screen: it takes the bind_token extra, collects a mobile number and an SMS code,
 * and calls thirdBind. Text watchers keep the phone and smsCode fields in step with the inputs,
 * toggle the clear icons, and enable the send-code button only at 11 characters. The cool-down
 * button checks the number in onIntecpt before sendSms runs. On a successful bind the token is
 * cached, the user is routed to assessment or home by the assess flag, a login_finish event is
 * posted and the activity finishes.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.LoginBean;
import com.example.splan.coustom.view.CvCoolDownButton;
import com.example.splan.coustom.view.FixedCursorEditText;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.network.http.MyObserver;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AcBindPhone extends AcUiBase implements View.OnFocusChangeListener {

    // ---------------------------- 1) field -------------------------------
    @BindView(R.id.et_bind_phone_mobile)
    FixedCursorEditText mobileEt;
    @BindView(R.id.et_bind_phone_code)
    EditText codeEt;
    @BindView(R.id.iv_phone_clear)
    ImageView phoneClearIv;
    @BindView(R.id.iv_code_clear)
    ImageView codeClearIv;
    @BindView(R.id.btn_bind_phone_send_code)
    CvCoolDownButton sendCodeBtn;
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.mtv_bind_phone_sure)  // 登录
    MyTextView sureMtv;

    /**
     * Received in the launching intent, and sent with the phone and code to thirdBind.
     */
    private String bind_token;
    /**
     * Updated by LoginTextWatcher after each edit, and read by the send-code interceptor and the
     * sendSms request.
     */
    private String phone = "";
    private String smsCode = "";

    // ---------------------------- 2) life cycle --------------------------------
    @Override
    protected void init( Bundle savedInstanceState ) {
        bind_token = getIntent().getStringExtra("bind_token");
        mobileEt.requestFocus();  // 保证光标位于 mobileEt

        mobileEt.setOnFocusChangeListener(this);
        codeEt.setOnFocusChangeListener(this);
        mobileEt.addTextChangedListener(new LoginTextWatcher(mobileEt));
        codeEt.addTextChangedListener(new LoginTextWatcher(codeEt));

        // phone starts empty, so on a fresh screen this branch is skipped and the send button
        // keeps its state from the layout.
        if(!Cnv.emptys(phone)){    // 如果不为空
            mobileEt.setText(phone);
            sendCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
            sendCodeBtn.setEnabled(true);
        }
        sendCodeBtn.setWith_bg(true);
        // When the cool-down ends, the button is re-enabled only if the field still holds exactly
        // 11 characters; the null check returns early once mobileEt has been cleared.
        sendCodeBtn.setOnTimeEndListener(() -> {   // set 'OnFinishedTtimerListener'
            if(mobileEt == null){
                return ;
            }
            if (mobileEt.getText().toString().trim().length() == 11) {
                sendCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
                sendCodeBtn.setEnabled(true);
            } else {
                sendCodeBtn.setTextColor(getResources().getColor(R.color.c_cccccc));
                sendCodeBtn.setEnabled(false);
            }
        });
        sendCodeBtn.setCooldownListener(onCoolDownClickListener);
        // The confirm button starts gray, and the code watcher turns it green once the code field
        // has text.
        sureMtv.setDefault_color(getResources().getColor(R.color.white_40))
                .setSelect_color(getResources().getColor(R.color.white_40))
                .setSelectBg(R.drawable.view_bg_gray_radius)
                .setDefaultBg(R.drawable.view_bg_gray_radius);
        sureMtv.setMyIbClickListener(view -> {
            smsCode = codeEt.getText().toString().trim();
            phone = mobileEt.getText().toString().trim();
            // The click validates freshly read values: an empty or malformed number stops with a
            // format toast, then an empty code does; toBind runs only when both checks pass.
            if(phone.length() <=0 || !Utils.checkMobile(phone)){
                ToastUtils.show(this,getString(R.string.mobile_format_error));
                return;
            }
            if(smsCode.length() < 1){
                ToastUtils.show(this,getString(R.string.smscode_format_error));
                return;
            }
            toBind();
        });
        phoneClearIv.setOnClickListener(view -> {
            mobileEt.setText("");
        });
        codeClearIv.setOnClickListener(view -> {
            codeEt.setText("");
        });
        backMib.setMyIbClickListener(view -> {
            finish();
        });

        // After 300 ms the timer toggles the soft keyboard once, then cancels itself so it never
        // fires again.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        },300);
    }

    private void toBind(){
        RequestUtils.thirdBind(this, bind_token, phone, smsCode, new MyObserver<LoginBean>(this,true) {
            @Override
            public void onSuccessData(LoginBean data) {
                super.onSuccessData(data);

                // The agreement is marked accepted on the first successful bind, and only then is
                // initUm called on the application.
                if (!SpCon.user().getUserAgreement()) {
                    SpCon.user().cacheUserAgreement();
                    ((BaseApplication) getApplication()).initUm();
                }

                // A null body leaves the screen open with nothing cached.
                if(data != null){
                    SpCon.user().cacheToken(data.getToken());

                    // assess 0 opens AcEvaluate; assess 1 reports the JPush registration ID and
                    // opens AcHome with tag notify_check; any other value opens neither screen,
                    // but the event is still posted and the activity still finishes.
                    if (data.getAssess() == 0) { // 没有评估直接测评
                        launch(AcEvaluate.class);
                    } else if (data.getAssess() == 1) {
                        RequestUtils.jpushReport(AcBindPhone.this, JPushInterface.getRegistrationID(AcBindPhone.this), new BaseObserver<Object>() {
                        });
                        launch(AcHome.class, "tag", "notify_check");
                    }
                    // Posted on the default EventBus for any subscriber that listens for
                    // login_finish.
                    EventBus.getDefault().post(new EventBean("login_finish"));
                    finish();
                }
            }

            @Override
            public void doOnError(BaseException ex) {
                super.doOnError(ex);
                ToastUtils.show(AcBindPhone.this,ex.getMsg());
            }
        });
    }

    // ---------------------------- 5) listener --------------------------------
    // 发送验证码
    CvCoolDownButton.OnCoolDownClickListener onCoolDownClickListener = new CvCoolDownButton.OnCoolDownClickListener() {
        @Override
        public boolean onIntecpt() {  // 拦截
            // Returning true stops the click before the countdown and the request; this check uses
            // the phone field as the watcher last set it.
            if(Cnv.emptys(phone) || !Utils.checkMobile(phone)){
                ToastUtils.show(AcBindPhone.this, getString(R.string.mobile_format_error));
                return true;
            }
            return false;
        }

        @Override
        public void onCooldownClick(CvCoolDownButton button) {
            RequestUtils.sendSms(AcBindPhone.this, 4, phone, new BaseObserver<Object>() {
                @Override
                public void onSuccess(BaseResponse data) {
                    ToastUtils.show(AcBindPhone.this, data.getMsg());
                    // 获取验证码成功，将焦点定位到验证码输入框
                    codeEt.setFocusable(true);
                    codeEt.setFocusableInTouchMode(true);
                    codeEt.requestFocus();
                }

                @Override
                public void doOnError(BaseException ex) {
                    super.doOnError(ex);
                    sendCodeBtn.reset();
                    ToastUtils.show(AcBindPhone.this, ex.getMsg());
                }
            });
        }
    };

    // 输入框的监听
    class LoginTextWatcher implements TextWatcher {
        /**
         * The field this watcher serves; afterTextChanged compares it by identity to pick its
         * branch.
         */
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
            if(et == mobileEt){
                phone = mobileEt.getText().toString().trim();
                // 没输入内容时，清除按钮不可见
                if(phone.length() >0 ){
                    phoneClearIv.setVisibility(View.VISIBLE);
                }else {
                    phoneClearIv.setVisibility(View.GONE);
                }
                // Eleven characters is the only length that enables the button, and only while
                // getStatus is false; any other length greys the text and disables the button.
                if(phone.length() == 11){
                    if(!sendCodeBtn.getStatus()){
                        sendCodeBtn.setEnabled(true);
                        sendCodeBtn.setTextColor(getResources().getColor(R.color.main_color));
                    }
                }else {
                    if(sendCodeBtn.getStatus()){
                        sendCodeBtn.setTextColor(getResources().getColor(R.color.c_999999));
                    }else {
                        sendCodeBtn.setTextColor(getResources().getColor(R.color.c_999999));
                    }
                    sendCodeBtn.setEnabled(false);
                }
            }else if(et == codeEt){
                // Any non-empty code turns the confirm button white on green, and clearing the
                // field returns it to the gray look.
                smsCode = codeEt.getText().toString().trim();
                if(smsCode.length() >0 ){
                    codeClearIv.setVisibility(View.VISIBLE);
                    sureMtv.setDefault_color(getResources().getColor(R.color.white))
                            .setSelect_color(getResources().getColor(R.color.white))
                            .setDefaultBg(R.drawable.view_bg_green_radius)
                            .setSelectBg(R.drawable.view_bg_green_radius);
                }else {
                    codeClearIv.setVisibility(View.GONE);
                    sureMtv.setDefault_color(getResources().getColor(R.color.white_40))
                            .setSelect_color(getResources().getColor(R.color.white_40))
                            .setSelectBg(R.drawable.view_bg_gray_radius)
                            .setDefaultBg(R.drawable.view_bg_gray_radius);
                }
            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // 获得焦点且有内容时显示清除按钮
        if(b){
            // Gaining focus shows the clear icon only when the field is non-empty, while losing
            // focus always hides it.
            if(view == mobileEt){
                if(!Cnv.emptys(mobileEt.getText().toString())){
                    phoneClearIv.setVisibility(View.VISIBLE);
                }
            }else if(view == codeEt){
                if(!Cnv.emptys(codeEt.getText().toString())){
                    codeClearIv.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if(view == mobileEt){
                phoneClearIv.setVisibility(View.GONE);
            }else if(view == codeEt){
                codeClearIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
