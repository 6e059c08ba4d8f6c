/*
 * One puzzle round: correct answer id, idioms, keyword and option strings.
 */
package com.alvaza.chatroom.app.bean

data class GameInfoBean(
    val cur_answer_id: Int?, // 当前正确答案ID
    val idioms: List<IdiomBean>?,
    val keyWord: String?,
    val options: List<String>?
)
