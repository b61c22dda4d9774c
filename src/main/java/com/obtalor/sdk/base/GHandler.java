/*
 * Runs work on the main thread. runOnMainThread runs inline when already there and posts
 * otherwise. The delayed form always posts, even from the main thread.
 */
package com.obtalor.sdk.base;

import android.os.Handler;
import android.os.Looper;

public class GHandler {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /***
     * 在主线程延迟执行
     *
     * @param millis 毫秒
     */
    public static void waitForSecondMillis(Runnable runnable, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
    }
}
