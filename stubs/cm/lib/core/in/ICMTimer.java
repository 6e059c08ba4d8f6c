// Stand-in for the outside CM SDK's cm.lib.core.in.ICMTimer: a repeating timer on the main thread.
package cm.lib.core.in;

public interface ICMTimer extends ICMObj {

    /** First tick after delay ms, then one every period ms (period <= 0: a single tick) until stop(). */
    void start(long delay, long period, ICMTimerListener listener);

    void stop();
}
