/*
 * Wraps a single nullable code; as a plain class, equality is identity.
 */
package com.alvaza.chatroom.app.bean

class StatusBean(
    val code: Int?
)
