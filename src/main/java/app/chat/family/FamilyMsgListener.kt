/*
 * Family chat callbacks with empty defaults, so listeners override only the ones they need.
 */
package app.chat.family

import com.alvaza.chatroom.app.bean.MessageBean

interface FamilyMsgListener {
    fun onNewMessage(bean: MessageBean?) {}
    fun onFamilyMsgs(more: Boolean, end: Boolean, result: List<MessageBean>?) {}
    fun onLastMsgUpdated(msg: MessageBean) {}
}
