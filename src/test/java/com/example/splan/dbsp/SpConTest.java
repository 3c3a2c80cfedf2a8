/*
 * Checks the two preference stores behind SpCon: user() holds the cached user, id and session
 * token, and app() holds the device id. Clearing the user store must leave the device id in place.
 * The device id that DeviceIdUtil produces is cached once and then returned unchanged.
 */
package com.example.splan.dbsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.example.splan.bean.User;
import com.example.splan.utils.DeviceIdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference store the start reads: the session token decides between login and home. */
@RunWith(RobolectricTestRunner.class)
public class SpConTest {

    @Test
    public void userStoreKeepsTheSessionUntilClearAllButNotTheDeviceId() {
        User user = new User();
        user.setUser_id(7);
        user.setNickname("runner");
        user.setTrends_num(0);
        SpCon.user().cacheUser(user);
        SpCon.user().cacheToken("t-1");
        SpCon.app().cacheDid("device-1");

        assertEquals("t-1", SpCon.user().getToken());
        assertEquals(7, SpCon.user().getUserId());

        SpCon.user().clearAll();
        // After clearAll the token reads as an empty string and the user id as 0, the same
        // defaults an empty store gives.
        assertEquals("", SpCon.user().getToken());
        assertEquals(0, SpCon.user().getUserId());
        assertEquals("device-1", SpCon.app().getDid());
    }

    @Test
    public void deviceIdIsStoredOnceAndSentAsDid() {
        // A store with nothing cached reports "0" as the device id.
        assertEquals("0", SpCon.app().getDid());
        String did = DeviceIdUtil.getDeviceId(RuntimeEnvironment.getApplication());
        SpCon.app().cacheDid(did);
        assertNotEquals("0", did);
        assertEquals(did, SpCon.app().getDid());
        // Once an id is cached, DeviceIdUtil hands back that same id on later calls.
        assertEquals(did, DeviceIdUtil.getDeviceId(RuntimeEnvironment.getApplication()));
    }
}
