/*
 * Holds two nullable integers: a strength value and a time.
 */
package com.alvaza.chatroom.app.bean

data class PhysicalBean(
    val physicalStrength: Int?,
    val physical_time: Int?
)
