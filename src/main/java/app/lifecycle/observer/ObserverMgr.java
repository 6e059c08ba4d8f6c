/*
 * Joins the library manager and observer interfaces and adds an enabled check.
 */
package app.lifecycle.observer;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface ObserverMgr extends ICMMgr, ICMObserver {

    boolean isEnabled();
}
