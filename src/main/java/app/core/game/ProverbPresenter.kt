/*
 * Sends the proverb game's three API calls and delivers each reply to registered ProverbView
 * observers. Each method posts a form map carrying the access token through ApiUtils. It then
 * parses the response body with Gson into a typed BaseBean, and an empty body or a parse exception
 * yields null. isFailed on that result picks an error or a success notify object, which
 * notifyListener hands to observers so they call the matching ProverbView method.
 */
package app.core.game

import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString
import app.util.isFailed
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMHttpResult
import cm.lib.core.`in`.ICMObserver
import com.alvaza.chatroom.app.bean.AnswerBean
import com.alvaza.chatroom.app.bean.AnswerResultBean
import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.TotalGameInfoBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * &#064;Description : 成语闯关相关逻辑
 */
class ProverbPresenter : CMObserver<ProverbView>(), ProverbMgr {

    /** 查询关卡信息 */
    override fun fetchGameData() {
        val params = mutableMapOf<String, Any>(
            "access_token" to ApiUtils.getToken()
        )
        // with(ServerUrl) brings the String.getUrl extension into scope, which puts the host
        // before the path and the suffix after it.
        ApiUtils.postRequest(with(ServerUrl) { "/api/v1/group_chat/proverb/data".getUrl() }, params) {
            val obj: BaseBean<TotalGameInfoBean>? = try {
                val bufferString = it.getBufferString()
                // The TypeToken keeps the generic BaseBean<TotalGameInfoBean> type, which a plain
                // class literal would lose to erasure.
                if (bufferString.isEmpty()) null else
                    Gson().fromJson<BaseBean<TotalGameInfoBean>>(bufferString, object : TypeToken<BaseBean<TotalGameInfoBean>>() {}.type)
            } catch (e: Exception) { null }

            if (obj.isFailed()) {
                notifyListener(GameDataErrorNotify(obj))
            } else {
                // Copies the count of entries in data.data into totalProgress, so 12 entries gives
                // 12; a missing list sets null, and a missing data skips the assignment.
                obj?.data?.totalProgress = obj?.data?.data?.size
                notifyListener(
                    GameDataSuccessNotify(
                        obj
                    )
                )
            }
        }
    }

    override fun giveUp() {
        // is_task is always sent as 0 here, unlike submitAnswers, which takes it from the caller.
        val params = mutableMapOf<String, Any>(
            "is_task" to 0,
            "access_token" to ApiUtils.getToken()
        )
        ApiUtils.postRequest(with(ServerUrl) { "/api/v1/group_chat/proverb/give_up".getUrl() }, params) {
            val obj: BaseBean<Any>? = try {
                it.getBufferString().takeIf { it.isNotEmpty() }?.let { json ->
                    Gson().fromJson<BaseBean<Any>>(json, object : TypeToken<BaseBean<Any>>() {}.type)
                }
            } catch (e: Exception) { null }

            if (obj.isFailed()) {
                notifyListener(
                    GiveUpErrorNotify(
                        obj
                    )
                )
            } else {
                notifyListener(GiveUpSuccessNotify)
            }
        }
    }

    override fun submitAnswers(answers: List<AnswerBean>, isTask: Int) {
        // The answer list is serialized to one JSON string and sent as a single form field.
        val params = mutableMapOf<String, Any>(
            "answers" to Gson().toJson(answers),
            "is_task" to isTask,
            "access_token" to ApiUtils.getToken()
        )
        ApiUtils.postRequest(with(ServerUrl) { "/api/v1/group_chat/proverb/answer".getUrl() }, params) {
            val obj: BaseBean<AnswerResultBean>? = try {
                it.getBufferString().takeIf { it.isNotEmpty() }?.let { json ->
                    Gson().fromJson<BaseBean<AnswerResultBean>>(json, object : TypeToken<BaseBean<AnswerResultBean>>() {}.type)
                }
            } catch (e: Exception) { null }

            if (obj.isFailed()) {
                // Passes the raw HTTP result as well, so the error code can come from it when the
                // body supplies none.
                notifyListener(AnswerErrorNotify(obj, it))
            } else {
                notifyListener(AnswerSuccessNotify(obj))
            }
        }
    }

    class GameDataSuccessNotify(val bean : BaseBean<TotalGameInfoBean>?) : ICMObserver.ICMNotifyListener<ProverbView> {
        /**
         * Expects data to be present on success; the !! throws NullPointerException during
         * notification if it is not.
         */
        override fun notify(view: ProverbView) { view.onGameDataSuccess(bean?.data!!) }
    }
    class GameDataErrorNotify(val bean : BaseBean<TotalGameInfoBean>?) : ICMObserver.ICMNotifyListener<ProverbView> {
        override fun notify(view: ProverbView) { view.onGameDataError(bean?.msg) }
    }

    class GiveUpErrorNotify(val bean : BaseBean<Any>?) : ICMObserver.ICMNotifyListener<ProverbView> {
        override fun notify(view: ProverbView) { view.onGiveUpError(bean?.msg) }
    }
    object GiveUpSuccessNotify : ICMObserver.ICMNotifyListener<ProverbView> {
        override fun notify(view: ProverbView) { view.onGiveUpSuccess() }
    }

    class AnswerSuccessNotify(val bean : BaseBean<AnswerResultBean>?) : ICMObserver.ICMNotifyListener<ProverbView> {
        /**
         * Same expectation as for game data: a null data throws here.
         */
        override fun notify(view: ProverbView) { view.onAnswerSuccess(bean?.data!!) }
    }
    class AnswerErrorNotify(val bean: BaseBean<AnswerResultBean>?, private val result : ICMHttpResult) : ICMObserver.ICMNotifyListener<ProverbView> {
        /**
         * Uses the body's code when one was parsed; if bean or its code is null, as with an empty
         * body, the HTTP responseCode, for example 500, is passed instead.
         */
        override fun notify(view: ProverbView) { view.onAnswerError(bean?.msg, bean?.code ?: result.responseCode) }
    }
}
