package app.physical

import com.alvaza.chatroom.app.bean.IntegralRankingBean

/**
 * 积分排行榜监听器。
 */
interface IntegralRankingListener {

    /**
     * 排行榜列表拉取成功时回调。
     */
    fun onRankingList(rankingList:List<IntegralRankingBean>)

    /**
     * 用户自己的排行数据变化时回调。
     */
    fun onUserRanking(bean: IntegralRankingBean)

    /**
     * 请求失败回调。
     */
    fun onError(msg: String?)
}
