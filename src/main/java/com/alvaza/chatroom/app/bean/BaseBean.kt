/*
 * Generic response wrapper holding a status code, a nullable payload and a message.
 */
package com.alvaza.chatroom.app.bean

data class BaseBean<T>(
    val code: Int,
    val data: T?,
    val msg: String?
)
