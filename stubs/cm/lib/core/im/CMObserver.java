// Stand-in for the outside CM SDK's cm.lib.core.im.CMObserver: keeps listeners and tells them things.
package cm.lib.core.im;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import cm.lib.core.in.ICMObserver;

public class CMObserver<T> implements ICMObserver<T> {

    private final List<T> mListListener = new ArrayList<>();

    @Override
    public void addListener(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListListener) {
            if (!mListListener.contains(listener)) {
                mListListener.add(listener);
            }
        }
    }

    /** Call on the main thread (the lifecycle wants it); nothing is added for an owner already destroyed. */
    @Override
    public void addListener(LifecycleOwner owner, final T listener) {
        if (listener == null) {
            return;
        }
        if (owner == null) {
            addListener(listener);
            return;
        }
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        addListener(listener);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeListener(listener);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    @Override
    public void removeListener(T listener) {
        synchronized (mListListener) {
            mListListener.remove(listener);
        }
    }

    @Override
    public void removeAllListener() {
        synchronized (mListListener) {
            mListListener.clear();
        }
    }

    /** A copy of the listeners, so a listener may add or remove listeners while being told. */
    protected List<T> getListenerList() {
        synchronized (mListListener) {
            return new ArrayList<>(mListListener);
        }
    }

    /** Tells every listener, on the calling thread. */
    public void notifyListener(ICMNotifyListener<T> notify) {
        if (notify == null) {
            return;
        }
        for (T listener : getListenerList()) {
            notify.notify(listener);
        }
    }
}
