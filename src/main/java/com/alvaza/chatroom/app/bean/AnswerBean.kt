/*
 * Holds the answered word and the id of the correct answer.
 */
package com.alvaza.chatroom.app.bean

data class AnswerBean(
    val answer_word: String,
    val cur_answer_id: Int // 正确答案id
)
