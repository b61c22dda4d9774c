/*
 * Keeps the current activity in a static field; null until setActivity runs, and each call
 * replaces it.
 */
package com.obtalor.sdk.base;

import android.app.Activity;

public class SDKConfig {
    private static Activity sActivity;

    /***
     * 游戏当前的 Activity
     */
    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }
}
