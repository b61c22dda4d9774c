/*
 * Runs a rooted-device check once per process, only when the "rtclient" parameter parses to 1; a
 * non-empty result goes to the callback, then a main-thread dialog exits the app on confirmation.
 */
package com.support.utils;

import android.text.TextUtils;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.ui.CLoginDialog;
import com.obtalor.sdk.base.utils.CheckRoot;
import com.obtalor.sdk.inf.GAction;

import java.util.concurrent.atomic.AtomicBoolean;

public class EnvChecker {


    /**
     * Set by the first call, so later calls return at once even if that check was off or threw.
     */
    private static final AtomicBoolean isEnvChecked = new AtomicBoolean(false);

    public static void checkEnv(GAction<String> callback) {
        if (isEnvChecked.getAndSet(true)) {
            return;
        }
        // A non-numeric value makes parseInt throw outside the try, so it reaches the caller.
        boolean isOpenEnvCheck = Integer.parseInt(ParamManager.getParamsKey("rtclient", "0")) == 1;
        GLog.i("isOpenEnvCheck =" + isOpenEnvCheck);
        if (isOpenEnvCheck) {
            try {
                Class.forName("com.obtalor.sdk.base.utils.CheckRoot");
                String result = CheckRoot.isDeviceRooted();
                GLog.i("env check result =" + result);
                // A null or empty result means nothing was found.
                if (!TextUtils.isEmpty(result)) {
                    if (callback != null) callback.onResult(result);

                    GHandler.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            new CLoginDialog(SDKConfig.getActivity(), "提 示", "错误:886", "确定", false, new GAction<Boolean>() {
                                @Override
                                public void onResult(Boolean data) {
                                    // Exits whatever Boolean the dialog passes.
                                    System.exit(0);
                                }
                            }).show();
                        }
                    });
                }
            } catch (Exception e) {
                // Failures are only printed; the app continues.
                e.printStackTrace();
            }
        }
    }
}
