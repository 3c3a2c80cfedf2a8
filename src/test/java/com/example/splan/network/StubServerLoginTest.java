/*
 * Checks SMS login through the app's Retrofit API against the server from BackendTest. A wrong
 * code is refused, and the right one yields a token that getUserInfo accepts. A second login makes
 * that token fail, and an empty store gets yet another answer.
 */
package com.example.splan.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.example.splan.AppTestSupport;
import com.example.splan.BackendTest;
import com.example.splan.bean.LoginBean;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.network.http.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** SMS login through the app's own Retrofit interface, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StubServerLoginTest extends BackendTest {
    private static BaseResponse<LoginBean> login(String phone, String code) {
        return RetrofitUtils.getApiServer().toLogin(phone, code).blockingFirst();
    }

    @Test
    public void smsLoginChecksTheCodeAndASecondLoginReplacesTheToken() {
        String phone = "13800000001";
        assertEquals(200, RetrofitUtils.getApiServer().sendSms(3, phone).blockingFirst().getCode());
        String code = server.smsCode(phone, 3);
        // Picks a code sure to differ from the real one: if the server sent "0000" the wrong guess
        // is "1111", otherwise it is "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertNotEquals(200, login(phone, wrong).getCode());

        BaseResponse<LoginBean> first = login(phone, code);
        assertEquals(200, first.getCode());
        assertEquals(0, first.getData().getAssess());
        // The getUserInfo call below is expected to answer 200 only once this token is in the user
        // store.
        SpCon.user().cacheToken(first.getData().getToken());
        assertEquals(200, RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getCode());

        RetrofitUtils.getApiServer().sendSms(3, phone).blockingFirst();
        BaseResponse<LoginBean> second = login(phone, server.smsCode(phone, 3));
        // The store still holds the first token, so the 9911 answer shows that the second login
        // replaced it on the server.
        assertNotEquals(first.getData().getToken(), second.getData().getToken());
        assertEquals(9911, RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getCode());

        SpCon.user().clearAll();
        assertEquals(9901, RetrofitUtils.getApiServer().getUserInfo().blockingFirst().getCode());
    }
}
