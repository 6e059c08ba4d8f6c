// Stand-in for the outside CM SDK's cm.lib.core.in.ICMObserver: an object that keeps listeners of type T.
package cm.lib.core.in;

import androidx.lifecycle.LifecycleOwner;

public interface ICMObserver<T> {

    void addListener(T listener);

    /** The listener is dropped when the owner is destroyed. */
    void addListener(LifecycleOwner owner, T listener);

    void removeListener(T listener);

    void removeAllListener();

    /** Tells one listener something; one call per listener. */
    interface ICMNotifyListener<T> {
        void notify(T listener);
    }
}
