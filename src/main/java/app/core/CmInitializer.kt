/*
 * Installs a LibCallback that overrides nothing as LibBridge's back callback.
 */
package app.core

import lib.bridge.LibBridge
import lib.bridge.LibCallback

object CmInitializer {

    fun init() {
        LibBridge.back = CmEmptyImpl()
    }

    /**
     * 空实现
     */
    private class CmEmptyImpl : LibCallback
}
