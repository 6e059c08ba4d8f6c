/*
 * Scores after answering; every field is nullable and defaults to zero.
 */
package com.alvaza.chatroom.app.bean

data class AnswerResultBean(
    val user_score: Int? = 0,
    val answer_right_num: Int? = 0, // 回答正确数量
    val answer_right_score: Int? = 0
)
