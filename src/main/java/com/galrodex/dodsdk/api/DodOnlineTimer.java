/*
 * Repeats a callback on the Handler of the thread that built the timer. Begin runs onUpdate now or
 * after TIME milliseconds, then re-posts every TIME ms until StopTimer sets mStop and removes the
 * pending run.
 */
package com.galrodex.dodsdk.api;

import android.os.Handler;

import com.galrodex.dodsdk.callback.DodOnlineCallBack;

public class DodOnlineTimer {
    /**
     * new Handler() binds to the constructing thread's Looper, so the timer must be built on such
     * a thread, and onUpdate runs there.
     */
    Handler handler = new Handler();
    Runnable runnable = null;
    private int TIME = 60 * 1000;
    private boolean mStop = false;

    public DodOnlineTimer(int time) {
        TIME = time;
    }

    public void Begin(final DodOnlineCallBack eventCall, boolean immediately) {
        mStop = false;
        runnable = new Runnable() {


            @Override
            public void run() {

                try {
                    if (eventCall != null) {
                        // A throwing callback is caught so the schedule keeps going.
                        eventCall.onUpdate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(mStop)
                {
                    handler.removeCallbacks(this);
                    return ;
                }

                handler.postDelayed(this, TIME);


            }
        };
        if (immediately) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, TIME);
        }
    }

    public void StopTimer()
    {
        mStop = true;
        if(handler !=null && runnable !=null) {
            handler.removeCallbacks(runnable);
        }
    }
}
