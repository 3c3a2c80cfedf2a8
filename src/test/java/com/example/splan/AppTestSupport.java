package com.example.splan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.splan.dbsp.SpCon;
import com.example.splan.network.http.RetrofitUtils;
import com.example.splan.ui.activity.AcSplash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in backend, a signed-in user, and the app's start. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in backend where AppConfig.Config.BASE_PATH points. */
    public static StubServer startServer() throws IOException {
        return StubServer.start(URI.create(AppConfig.Config.BASE_PATH).getPort());
    }

    /** Signs phone in with its SMS code through the app's Retrofit interface and keeps the token. */
    public static String login(StubServer server, String phone) {
        RetrofitUtils.getApiServer().sendSms(3, phone).blockingFirst();
        String token = RetrofitUtils.getApiServer().toLogin(phone, server.smsCode(phone, 3))
                .blockingFirst().getData().getToken();
        SpCon.user().cacheToken(token);
        return token;
    }

    /** Starts the launcher activity, lets the splash delay pass and starts what it opens. */
    public static Activity launchAndPassSplash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(AcSplash.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return startNext();
    }

    /** Creates and shows the activity the app started last. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger down and up on the view (the app's own buttons act on the touch, not a click). */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server answers come on other threads); the
     * app's clock moves on with the time waited, so its delayed posts run too.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }
}
