/*
 * Serializable message whose omitted constructor arguments default to zero, empty, or step one.
 */
package com.alvaza.chatroom.app.bean

import java.io.Serializable

data class MessageBean(
    val msg_type: Int?=0,
    val red_id: Int?=0,
    val step: Int?=1,
    val user_id: Int? = 0,
    val user_msg: String? = "",
    val user_name: String? = "",
    val user_photo: String? = "",
    val position: Int? = 0,
) : Serializable {
    /**
     * Body properties like id are excluded from data-class equals, hashCode and copy.
     */
    var id: Int = 0
    //是否播放动画
    var needAnim = true
    //是否可点
    var isCanClick = true

}
