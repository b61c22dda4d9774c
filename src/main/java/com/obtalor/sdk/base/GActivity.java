/*
 * Launch screen that prints startup events as lines of text. onCreate publishes this activity to
 * SDKConfig before starting the platform's init, so platform code can reach it. It then runs the
 * environment check and the account login. Their callbacks may arrive on any thread and go to the
 * UI thread through show. The back key asks the platform to exit instead of closing directly.
 */
package com.obtalor.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obtalor.PaymentSdkV2.ChannelManager;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.support.utils.EnvChecker;

import org.json.JSONObject;

/***
 * 游戏的启动页：初始化渠道、检查设备、登录；返回键退出游戏
 */
public class GActivity extends Activity {
    private TextView mScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreen = new TextView(this);
        setContentView(mScreen);
        SDKConfig.setActivity(this);
        // Relies on GApplication having already registered the platform and created account.
        ChannelManager.getChannelLoginImpl().onCreate(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String data) {
                show(code + " " + msg);
            }
        });
        EnvChecker.checkEnv(new GAction<String>() {
            @Override
            public void onResult(String data) {
                show("env: " + data);
            }
        });
        ((GApplication) getApplication()).account.showLogin(this, new GAction2<String, JSONObject>() {
            @Override
            public void onResult(String username, JSONObject json) {
                show(username == null ? "登录失败" : "登录成功 " + username + " " + json);
            }
        });
    }

    /**
     * Appends one line per event; posting through runOnUiThread lets callbacks from pool threads
     * update the view.
     */
    private void show(final String line) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mScreen.append(line + "\n");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only when the platform
        // answers 100; any other code keeps it open.
        ChannelManager.getChannelLoginImpl().exitGame(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String data) {
                if (code == 100) {
                    finish();
                }
            }
        });
    }
}
