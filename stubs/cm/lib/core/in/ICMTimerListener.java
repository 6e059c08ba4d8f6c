// Stand-in for the outside CM SDK's cm.lib.core.in.ICMTimerListener: one tick of ICMTimer.
package cm.lib.core.in;

public interface ICMTimerListener {

    /** count: the number of ticks so far, from 1. */
    void onComplete(long count);
}
