package app.physical

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface PhysicalManager : ICMMgr, ICMObserver<PhysicalListener> {
    /**
     * The last fetched strength. It is 0 until a response has been handled.
     */
    val physicalStrength: Int
    /** [mode] 为 [PhysicalMode] 的数值，作为 `is_video` 传给后端。默认 NORMAL。 */
    fun getPhysicalPower(mode: Int = PhysicalMode.NORMAL.value)
    fun isPhysicalFull(): Boolean
}
