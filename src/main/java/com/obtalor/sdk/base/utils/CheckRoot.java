/*
 * Looks for root signs on the device and returns the first one found as a short reason, or an
 * empty string.
 */
package com.obtalor.sdk.base.utils;

import android.os.Build;

import java.io.File;

public class CheckRoot {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};

    /***
     * @return 设备干净时为空，否则为简短原因
     */
    public static String isDeviceRooted() {
        // The first match wins. "test-keys" in the build tags is reported before any path is
        // checked; otherwise, e.g., an existing /system/xbin/su gives "su:/system/xbin/su".
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return "test-keys";
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return "su:" + path;
            }
        }
        return "";
    }
}
