/*
 * Hands out one shared Handler bound to the main looper, built on the first request; synchronized
 * so that concurrent first calls create only one.
 */
package cn.raltevo.user.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class ThreadManager {

    private static Handler mMainHandler;

    public static synchronized Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }
}
