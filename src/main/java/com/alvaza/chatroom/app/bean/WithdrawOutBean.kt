/*
 * Carries a withdrawal result: a nullable status code and serial number.
 */
package com.alvaza.chatroom.app.bean

class WithdrawOutBean(
    val status: Int?,
    val serial_number: String?,
)
