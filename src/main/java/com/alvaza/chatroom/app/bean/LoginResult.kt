/*
 * Holds three nullable login fields, including an access token string.
 */
package com.alvaza.chatroom.app.bean

data class LoginResult(
    val user_device_id: String?, val user_status: Int?,
    val access_token:String?
)
