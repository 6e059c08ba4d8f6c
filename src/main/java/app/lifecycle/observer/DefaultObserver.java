/*
 * A CMObserver that takes on ObserverMgr and reports itself as disabled.
 */
package app.lifecycle.observer;

import cm.lib.core.im.CMObserver;

public class DefaultObserver extends CMObserver implements ObserverMgr {

    @Override
    public boolean isEnabled() {
        return false;
    }
}
