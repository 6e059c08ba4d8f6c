/*
 * Fetches the current points ranking list from the server and passes either the list or an error
 * message to listeners. It also holds one cached ranking entry for the user, which updateRanking
 * replaces and updateUserScore edits in place. Both cache methods end by pushing the cached entry
 * to listeners, while fetchRanking never touches the cache.
 */
package app.physical

import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString
import app.util.isFailed
import cm.lib.core.im.CMObserver
import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.IntegralRankingBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 积分排行榜 manager 实现。
 */
class IntegralRankingManagerImpl : CMObserver<IntegralRankingListener>(), IntegralRankingManager {


    /**
     * 当前用户的排行数据缓存；由 [updateRanking] 设置。
     */
    private var ranking: IntegralRankingBean? = null

    override fun fetchRanking() {
        val params = mutableMapOf<String, Any>()
        params["access_token"] = ApiUtils.getToken()
        ApiUtils.postRequest(ServerUrl.buildUrl("/api/v1/group_chat/proverb/ranking/cur"), params) { response ->
            val bean: BaseBean<List<IntegralRankingBean>>? = try {
                val json = response.getBufferString()
                // An empty or unparseable response becomes a null bean, which then goes through
                // the isFailed check.
                if (json.isEmpty()) null else Gson().fromJson(json, object : TypeToken<BaseBean<List<IntegralRankingBean>>>() {}.type)
            } catch (e: Exception) {
                null
            }
            // On failure, listeners get the server message, or null when no bean was parsed, and
            // the list callback is skipped.
            if (bean.isFailed()) {
                notifyListener { it.onError(bean?.msg) }
                return@postRequest
            }
            notifyListener { it.onRankingList(bean?.data!!) }
        }
    }

    override fun updateRanking(bean: IntegralRankingBean) {
        ranking = bean
        notifyRankingChanged()
    }

    override fun updateUserScore(score: Int) {
        // If updateRanking has not run yet, this assignment is skipped and the score is dropped
        // rather than kept for later.
        ranking?.user_score = score

        notifyRankingChanged()
    }

    /**
     * 把当前缓存的用户排行数据回调给所有监听器（[ranking] 为空时不回调）。
     */
    fun notifyRankingChanged() {
        notifyListener { listener ->
            ranking?.let { listener.onUserRanking(it) }
        }
    }
}
