/*
 * Writes info and error lines to the Android log under one fixed tag.
 */
package com.obtalor.sdk.base;

import android.util.Log;

public class GLog {
    private static final String TAG = "GSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
