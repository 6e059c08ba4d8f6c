// Stand-in for the outside CM SDK's timer (implements cm.lib.core.in.ICMTimer): ticks on the main looper.
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

public class CMTimer implements ICMTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    @Override
    public synchronized void start(long delay, final long period, final ICMTimerListener listener) {
        stop();
        mTick = new Runnable() {
            private long mCount;

            @Override
            public void run() {
                synchronized (CMTimer.this) {
                    if (mTick != this) {
                        return;
                    }
                    if (period > 0) {
                        mHandler.postDelayed(this, period);
                    } else {
                        mTick = null;
                    }
                }
                if (listener != null) {
                    listener.onComplete(++mCount);
                }
            }
        };
        mHandler.postDelayed(mTick, Math.max(0, delay));
    }

    @Override
    public synchronized void stop() {
        if (mTick != null) {
            mHandler.removeCallbacks(mTick);
            mTick = null;
        }
    }
}
