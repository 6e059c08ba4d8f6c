/*
 * Manager contract: page stored family messages, fetch more from the server, replay them on a
 * timed loop, and register listeners.
 */
package app.chat.family

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import com.alvaza.chatroom.app.bean.MessageBean

interface FamilyMsgService : ICMMgr, ICMObserver<FamilyMsgListener> {

    fun setCanClick(bean: MessageBean)

    fun startFamilyLoop(delay: Long = 1000)
    fun stopFamilyLoop()


    fun getFamilyMsg(loadMore:Boolean = false)
    fun updateFamilyLastMsg()
    fun requestFamilyMsg()
}
