/*
 * Describes one withdrawal record; coin, money and create_date are kept as nullable strings, not
 * numbers.
 */
package com.alvaza.chatroom.app.bean

class WithdrawRecordBean(
    val serial_number: String?,
    val coin: String?,
    val money: String?,
    val status_num: Int?,
    val status: String?,
    val status_tip: String?,
    val create_date: String?,
)
