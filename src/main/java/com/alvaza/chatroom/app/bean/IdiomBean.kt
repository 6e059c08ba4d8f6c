/*
 * One idiom entry with its direction, id, position and proverb strings.
 */
package com.alvaza.chatroom.app.bean

data class IdiomBean(
    val direction: Int?, // 1：竖向
    val id: Int?,
    val position: Int?,
    var coordinatesIndex: Int?=0,
    val proverb: ArrayList<String>?
) {
    /**
     * True only when direction equals 1; a null direction gives false.
     */
    val isVertical: Boolean
        get() = direction?.equals(1)?:false
}
