/*
 * Callback that receives the physical-strength data once the server returns it.
 */
package app.physical

import com.alvaza.chatroom.app.bean.PhysicalBean

interface PhysicalListener {
    fun onPhysicalLoaded(bean: PhysicalBean)
}
