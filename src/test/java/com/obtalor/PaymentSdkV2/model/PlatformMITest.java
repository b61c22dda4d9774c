/*
 * Exercises the platform registered with ChannelManager, and a new PlatformMI, against StubServer
 * and MiCommplatform. Each test starts the server and sets a Robolectric activity as the current
 * one. Asynchronous answers are captured in an AtomicReference and polled by await. The cases
 * cover real-name by signed-in account, pay outcomes, login waiting for onAppCreate, and the HMAC
 * output format.
 */
package com.obtalor.PaymentSdkV2.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtalor.PaymentSdkV2.ChannelManager;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformMITest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        SDKConfig.setActivity(Robolectric.setupActivity(Activity.class));
    }

    /**
     * Polls every 50 ms for up to 200 rounds, about 10 s. It returns null if nothing arrived, so a
     * missing answer fails the caller's assertions instead of hanging.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(50);
        }
        return ref.get();
    }

    private static ChannelRealNameResult realName(String uid) throws Exception {
        PlatformAdapter platform = ChannelManager.getChannelLoginImpl();
        // With a uid, MiCommplatform is primed to sign that uid in with code 0, and a platform
        // login runs first with its result ignored. With null, real-name is asked with no new
        // login.
        if (uid != null) {
            MiCommplatform.setNextLogin(uid, 0);
            platform.showChannelLogin(new GAction<ChannelLoginResult>() {
                @Override
                public void onResult(ChannelLoginResult data) {
                }
            });
        }
        final AtomicReference<ChannelRealNameResult> result = new AtomicReference<ChannelRealNameResult>();
        platform.getRealNameResult(uid, new GAction<ChannelRealNameResult>() {
            @Override
            public void onResult(ChannelRealNameResult data) {
                result.set(data);
            }
        });
        return await(result);
    }

    @Test
    public void realNameFollowsTheSignedInAccount() throws Exception {
        for (String field : new String[]{"uid", "session"}) {
            // Clears PlatformMI's static uid and session, so the first query starts as if nobody
            // had signed in.
            Field f = PlatformMI.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Expected outcomes: no account fails, ADULT_UID reports age 30, MINOR_UID reports age 15,
        // and uid 3159999999 fails.
        assertFalse(realName(null).isSuccess);

        ChannelRealNameResult adult = realName(MiCommplatform.ADULT_UID);
        assertTrue(adult.isSuccess);
        assertEquals(30, adult.age);
        ChannelRealNameResult minor = realName(MiCommplatform.MINOR_UID);
        assertTrue(minor.isSuccess);
        assertEquals(15, minor.age);
        assertFalse(realName("3159999999").isSuccess);
    }

    /**
     * Runs one pay with the given platId and returns "code msg", or null once await gives up.
     */
    private static String pay(String platId) throws Exception {
        PayParam param = new PayParam();
        param.platId = platId;
        final AtomicReference<String> answer = new AtomicReference<String>();
        ChannelManager.getChannelLoginImpl().pay(param, new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String data) {
                answer.set(code + " " + msg);
            }
        });
        return await(answer);
    }

    @Test
    public void payOrdersThenAsksXiaomi() throws Exception {
        // Without setNextPayPaid the answer is 102. After it, the pay succeeds with 100. An empty
        // platId fails at ordering with 101, before any channel pay.
        assertEquals("102 支付取消", pay("coin_60"));
        MiCommplatform.setNextPayPaid();
        assertEquals("100 支付成功", pay("coin_60"));
        assertEquals("101 下单失败", pay(""));
    }

    @Test
    public void loginWaitsForInit() throws Exception {
        // A new instance, not the registered one, so onAppCreate has not yet run for it.
        PlatformMI platform = new PlatformMI();
        final CountDownLatch loggedIn = new CountDownLatch(1);
        platform.showChannelLogin(new GAction<ChannelLoginResult>() {
            @Override
            public void onResult(ChannelLoginResult data) {
                loggedIn.countDown();
            }
        });
        // A login asked before onAppCreate must stay unanswered for 300 ms and then complete
        // within 5 s once onAppCreate runs.
        assertFalse(loggedIn.await(300, TimeUnit.MILLISECONDS));
        platform.onAppCreate(RuntimeEnvironment.getApplication());
        assertTrue(loggedIn.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void hmacSha1IsLowerCaseHex() throws Exception {
        // Fixed expected digest for this message and key; it checks lowercase output and two-digit
        // padding, as in the 0a byte.
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                HmacSHA1Encryption.HmacSHA1Encrypt("The quick brown fox jumps over the lazy dog", "key"));
    }
}
