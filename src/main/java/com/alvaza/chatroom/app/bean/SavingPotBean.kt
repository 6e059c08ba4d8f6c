/*
 * Holds nullable red-packet fields; both timing values are strings, not numbers.
 */
package com.alvaza.chatroom.app.bean

data class SavingPotBean(
    val is_get_coin: Int?,
    val red_id: Int?,
    val red_packet_coin: Int?,
    val red_subtype: Int?,
    val red_type: Int?,
    val timing_end: String?,
    val timing_now: String?
)
