/*
 * Drives the account screens end to end under Robolectric against the backend that BackendTest
 * provides as `server`. It covers the consent dialog on a first login, the documents it links, SMS
 * and WeChat login, and the rules that send a user with a taken-over or unknown token back to
 * login. It also covers logging out and binding WeChat in settings. The helpers act from the
 * user's side: agreedLogin passes the splash with no session and agrees, weChatLogin fakes an
 * installed WeChat and answers with the state the app sent, and nextStarted idles the main looper
 * until a server answer has started the next activity.
 */
package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.launchAndPassSplash;
import static com.example.splan.AppTestSupport.startNext;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.application.receiver.LoginOutReceiver;
import com.example.splan.bean.SetUpBean;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcAgreementOrPolicy;
import com.example.splan.ui.activity.AcBindPhone;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.ui.activity.AcHome;
import com.example.splan.ui.activity.AcLogin;
import com.example.splan.ui.activity.AcSet;
import com.example.splan.ui.activity.AcSportSet;
import com.example.splan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs: consent, documents, SMS and WeChat login, session rules, logout, WeChat binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTest {
    /** AcLogin as the launcher reaches it with no saved session, and its consent dialog. */
    private static Activity loginWithConsent() {
        // With no token saved, the launcher route ends at AcLogin, which then shows the consent
        // dialog.
        SpCon.user().clearAll();
        return launchAndPassSplash();
    }

    /** The login screen with the consent dialog agreed to. */
    private static Activity agreedLogin() {
        Activity login = loginWithConsent();
        // The sure button is the agree button of the consent dialog; cancel finishes login
        // instead.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_sure));
        return login;
    }

    /** WeChat's signing certificate, which the WeChat SDK checks before it counts WeChat as installed. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** WeChat installed on the phone, so that the app's WeChat button sends its authorisation request. */
    private static void weChatInstalled() {
        // A package with WeChat's package name and this signature is what the SDK accepts as
        // installed; without it, the settings button only shows "您还没有安装微信".
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[] {new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The authorisation request the app sent WeChat last, read back from the intent that carried it. */
    private static SendAuth.Req sentRequest() {
        // getNextStartedActivity consumes the intent, so each call reads one request; rebuilding
        // SendAuth.Req from its extras recovers the state the app generated.
        return new SendAuth.Req(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
    }

    /** What WeChat hands WXEntryActivity when the user authorises the request: an auth code and the request's state. */
    private static void weChatAuthorises(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        // WXEntryActivity is built and its onResp is called directly, the way WeChat returns the
        // result to the app.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    /** The login screen's WeChat button, answered by WeChat with this code. */
    private static void weChatLogin(Activity login, String code) {
        weChatInstalled();
        login.findViewById(R.id.iv_login_wechat).performClick();
        // The state is echoed back unchanged; the settings test shows that an answer carrying any
        // other state binds nothing.
        weChatAuthorises(code, sentRequest().state);
    }

    /** The next activity the app starts, once a server answer has made it start one. */
    private static Intent nextStarted() throws InterruptedException {
        // The start only happens after an HTTP answer, so the main looper is polled; peek leaves
        // the intent queued and get then consumes it, so the next call sees the following start.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Settings (FmMine opens it with a plain intent) for a signed-in user, once its user/setup answer is shown. */
    private static Activity settings(String phone) throws InterruptedException {
        // Signs the phone in on the server and stores the session before AcSet asks for its
        // user/setup data.
        AppTestSupport.login(server, phone);
        Activity set = Robolectric.buildActivity(AcSet.class).setup().get();
        TextView state = set.findViewById(R.id.tv_set_binding_state);
        // The binding state is empty until the setup answer is shown, so non-empty text marks that
        // the screen has loaded.
        idleUntil(() -> state.getText().length() > 0);
        return set;
    }

    private static String bindingState(Activity set) {
        return ((TextView) set.findViewById(R.id.tv_set_binding_state)).getText().toString();
    }

    /** Types the phone, asks for a code, types code (the one sent when null, else one unlike it) and confirms. */
    private static void smsLogin(Activity login, String phone, String code) throws InterruptedException {
        ((EditText) login.findViewById(R.id.et_login_mobile)).setText(phone);
        login.findViewById(R.id.btn_login_send_code).performClick();
        // Polls with the same arguments that are used to read the code, until the server has
        // recorded one for this phone.
        idleUntil(() -> server.smsCode(phone, 3) != null);
        String sent = server.smsCode(phone, 3);
        ((EditText) login.findViewById(R.id.et_login_code)).setText(code == null ? sent : sent.equals(code) ? "111111" : code);
        tap(login.findViewById(R.id.mtv_login_sure));
    }

    private static String toast() {
        // Toasts use a custom view with tv_toast. Returning "" when none has shown yet lets
        // idleUntil poll this with equals.
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    // ---------------------------------------------------------------- consent and documents

    @Test
    public void agreeingToTheConsentDialogClosesItAndKeepsLoginOpen() {
        Activity login = loginWithConsent();
        Dialog dg = ShadowDialog.getLatestDialog();
        assertTrue(dg.isShowing());
        // The title identifies this as the consent dialog, which uses the same layout as the other
        // check dialogs.
        assertEquals("用户协议和隐私政策", ((TextView) dg.findViewById(R.id.tv_dg_check_upgrade_title)).getText().toString());
        tap(dg.findViewById(R.id.mtv_dg_check_upgrade_sure));
        assertFalse(dg.isShowing());
        // Agreeing must only dismiss the dialog; the login screen underneath stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void refusingTheConsentDialogFinishesLogin() {
        Activity login = loginWithConsent();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_cancel));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aLoginOpenedWithAPhoneNumberAsksNoConsentAndOffersTheNumber() {
        // Opened with a phone extra, login skips consent and fills in the number, so the send-code
        // button is already enabled.
        Activity login = Robolectric.buildActivity(AcLogin.class,
                new Intent(RuntimeEnvironment.getApplication(), AcLogin.class).putExtra("phone", "13900000012")).setup().get();
        // Null, not merely dismissed: no dialog at all has been shown in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("13900000012", ((EditText) login.findViewById(R.id.et_login_mobile)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_login_send_code).isEnabled());
    }

    @Test
    public void thePolicyLinkInTheConsentTextOpensThePolicyFromTheServer() throws Exception {
        loginWithConsent();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dg_check_upgrade_content);
        // The consent text carries clickable spans; the second one opens the privacy policy, as
        // the title checked below confirms.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[1].onClick(content);
        Activity doc = startNext();
        assertEquals(AcAgreementOrPolicy.class, doc.getClass());
        TextView text = doc.findViewById(R.id.tv_agreement_policy_content);
        // The document text arrives from the server after the screen opens, so its content is
        // polled for.
        idleUntil(() -> text.getText().toString().contains("我们只收集提供服务所需的手机号"));
        assertEquals("隐私政策", ((TextView) doc.findViewById(R.id.tv_agreement_policy_title)).getText().toString());
    }

    // ---------------------------------------------------------------- logging in

    @Test
    public void smsLoginOnTheLoginScreenKeepsTheTokenAndOpensTheAssessment() throws Exception {
        String phone = "13900000004";
        Activity login = agreedLogin();
        smsLogin(login, phone, null);

        // A new user with no assessment goes from SMS login to AcEvaluate, and login finishes
        // behind it.
        assertEquals(AcEvaluate.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SpCon.user().getUserAgreement());
        // A real API call with the saved token must return the same phone, proving the stored
        // session is valid.
        assertEquals(phone, RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getData().getPhone());
    }

    @Test
    public void anAssessedUserIsTakenHomeToTheNotificationCheck() throws Exception {
        String phone = "13900000024";
        AppTestSupport.login(server, phone);
        // Posting an assessment first makes the later login see an assessed user; a 200 code
        // confirms the post was accepted.
        assertEquals(200, RetrofitUtils.getApiServer().postAssess(1, "1990", "70", "175", 1, 1, "1", "1", 1, 0, "", 0, "")
                .blockingFirst().getCode());
        // Clearing the session lets the launcher reach the login screen again for the same phone.
        SpCon.user().clearAll();
        smsLogin(agreedLogin(), phone, null);

        Intent next = nextStarted();
        assertEquals(AcHome.class.getName(), next.getComponent().getClassName());
        assertEquals("notify_check", next.getStringExtra("tag"));
    }

    @Test
    public void aWrongSmsCodeIsReportedAndLoginStaysOpen() throws Exception {
        String phone = "13900000014";
        Activity login = agreedLogin();
        smsLogin(login, phone, "000000");

        // A wrong code must show the server's error in a toast, keep login open and leave no token
        // saved.
        idleUntil(() -> toast().equals("验证码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", SpCon.user().getToken());
    }

    @Test
    public void aWeChatCodeForANewIdentityTakesLoginToPhoneBinding() throws Exception {
        Activity login = agreedLogin();
        // An auth code never bound to an account makes the server return a bind token. Login stays
        // open underneath AcBindPhone.
        weChatLogin(login, "wx-new-identity");
        Intent next = nextStarted();
        assertEquals(AcBindPhone.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getStringExtra("bind_token").isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWeChatIdentityAlreadyBoundSignsStraightIn() throws Exception {
        AppTestSupport.login(server, "13900000015");
        // Binds "wx-bound" to the signed-in account, then drops the local session, so the WeChat
        // login below must sign in as that phone.
        RetrofitUtils.getApiServer().wxLoginBind("wx-bound").blockingFirst();
        SpCon.user().clearAll();
        Activity login = agreedLogin();
        weChatLogin(login, "wx-bound");

        assertEquals(AcEvaluate.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("13900000015", RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getData().getPhone());
    }

    @Test
    public void bindingAPhoneToAFirstWeChatLoginSignsInAndClosesLogin() throws Exception {
        String phone = "13900000006";
        Activity login = agreedLogin();
        weChatLogin(login, "wx-first-login");
        // AcBindPhone is built from the exact intent login started, so it carries the bind_token.
        Activity bind = Robolectric.buildActivity(AcBindPhone.class, nextStarted()).setup().get();
        ((EditText) bind.findViewById(R.id.et_bind_phone_mobile)).setText(phone);
        bind.findViewById(R.id.btn_bind_phone_send_code).performClick();
        idleUntil(() -> server.smsCode(phone, 4) != null);
        ((EditText) bind.findViewById(R.id.et_bind_phone_code)).setText(server.smsCode(phone, 4));
        tap(bind.findViewById(R.id.mtv_bind_phone_sure));

        assertEquals(AcEvaluate.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(bind.isFinishing());
        assertTrue(login.isFinishing());
        // After the phone is bound, the account reports WeChat as bound, since the first login's
        // WeChat identity is attached to it.
        assertTrue(RetrofitUtils.getApiServer().getSetUp().blockingFirst().getData().isIs_bind_wx());
    }

    // ---------------------------------------------------------------- session rules

    @Test
    public void aSessionTakenOverElsewhereEndsInTheLogoutNoticeThenARestartedLogin() throws Exception {
        String phone = "13900000007";
        for (int round = 1; round <= 2; round++) { // signed in again, the same screen gets the notice again
            Activity set = settings(phone);
            // The system makes a manifest receiver anew for each broadcast; Robolectric made this one
            // when the application started, before any screen was in front.
            Application app = RuntimeEnvironment.getApplication();
            // Unregistering the startup receiver first leaves exactly one LoginOutReceiver
            // listening for ACTION_LOGIN_OUT.
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                if (w.getBroadcastReceiver() instanceof LoginOutReceiver) app.unregisterReceiver(w.getBroadcastReceiver());
            }
            app.registerReceiver(new LoginOutReceiver(), new IntentFilter(BaseApplication.ACTION_LOGIN_OUT), Context.RECEIVER_NOT_EXPORTED);
            // This device keeps its old token while a second login issues a new one. Restoring the
            // old token locally makes the next request present a session that was taken over.
            String mine = SpCon.user().getToken();
            AppTestSupport.login(server, phone); // another device signs in
            SpCon.user().cacheToken(mine);

            // Any authenticated request works; setUp's answer for the taken-over token is what
            // makes the app broadcast the logout.
            RequestUtils.setUp(set, new BaseObserver<SetUpBean>() {
            });
            idleUntil(() -> { // the notice shows 500 ms after the broadcast
                // Each poll advances the main looper clock by 100 ms, so the delayed notice gets
                // posted within a few polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            });
            Dialog dg = ShadowDialog.getLatestDialog();
            assertEquals("设备登出提醒", ((TextView) dg.findViewById(R.id.tv_dg_check_upgrade_title)).getText().toString());
            assertEquals("您的账号已在其他设备登录", ((TextView) dg.findViewById(R.id.tv_dg_check_upgrade_content)).getText().toString());
            tap(dg.findViewById(R.id.mtv_dg_check_upgrade_single_sure));

            Intent next = nextStarted();
            assertEquals(AcLogin.class.getName(), next.getComponent().getClassName());
            // The logout opens login with target "restart", and the token is already cleared by
            // then.
            assertEquals("restart", next.getStringExtra("target"));
            assertEquals("", SpCon.user().getToken());
        }
    }

    @Test
    public void anUnknownTokenIsClearedAndLoginOpens() throws Exception {
        // A token the server doesn't know makes AcSet's first request fail, which clears the token
        // and opens login with int tag 0. The default of -1 shows that the extra is really
        // present.
        SpCon.user().cacheToken("no-such-token");
        Robolectric.buildActivity(AcSet.class).setup();
        Intent next = nextStarted();
        assertEquals(AcLogin.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tag", -1));
        assertEquals("", SpCon.user().getToken());
    }

    @Test
    public void aScreenThatNeedsTheAssessmentOpensItFirst() throws Exception {
        AppTestSupport.login(server, "13900000017");
        // A user who is signed in but not yet assessed is redirected from AcSportSet straight to
        // AcEvaluate.
        Robolectric.buildActivity(AcSportSet.class).setup();
        assertEquals(AcEvaluate.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- settings

    @Test
    public void loggingOutInSettingsClearsTheSessionAndRestartsLogin() throws Exception {
        Activity set = settings("13900000008");
        tap(set.findViewById(R.id.mtv_set_exit));
        // Logout asks for confirmation in a single-button dialog, and only that confirmation ends
        // the session.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_single_sure));

        Intent next = nextStarted();
        assertEquals(AcLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("restart", next.getStringExtra("target"));
        assertTrue(set.isFinishing());
        assertEquals("", SpCon.user().getToken());
        Robolectric.buildActivity(AcLogin.class, next).setup(); // a restart asks no consent again
        // The latest dialog is still the dismissed logout confirmation, because the restarted
        // login shows none; hence the check is isShowing rather than null.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindingThenUnbindingWeChatInSettings() throws Exception {
        Activity set = settings("13900000009");
        assertEquals("未绑定", bindingState(set));
        set.findViewById(R.id.rl_set_wechat_binding).performClick();
        assertEquals("您还没有安装微信", toast());
        weChatInstalled();
        // Lets the main looper run the work queued by the first click before the button is clicked
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.rl_set_wechat_binding).performClick();
        String state = sentRequest().state;
        weChatAuthorises("wx-settings", "forged-" + state); // an answer to no request of the app's binds nothing
        shadowOf(Looper.getMainLooper()).idle();
        // The forged state left the binding unchanged.
        assertEquals("未绑定", bindingState(set));
        weChatAuthorises("wx-settings", state);
        idleUntil(() -> bindingState(set).equals("已绑定"));
        assertTrue(RetrofitUtils.getApiServer().getSetUp().blockingFirst().getData().isIs_bind_wx());

        // Clicking while WeChat is bound offers to unbind through a confirmation dialog, and
        // confirming it makes the server report WeChat as unbound.
        set.findViewById(R.id.rl_set_wechat_binding).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_sure));
        idleUntil(() -> bindingState(set).equals("未绑定"));
        assertFalse(RetrofitUtils.getApiServer().getSetUp().blockingFirst().getData().isIs_bind_wx());
    }
}
