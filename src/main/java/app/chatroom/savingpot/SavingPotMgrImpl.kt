/*
 * Implements the saving pot manager. querySavingPot posts the access token to the save jar query
 * endpoint, parses the reply with Gson and hands the bean to every registered listener.
 * startCountdown turns two timestamps into a remaining gap and drives one shared timer that
 * reports HH:mm:ss text each second until zero, and stopCountdown halts that timer. Listeners are
 * reached through the inherited notifyListener.
 */
package app.chatroom.savingpot

import cm.lib.CMLibFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMTimer
import cm.lib.core.`in`.ICMTimerListener

import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.SavingPotBean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class SavingPotMgrImpl : CMObserver<SavingPotListener>(), SavingPotMgr {

    /**
     * The subclass keeps the full generic type BaseBean<SavingPotBean>, so Gson can rebuild the
     * nested data field.
     */
    class SavingPotToken : TypeToken<BaseBean<SavingPotBean>>()

    private val timer : ICMTimer by lazy {
        CMLibFactory.getInstance().createInstance(ICMTimer::class.java)
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    // 格式化的是剩余毫秒数，不能受本地时区影响
    private val timeFormat = SimpleDateFormat("HH:mm:ss").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * One Date is reused for every tick: its time is set to the remaining milliseconds just before
     * formatting.
     */
    private val date = Date()

    override fun stopCountdown() {
        timer.stop()
    }

    override fun startCountdown(nowTime: String, endTime: String) {
        // Both strings must follow the yyyy-MM-dd HH:mm:ss pattern, and the gap is their
        // difference in milliseconds.
        val nowTimeStamp = dateFormat.parse(nowTime)?.time ?: return
        val endTimeStamp = dateFormat.parse(endTime)?.time ?: return
        var remaining = endTimeStamp - nowTimeStamp
        // A zero or negative gap reports 00:00:00 once and starts no timer.
        if (remaining <= 0L) {
            notifyListener { listener -> listener.onCountdownTick("00:00:00") }
            return
        }
        // Ticks start at once, then every second. A second is subtracted before each tick, so from
        // 10:00:00 to 10:01:00 the first tick shows 00:00:59. The timer stops at 00:00:00.
        timer.start(0, 1000L, object : ICMTimerListener {
            override fun onComplete(count: Long) {
                remaining -= 1000L
                if (remaining <= 0L) {
                    remaining = 0L
                    timer.stop()
                }
                date.time = remaining
                notifyListener { listener ->
                    listener.onCountdownTick(timeFormat.format(date))
                }
            }
        })
    }

    override fun querySavingPot() {
        val params = mutableMapOf<String, Any>()
        params["access_token"] = ApiUtils.getToken()
        ApiUtils.postRequest(ServerUrl.buildUrl("/api/v1/group_chat/save_jar/query"), params) { result ->
            val baseBean: BaseBean<SavingPotBean>? = try {
                // An empty body or a parse error both yield null, so no listener is called.
                result.getBufferString().takeIf { it.isNotEmpty() }
                    ?.let { Gson().fromJson<BaseBean<SavingPotBean>>(it, SavingPotToken().type) }
            } catch (e: Exception) {
                null
            }
            val bean = baseBean?.data
            // Listeners hear only of a successful request that carries data, and failures pass
            // silently.
            if (result.isSuccess && bean != null) {
                notifyListener { listener -> listener.onSavingPotLoaded(bean) }
            }
        }
    }

}
