/*
 * One shared cached pool that makes threads on demand and reuses idle ones; pay runs its order
 * step here.
 */
package com.obtalor.sdk.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService sPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return sPool;
    }
}
