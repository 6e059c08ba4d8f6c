/*
 * Holds one ranking entry; all fields are nullable, and reward and score are mutable.
 */
package com.alvaza.chatroom.app.bean

data class IntegralRankingBean(
    val user_avatar: String?,
    val user_id: Int?,
    val user_name: String?,
    val user_ranking: String?,
    var user_reward: Int?,
    var user_score: Int?
)
