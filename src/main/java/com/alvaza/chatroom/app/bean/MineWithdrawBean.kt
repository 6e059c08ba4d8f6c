/*
 * Plain class, not a data class, so instances compare by identity.
 */
package com.alvaza.chatroom.app.bean

class MineWithdrawBean(
    val money: String?,
    val coin: Long?,
    val type: Int?,
    val id: Int?,
    val tag: String?
)
