/*
 * Declares storage operations for message beans: listing all, updating one, bulk adding,
 * limit/offset paging and fetching the last one.
 */
package app.chat.dao

import com.alvaza.chatroom.app.bean.MessageBean

interface MessageStore {

    fun all(): List<MessageBean>

    fun update(message: MessageBean)

    fun addAll(messages: List<MessageBean>)

    fun range(limit: Int, offset: Int): List<MessageBean>

    fun last(): MessageBean
}
