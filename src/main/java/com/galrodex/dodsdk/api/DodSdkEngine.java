/*
 * Runs all SDK server work on one shared HandlerThread behind a static Handler. start creates the
 * thread and handler, post queues runnables on it in order, and stop quits the thread and clears
 * the handler.
 */
package com.galrodex.dodsdk.api;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The SDK's worker thread: server requests run on it, one after another.
 */
public class DodSdkEngine {
    private static final DodSdkEngine instance = new DodSdkEngine();
    private static Handler mDodApiHandler;
    private HandlerThread mThread;

    public static DodSdkEngine getInstance() {
        return instance;
    }

    public synchronized void start() {
        // A second start while the thread is alive keeps the existing thread and handler.
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mThread = new HandlerThread("DodSdkEngine");
        mThread.start();
        mDodApiHandler = new Handler(mThread.getLooper());
    }

    public synchronized void stop() {
        if (mThread != null) {
            // quitSafely still runs messages that are already due and drops ones posted for later.
            mThread.quitSafely();
            mThread = null;
        }
        mDodApiHandler = null;
    }

    /**
     * Null until start, and again after stop.
     */
    public static Handler getDodApiHandler() {
        return mDodApiHandler;
    }

    public static void post(Runnable runnable) {
        // Read once into a local so a concurrent stop can't null it between the check and the
        // post; with no handler the runnable is silently dropped.
        Handler handler = mDodApiHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
