/*
 * Drives GApplication's account login against StubServer and MiCommplatform in online, offline and
 * cloud-archive modes. game loads the config each case depends on, and idle advances the main
 * looper's clock so delayed retries and dialogs fire. Results arrive through callback, which
 * stores the name and JSON and releases done. Saved login state is read back through SharePreSaver
 * and polled for, because it is written on a pool thread after the callback.
 */
package com.obtalor.sdk.account.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obtalor.sdk.account.R;
import com.obtalor.sdk.base.GActivity;
import com.obtalor.sdk.base.GApplication;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.inf.GAction2;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoginImplTest {
    private Activity activity;
    /**
     * Counts down only once; JUnit builds a new instance per test, so each test gets a fresh latch
     * and fresh fields.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private String username;
    private JSONObject json;
    private final GAction2<String, JSONObject> callback = new GAction2<String, JSONObject>() {
        @Override
        public void onResult(String name, JSONObject obj) {
            username = name;
            json = obj;
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        activity = Robolectric.setupActivity(Activity.class);
        SDKConfig.setActivity(activity);
    }

    /**
     * Replaces the whole config, so no params carry over; appId is always 100.
     */
    private static void game(boolean online, String channelId) throws Exception {
        GameBaseConfig.getInstance().load(new JSONObject().put("online", online).put("channelId", channelId).put("appId", 100));
    }

    private void showLogin() {
        ((GApplication) RuntimeEnvironment.getApplication()).account.showLogin(activity, callback);
    }

    /**
     * Advances Robolectric's main-looper clock by millis and runs the tasks that come due,
     * including delayed posts such as retries.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tips_title)).getText().toString();
    }

    @Test
    public void listedOfflineChannelAsksFirstAndLoginClosesTheTips() throws Exception {
        // With this channel id in offline mode, starting GActivity is expected to show the
        // login-first tips before any login answer.
        game(false, "0002890");
        Robolectric.buildActivity(GActivity.class).setup();
        idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请 先 登 录", title(dialog));
        TextView button = dialog.findViewById(R.id.tips_button);
        assertEquals("去 登 录", button.getText().toString());
        // The action button is expected to close the tips and start the login.
        button.performClick();
        assertFalse(dialog.isShowing());
        // let the login finish and reach the screen within this test
        waitForSavedLogin();
        idle(0);
    }

    /**
     * Polls every 50 ms, for up to about 5 s, until "loginsucmsg" is saved. It returns quietly on
     * timeout and leaves the check to the caller.
     */
    private void waitForSavedLogin() throws InterruptedException {
        for (int i = 0; i < 100 && SharePreSaver.get(activity, "loginsucmsg", null) == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void offlineLoginSavesTheOpenid() throws Exception {
        // Offline login is expected to answer uid 3150000001 with an openid of "mi_" plus that uid
        // and api getOpenid, and to save that same JSON.
        game(false, "0000100");
        showLogin();
        idle(2000);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("3150000001", username);
        assertEquals("mi_3150000001", json.getString("openid"));
        assertEquals("getOpenid", json.getString("api"));
        assertEquals(1, json.getInt("blackcheckflag"));
        // saved just after the callback, on the same pool thread
        waitForSavedLogin();
        assertEquals(json.toString(), SharePreSaver.get(activity, "loginsucmsg", null));
    }

    @Test
    public void cloudArchiveLoginAsksLgPltAndSavesNothing() throws Exception {
        game(false, "0000100");
        // With CloudArchiveStats set to "1", the login goes through lgPlt, its JSON has no
        // blackcheckflag, and no user name is saved.
        SharePreSaver.set(activity, "CloudArchiveStats", "1");
        showLogin();
        idle(10);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("lgPlt", json.getString("api"));
        assertFalse(json.has("blackcheckflag"));
        assertNull(SharePreSaver.get(activity, "loginsucusername", null));
    }

    @Test
    public void accountServerFailureAnswersNull() throws Exception {
        // Each mode makes StubServer fail its next request once and expects (null, null). Each
        // mode needs its own latch, because done can count only once. Nothing may be saved in any
        // mode.
        for (String mode : new String[]{"online", "offline", "cloud archive"}) {
            game("online".equals(mode), "0000100");
            // Written in every round, so the cloud-archive flag from one mode does not carry into
            // the next.
            SharePreSaver.set(activity, "CloudArchiveStats", "cloud archive".equals(mode) ? "1" : "0");
            final CountDownLatch failed = new CountDownLatch(1);
            StubServer.failNext();
            ((GApplication) RuntimeEnvironment.getApplication()).account.showLogin(activity, new GAction2<String, JSONObject>() {
                @Override
                public void onResult(String name, JSONObject obj) {
                    if (name == null && obj == null) {
                        failed.countDown();
                    }
                }
            });
            idle(2000);
            assertTrue(mode, failed.await(10, TimeUnit.SECONDS));
        }
        assertNull(SharePreSaver.get(activity, "loginsucmsg", null));
    }

    @Test
    public void onlineFailureAnswersNull() throws Exception {
        game(true, "0000100");
        // Login code -12 in online mode is expected to answer (null, null) without a retry.
        MiCommplatform.setNextLogin(MiCommplatform.ADULT_UID, -12);
        showLogin();
        idle(2000);
        assertTrue(done.await(1, TimeUnit.SECONDS));
        assertNull(username);
        assertNull(json);
    }

    @Test
    public void offlineFailureTriesAgain() throws Exception {
        game(false, "0000100");
        // With code -1 offline there is no answer in the first 2000 ms; a retry within the next
        // 2000 ms signs in 3150000001.
        MiCommplatform.setNextLogin(MiCommplatform.ADULT_UID, -1);
        showLogin();
        idle(2000);
        assertEquals(1, done.getCount());
        idle(2000);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("3150000001", username);
    }

    @Test
    public void listedOfflineChannelRetriesThroughTheTips() throws Exception {
        game(false, "0001062");
        // With this channel id and code -12, no dialog appears in the first 2000 ms. The
        // login-first tips are up by 4000 ms, and the callback stays unanswered.
        MiCommplatform.setNextLogin(MiCommplatform.ADULT_UID, -12);
        showLogin();
        idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        assertEquals("请 先 登 录", title(ShadowDialog.getLatestDialog()));
        assertEquals(1, done.getCount());
    }
}
