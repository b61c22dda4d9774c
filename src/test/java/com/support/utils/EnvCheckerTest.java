/*
 * Checks the environment check that GActivity runs at startup, and CheckRoot directly. With params
 * rtclient "1" and a rooted reading, startup shows an error tips dialog and prints the reason;
 * with rtclient "0" nothing is shown. Before each test, setUp clears EnvChecker's static
 * isEnvChecked flag by reflection.
 */
package com.support.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtalor.sdk.account.R;
import com.obtalor.sdk.base.GActivity;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.utils.CheckRoot;
import com.obtalor.sdk.inf.GAction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class EnvCheckerTest {

    @Before
    public void newProcess() throws Exception {
        // The check runs once a process; each test stands for a new process.
        Field checked = EnvChecker.class.getDeclaredField("isEnvChecked");
        checked.setAccessible(true);
        ((AtomicBoolean) checked.get(null)).set(false);
    }

    @Test
    public void rootedDeviceGetsTheErrorDialogOnce() throws Exception {
        GameBaseConfig.getInstance().load(new JSONObject("{\"params\":{\"rtclient\":\"1\"}}"));
        // Tags containing test-keys make CheckRoot report "test-keys", which the screen then shows
        // after "env: ".
        ShadowBuild.setTags("release-keys,test-keys");
        GActivity activity = Robolectric.buildActivity(GActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提 示", ((TextView) dialog.findViewById(R.id.tips_title)).getText().toString());
        assertEquals("错误:886", ((TextView) dialog.findViewById(R.id.tips_body)).getText().toString());
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen.getText().toString().contains("env: test-keys"));

        final String[] reason = new String[1];
        // A second check in the same process must not call back at all, so reason stays null.
        EnvChecker.checkEnv(new GAction<String>() {
            @Override
            public void onResult(String data) {
                reason[0] = data;
            }
        });
        assertNull(reason[0]);
    }

    @Test
    public void checkOffOrCleanDeviceShowsNothing() throws Exception {
        // Robolectric's default tags are expected to read as clean; setting test-keys alone
        // changes the result.
        assertEquals("", CheckRoot.isDeviceRooted());
        ShadowBuild.setTags("test-keys");
        assertEquals("test-keys", CheckRoot.isDeviceRooted());

        // rtclient "0" turns the dialog off, even though the tags still read as rooted.
        GameBaseConfig.getInstance().load(new JSONObject("{\"params\":{\"rtclient\":\"0\"}}"));
        Robolectric.buildActivity(GActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
