package com.example.splan;

import com.example.splan.coustom.manager.MyActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stand-in backend: a fresh one a class, and
 * each test starts as a fresh process would.
 */
public abstract class BackendTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Statics outlive a test in the shared class loader: screens left open by earlier tests must
     * not answer this one's events, and ButterKnife's click debounce, re-enabled by a post that a
     * finished test's looper may have dropped, must let clicks through.
     */
    @Before
    public void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        MyActivityManager.getInstance().setCurrentActivity(null);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
