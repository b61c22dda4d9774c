/*
 * Boots GActivity with the config that GApplication loaded from its asset, and checks the startup
 * screen and the back key.
 */
package com.obtalor.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtalor.PaymentSdkV2.ChannelManager;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startInitsAndShowsTheOnlineLogin() throws Exception {
        StubServer.start();
        GActivity activity = Robolectric.buildActivity(GActivity.class).setup().get();
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Each round advances the main looper by 100 ms and sleeps 50 ms of real time so
        // pool-thread work can finish. It stops after 100 rounds, or once a login is saved and the
        // screen mentions login.
        for (int i = 0; i < 100 && (SharePreSaver.get(activity, "loginsucmsg", null) == null
                || !screen.getText().toString().contains("登录")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        String text = screen.getText().toString();
        // Platform init must be the first printed line. The login line must show the uid and the
        // lgPlt JSON, and the user name and openid must both be saved.
        assertTrue(text, text.startsWith("100 小米初始化成功\n"));
        assertTrue(text, text.contains("登录成功 3150000001 {\"code\":0,\"openid\":\"mi_3150000001\",\"api\":\"lgPlt\"}"));
        assertEquals("3150000001", SharePreSaver.get(activity, "loginsucusername", null));
        assertTrue(SharePreSaver.get(activity, "loginsucmsg", "").contains("mi_3150000001"));
    }

    @Test
    public void backExitsTheGame() {
        GActivity activity = Robolectric.buildActivity(GActivity.class).setup().get();
        final String[] answer = new String[1];
        ChannelManager.getChannelLoginImpl().exitGame(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String data) {
                answer[0] = code + " " + msg;
            }
        });
        // Checked without idling, so exitGame must answer synchronously with 100, the code that
        // lets onBackPressed finish the activity.
        assertEquals("100 成功退出", answer[0]);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
