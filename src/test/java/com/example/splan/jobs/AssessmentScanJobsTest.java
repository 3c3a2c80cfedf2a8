package com.example.splan.jobs;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.AppConfig;
import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcCapture;
import com.example.splan.ui.activity.AcCommonAction;
import com.example.splan.ui.activity.AcContactUs;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.ui.activity.AcHome;
import com.example.splan.ui.activity.AcLogin;
import com.example.splan.ui.activity.AcRiskEvaluate;
import com.example.splan.ui.activity.AcRiskResult;
import com.example.splan.ui.activity.AcSuiLoginSure;
import com.example.splan.ui.activity.AcUiBase;
import com.example.splan.ui.fragment.FmEvaluateTwo;
import com.example.splan.utils.Cnv;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.YearMonth;
import java.util.HashSet;
import java.util.Set;

/** The fitness assessment, the risk questionnaire and result, the QR scan and the device login it leads to. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentScanJobsTest extends BackendTest {
    /** The QR text a device shows for its login, handed on by the scanner, opens the login confirmation for that device. */
    @Test
    public void scanningADeviceLoginCodeOpensItsConfirmation() throws Exception {
        AppTestSupport.login(server, "13810000013");
        AcCapture capture = Robolectric.buildActivity(AcCapture.class).setup().get();

        capture.handleDecode(qr(deviceQr("device-13", "suilogin")));

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcSuiLoginSure.class.getName(), next.getComponent().getClassName());
        assertEquals("device-13", next.getStringExtra(AppConfig.SCAN_DEVICE));

        capture.handleDecode(qr("https://splan.cn/app?v=2&redirect_uri=suilogin&device=device-13")); // another parameter first
        assertEquals("device-13", shadowOf(app()).getNextStartedActivity().getStringExtra(AppConfig.SCAN_DEVICE));
    }

    /** Rule: the scanner's focus timer runs only while it is shown; each resume starts one, each pause ends it. */
    @Test
    public void theScannersFocusTimerStopsOnPauseAndStartsAgainOnResume() throws Exception {
        ActivityController<AcCapture> c = Robolectric.buildActivity(AcCapture.class).setup();
        Set<Thread> before = timers();
        c.get().surfaceCreated(((SurfaceView) c.get().findViewById(R.id.preview_view)).getHolder());
        Set<Thread> first = timers();
        first.removeAll(before);
        assertEquals(1, first.size());

        c.pause();
        idleUntil(() -> !first.iterator().next().isAlive());
        c.resume();
        Set<Thread> second = timers();
        second.removeAll(before);
        assertEquals(1, second.size());
        c.pause().stop().destroy();
    }

    /** Re-created on page one (after a rotation, say), the assessment still goes on to page two. */
    @Test
    public void theAssessmentGoesOnAfterItsScreenIsRecreated() throws Exception {
        AppTestSupport.login(server, "13810000310");
        ActivityController<AcEvaluate> c = Robolectric.buildActivity(AcEvaluate.class).setup();
        idleUntil(() -> c.get().getCurFragment() != null && c.get().getCurFragment().getView() != null);

        c.recreate();
        AcEvaluate ev = c.get();
        idleUntil(() -> ev.getCurFragment() != null && ev.getCurFragment().getView() != null);
        tap(current(ev, R.id.mib_evaluate_one_sex_man));
        idleFor(600);
        assertTrue(ev.getCurFragment() instanceof FmEvaluateTwo);
    }

    /** Rule: a code that is not the app's is refused with a notice and the scanner closes. */
    @Test
    public void aForeignCodeIsRefused() {
        AcCapture capture = Robolectric.buildActivity(AcCapture.class).setup().get();

        capture.handleDecode(qr("https://example.com/?redirect_uri=suilogin&device=x"));
        idleFor(600);

        assertEquals(capture.getString(R.string.no_support_scan_code),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertTrue(capture.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** From a picked image: a device's action-pack code (with a token) is read from the picture, checked by oauthcheck and opens the action pack. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDeviceCodeReadFromAnImageOpensTheActionPackOnceTheServerAcceptsIt() throws Exception {
        assessed("13810000213");
        RetrofitUtils.getApiServer().postHighRisk(1, "").blockingFirst();
        RetrofitUtils.getApiServer().toSuiLogin("device-213").blockingFirst();
        BitMatrix m = new QRCodeWriter().encode(deviceQr("device-213", "actpack"), BarcodeFormat.QR_CODE, 300, 300);
        Bitmap img = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        File png = new File(app().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            img.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AcCapture capture = Robolectric.buildActivity(AcCapture.class).setup().get();

        shadowOf(capture).callOnActivityResult(10, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);

        assertEquals(AcCommonAction.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Entry: the scan button of the home page opens the scanner, for QR codes only. */
    @Test
    public void theHomePageScanButtonOpensTheScanner() throws Exception {
        assessed("13810000113"); // so that no 9903 answer opens the assessment before the tap
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = AppTestSupport.launchAndPassSplash();
        idleUntil(() -> home.findViewById(R.id.mib_home_page_scan) != null);

        tap(home.findViewById(R.id.mib_home_page_scan));

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcCapture.class.getName(), next.getComponent().getClassName());
        assertFalse(((ZxingConfig) next.getSerializableExtra("zxingConfig")).isDecodeBarCode());
    }

    /** Confirming the scanned device signs it in for the user, so the device can now report a workout for them. */
    @Test
    public void confirmingADeviceLoginSignsTheDeviceIn() throws Exception {
        assessed("13810000014");
        RetrofitUtils.getApiServer().postHighRisk(1, "").blockingFirst();
        AcSuiLoginSure sure = Robolectric.buildActivity(AcSuiLoginSure.class,
                new Intent(app(), AcSuiLoginSure.class).putExtra(AppConfig.SCAN_DEVICE, "device-14")).setup().get();

        tap(sure.findViewById(R.id.mtv_sui_login_sure));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        idleFor(600);

        assertEquals("登录成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        assertTrue(sure.isFinishing());
        assertTrue(post("stub/workout", "device=device-14&mode=2&duration=60").contains("\"code\":200"));
    }

    /** Branches: without the risk questionnaire the login leads to it (9904); after a refusal to the sorry page (9905). */
    @Test
    public void deviceLoginLeadsToTheQuestionnaireFirstAndRefusesAfterARefusal() throws Exception {
        assessed("13810000114");
        assertEquals(AcRiskEvaluate.class.getName(), confirmDeviceLogin().getComponent().getClassName());

        RetrofitUtils.getApiServer().postHighRisk(1, "2").blockingFirst();
        Intent refused = confirmDeviceLogin();
        assertEquals(AcRiskResult.class.getName(), refused.getComponent().getClassName());
        assertEquals(2, refused.getIntExtra("status", 0));
    }

    /** Sex, 下一步 (off until all three are picked), the three pickers (birth day 31 then February: the month's last day; 170 cm, 70 kg: BMI over 24), "无经验", page four and the result post the assessment and open home. */
    @Test
    public void completingTheAssessmentPostsItAndOpensHome() throws Exception {
        AppTestSupport.login(server, "13810000010");
        AcEvaluate ev = Robolectric.buildActivity(AcEvaluate.class).setup().get();
        idleUntil(() -> ev.getCurFragment() != null && ev.getCurFragment().getView() != null);

        tap(current(ev, R.id.mib_evaluate_one_sex_man));
        idleFor(600);
        tap(current(ev, R.id.mtv_evaluate_two_next));
        for (int row : new int[]{R.id.rl_evaluate_two_birth, R.id.rl_evaluate_two_weight, R.id.rl_evaluate_two_height}) {
            current(ev, row).performClick();
            Dialog wheels = ShadowDialog.getLatestDialog();
            if (row == R.id.rl_evaluate_two_birth) {
                tapWheel(wheels.findViewById(R.id.lv_dg_loop_view_three), true); // day 1 -> 31
                tapWheel(wheels.findViewById(R.id.lv_dg_loop_view_two), false); // January -> February
            }
            wheels.findViewById(R.id.tv_dg_loop_view_sure).performClick();
        }
        String birth = ((TextView) current(ev, R.id.tv_evaluate_two_birth)).getText().toString();
        assertEquals(YearMonth.parse(birth.substring(0, 7)).atEndOfMonth().toString(), birth); // a real date
        tap(current(ev, R.id.mtv_evaluate_two_next));
        ((LabelLayout) current(ev, R.id.lable_evaluate_three)).getChildAt(0).performClick();
        idleFor(400);
        tap(current(ev, R.id.mtv_evaluate_four_next));
        tap(current(ev, R.id.mtv_evaluate_result_next));
        idleUntil(ev::isFinishing);

        Intent home = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcHome.class.getName(), home.getComponent().getClassName());
        assertEquals("notify_check", home.getStringExtra("tag"));
        EvaluateBean.SportBean target = RetrofitUtils.getApiServer().getSportSetting().blockingFirst().getData().get(0);
        assertTrue(target.getChild().stream().anyMatch(c -> c.isChecked() && c.getName().equals("减脂")));
    }

    /** Leaving: back on page one, confirmed, returns to the login with the phone filled in and wipes the session. */
    @Test
    public void leavingTheAssessmentFromPageOneReturnsToLoginSignedOut() throws Exception {
        AppTestSupport.login(server, "13810000110");
        AcEvaluate ev = Robolectric.buildActivity(AcEvaluate.class).setup().get();
        idleUntil(() -> ev.getCurFragment() != null && ev.getCurFragment().getView() != null);

        tap(current(ev, R.id.mib_top_bar_left));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_dg_check_upgrade_single_sure));

        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcLogin.class.getName(), login.getComponent().getClassName());
        assertEquals("13810000110", login.getStringExtra("phone"));
        assertTrue(Cnv.emptys(SpCon.user().getToken()));
        assertTrue(ev.isFinishing());
    }

    /** Answering the risk questionnaire (one risk, then "无", then the list page) submits it; the result page shows the server's weight limit. */
    @Test
    public void answeringTheRiskQuestionnaireLeadsToTheResultWithTheWeightLimit() throws Exception {
        AppTestSupport.login(server, "13810000011");
        AcRiskEvaluate risk = Robolectric.buildActivity(AcRiskEvaluate.class).setup().get();
        idleUntil(() -> risk.getCurFragment() != null && risk.getCurFragment().getView() != null);

        tap(current(risk, R.id.mtv_risk_common_next));
        ((LabelLayout) current(risk, R.id.label_risk_common)).getChildAt(1).performClick();
        tap(current(risk, R.id.mtv_risk_common_next));
        ((LabelLayout) current(risk, R.id.label_risk_common)).getChildAt(0).performClick();
        idleFor(600);
        tap(current(risk, R.id.mtv_risk_common_next));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_risk_notice_sure));
        idleUntil(risk::isFinishing);

        Intent result = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcRiskResult.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("status", 0));
        assertEquals("20", result.getStringExtra("user_weight"));
        assertTrue(SpCon.user().getIsHighRiskAssess());
    }

    /** Refusal: ticking a forbidden state in the list page is refused by the server (9905) and leads to the sorry page, also when submitted again after a cancel. */
    @Test
    public void aForbiddenAnswerLeadsToTheSorryPage() throws Exception {
        AppTestSupport.login(server, "13810000111");
        AcRiskEvaluate risk = Robolectric.buildActivity(AcRiskEvaluate.class).setup().get();
        idleUntil(() -> risk.getCurFragment() != null && risk.getCurFragment().getView() != null);

        tap(current(risk, R.id.mtv_risk_common_next));
        for (int page = 1; page <= 2; page++) {
            ((LabelLayout) current(risk, R.id.label_risk_common)).getChildAt(0).performClick();
            idleFor(600);
        }
        RecyclerView list = (RecyclerView) current(risk, R.id.rv_risk_common);
        list.getChildAt(0).findViewById(R.id.cb_item_risk_five).performClick();
        tap(current(risk, R.id.mtv_risk_common_next));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_risk_notice_cancel));
        tap(current(risk, R.id.mtv_risk_common_next));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mtv_risk_notice_sure));
        idleUntil(risk::isFinishing);

        Intent result = shadowOf(app()).getNextStartedActivity();
        assertEquals(AcRiskResult.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("status", 0));
    }

    /** A view of the page (fragment) the screen shows now. */
    private static View current(AcUiBase screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getCurFragment().getView().findViewById(id);
    }

    /** A passed questionnaire shows the weight limit and goes on to the scanner; a refusal goes to contact us. */
    @Test
    public void theRiskResultShowsTheLimitAndLeadsToTheScannerOrToContactUs() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        AcRiskResult passed = Robolectric.buildActivity(AcRiskResult.class, new Intent(app(), AcRiskResult.class)
                .putExtra("status", 1).putExtra("user_weight", "60")).setup().get();
        assertTrue(((TextView) passed.findViewById(R.id.tv_risk_result_title)).getText().toString().contains("您的配重上限为60KG"));
        tap(passed.findViewById(R.id.tv_risk_result_next));
        assertEquals(AcCapture.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(passed.isFinishing());

        AcRiskResult refused = Robolectric.buildActivity(AcRiskResult.class,
                new Intent(app(), AcRiskResult.class).putExtra("status", 2)).setup().get();
        tap(refused.findViewById(R.id.tv_risk_result_next));
        assertEquals(AcContactUs.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signs phone in and posts an assessment for it through the app's Retrofit interface. */
    private static void assessed(String phone) {
        AppTestSupport.login(server, phone);
        RetrofitUtils.getApiServer().postAssess(1, "1990-01-01", "70.0", "170", 1, 0, "", "",
                0, 1, "0", 1, "0").blockingFirst();
    }

    private static Intent confirmDeviceLogin() throws InterruptedException {
        AcSuiLoginSure sure = Robolectric.buildActivity(AcSuiLoginSure.class,
                new Intent(app(), AcSuiLoginSure.class).putExtra(AppConfig.SCAN_DEVICE, "device-114")).setup().get();
        tap(sure.findViewById(R.id.mtv_sui_login_sure));
        idleUntil(sure::isFinishing);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Result qr(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** What the training device's QR code says (the stand-in's POST stub/qrcode). */
    private static String deviceQr(String device, String redirectUri) throws IOException {
        String answer = post("stub/qrcode", "device=" + device + "&redirect_uri=" + redirectUri);
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("qr").getAsString();
    }

    private static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.Config.BASE_PATH + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A finger down and up near the top (up) or the bottom of a wheel: it moves one row that way. */
    private static void tapWheel(View wheel, boolean up) {
        shadowOf(Looper.getMainLooper()).idle(); // lays out the dialog just shown
        float y = up ? 1 : wheel.getHeight() - 1;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live threads of java.util.Timer, which names them Timer-n. */
    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) timers.add(t);
        return timers;
    }

    private static void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
