/*
 * A nullable list of chat messages with a nullable next-step value.
 */
package com.alvaza.chatroom.app.bean

data class FamilyChatBean(
    val msg: List<MessageBean>?,
    val next_step: Int?
)
