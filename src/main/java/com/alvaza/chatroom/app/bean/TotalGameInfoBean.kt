/*
 * Holds one snapshot of a user's game state, with every field nullable so absent values stay null.
 */
package com.alvaza.chatroom.app.bean

data class TotalGameInfoBean(
    val address: String?,
    val curRoundNum: Int?, //当前轮次
    val currentGrade: Int?, //当前的等级
    val currentGradeName: String?, //当前的等级名称
    val data: List<GameInfoListBean>?,
    val id: Int?,
    val nextStage: String?, //下一阶段
    val numTimes: Int?,
    val overUsers: String?,
    val physicalStrength: Int?,
    val physicalStrengthTotal: Int?,
    val physicalTimes: Int?,
    val physical_time: Long?,
    val roundNum: Int?,
    val roundProgress: Int?, //当前轮次进程
    val roundTime: Int?,
    val time: Long?,
    var totalProgress: Int?, //总进程
    val user_id: Int?,
    val user_score: Int?,
)
