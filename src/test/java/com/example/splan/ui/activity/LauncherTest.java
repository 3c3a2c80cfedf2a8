/*
 * Launches the app from its launcher intent and checks where the splash screen routes. With no
 * token in the user store it goes to login; after a login it goes to home, which has four bottom
 * tabs.
 */
package com.example.splan.ui.activity;

import static com.example.splan.AppTestSupport.idleUntil;
import static com.example.splan.AppTestSupport.launchAndPassSplash;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.R;
import com.example.splan.coustom.view.TabWidgetLayout;
import com.example.splan.dbsp.SpCon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher intent opens AcSplash, which routes on the saved session token. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends BackendTest {
    @Test
    public void withNoSavedTokenTheLauncherLandsOnLogin() {
        // Clearing the store first keeps a token left by an earlier test from routing to home.
        SpCon.user().clearAll();
        assertEquals(AcLogin.class, launchAndPassSplash().getClass());
    }

    @Test
    public void withASavedTokenTheLauncherLandsOnHomeWithItsBottomTabs() throws Exception {
        AppTestSupport.login(server, "13800000002");

        Activity home = launchAndPassSplash();
        assertEquals(AcHome.class, home.getClass());
        TabWidgetLayout tabs = home.findViewById(R.id.tl_home);
        // Waits until the tab bar holds four tags, rather than asserting once.
        idleUntil(() -> tabs.tagSize() == 4);
    }
}
