package com.example.splan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.splan.R;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.http.RetrofitUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The start: the launcher intent opens AcSplash, which routes on the saved session token. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the launcher activity, lets the splash delay pass and starts what it opens. */
    public static Activity launchAndPassSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(AcSplash.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (answers from the server come on other threads). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void withNoSavedTokenTheLauncherLandsOnLogin() {
        SpCon.user().clearAll();
        assertEquals(AcLogin.class, launchAndPassSplash().getClass());
    }

    @Test
    public void withASavedTokenTheLauncherLandsOnHomeWithItsBottomTabs() throws Exception {
        String phone = "13800000002";
        RetrofitUtils.getApiServer().sendSms(3, phone).blockingFirst();
        SpCon.user().cacheToken(RetrofitUtils.getApiServer()
                .toLogin(phone, server.smsCode(phone, 3)).blockingFirst().getData().getToken());

        Activity home = launchAndPassSplash();
        assertEquals(AcHome.class, home.getClass());
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        idleUntil(() -> tabs.tagSize() == 4);
    }
}
