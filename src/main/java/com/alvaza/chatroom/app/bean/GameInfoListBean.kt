/*
 * Wraps a single nullable GameInfoBean in its gameInfo field.
 */
package com.alvaza.chatroom.app.bean

data class GameInfoListBean(
    val gameInfo: GameInfoBean?
)
