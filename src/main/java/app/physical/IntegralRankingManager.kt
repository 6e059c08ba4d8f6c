package app.physical

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver
import com.alvaza.chatroom.app.bean.IntegralRankingBean

/**
 * 积分排行榜 manager。
 * 接口：/api/v1/group_chat/proverb/ranking/cur
 */
interface IntegralRankingManager : ICMMgr, ICMObserver<IntegralRankingListener> {

    /**
     * 拉取最新排行榜。结果通过 [IntegralRankingListener] 回调。
     */
    fun fetchRanking()

    /**
     * 用新 bean 刷新当前缓存。
     * 调用后不会发起网络请求，而是直接通知监听器用户排行数据变化。
     */
    fun updateRanking(bean: IntegralRankingBean)

    /**
     * 更新缓存中的用户分数，其它字段不变。
     * 调用后通知监听器用户排行数据变化。
     */
    fun updateUserScore(score: Int)
}
