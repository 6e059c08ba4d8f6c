/*
 * Keeps family chat messages in the local store and hands them to registered listeners.
 * getFamilyMsg pages the store. When the first page is empty, requestFamilyMsg fetches a batch
 * from the server, saves it and starts the replay loop. The loop walks the stored messages after a
 * delay each, reports each one through onNewMessage and moves msgOffset forward, so later pages
 * skip what was already replayed. The running flag guards the loop.
 */
package app.chat.family

import cm.lib.CMLibFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMHttp
import cm.lib.core.`in`.ICMTimer
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.FamilyChatBean
import com.alvaza.chatroom.app.bean.MessageBean
import com.alvaza.chatroom.app.room.AppDataBase
import app.chat.dao.MessageStore
import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString
import app.util.isNotEmpty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FamilyMsgManager : CMObserver<FamilyMsgListener>(), FamilyMsgService {
    private val timerService: ICMTimer = CMLibFactory.getInstance().createInstance(ICMTimer::class.java)
    /**
     * Read and written from the IO loop and from whichever thread calls stop or start; true while
     * a loop may continue.
     */
    @Volatile
    private var running = false

    private val dao: MessageStore = AppDataBase.getInstance().chatDao()
    private val pageSize: Int = 10
    /**
     * Counts rows already shown; both paging and the replay loop move it. Example: after three
     * replayed messages it is 3, so the next loadMore reads from 13.
     */
    private var msgOffset = 0
    private var loopJob: Job? = null
    /**
     * Storage key for the step sent to the server; getNextStep falls back to 1 when it is missing.
     */
    private val stepKey = "family_next_step"
    /**
     * Most recent replayed message; updateFamilyLastMsg fills it from the store if it is still
     * null.
     */
    private var lastMsg: MessageBean? = null

    /**
     * Persists the changed bean on IO without notifying listeners.
     */
    override fun setCanClick(bean: MessageBean) {
        CoroutineScope(Dispatchers.IO).launch {
            dao.update(bean)
        }
    }

    override fun getFamilyMsg(loadMore:Boolean) {
        // Paging forward advances by a full page; a fresh load restarts at row zero.
        if(loadMore) {
            msgOffset += pageSize
        } else {
            msgOffset = 0
        }
        CoroutineScope(Dispatchers.Main).launch {
            val msgs: List<MessageBean>? = async(Dispatchers.IO) {
                dao.range(pageSize, msgOffset)
             }.await()
            if(loadMore) {
                // nothing more to load: step the offset back
                if(msgs.isNullOrEmpty()) {
                    msgOffset -= pageSize
                }
                notifyListener {
                    it.onFamilyMsgs(true, true, msgs)
                }
            } else {
                if(msgs.isNullOrEmpty()) {
                    // An empty store on first load triggers a server fetch; listeners hear about
                    // those messages only through the replay loop.
                    requestFamilyMsg()
                } else {
                    notifyListener {
                        it.onFamilyMsgs(false, true,msgs)
                    }
                }
            }
        }
    }

    private fun getNextStep(): Int {
        return UtilsMMkv.getInt(stepKey, 1)
    }

    private fun setNextStep(step: Int) {
        UtilsMMkv.putInt(stepKey, step)
    }

    override fun requestFamilyMsg() {
        CoroutineScope(Dispatchers.IO).launch {
            val url = ServerUrl.buildUrl("/api/v1/group_chat/chat/family_msg")
            val body = mutableMapOf<String, Any>()
            body["access_token"] = ApiUtils.getToken()
            body["step"] = getNextStep()


            val para = with(ApiUtils) { body.toDataMap() }
            UtilsLog.logI("requestData", "request:" + url + "\n para:" + para)

            val res = CMLibFactory.getInstance().createInstance(ICMHttp::class.java).requestToBufferByPostSync(url, para, null)

           UtilsLog.logI("requestData", "response:" + url + " \n " + (if (isNotEmpty(res.getBufferString())) res.getBufferString() else res.exception) + " ")


            var bean: BaseBean<FamilyChatBean>? = null
            // Any parse failure leaves bean null, so msgs is null and nothing is stored or
            // replayed.
            try {
                val json = res.getBufferString()
                if(json.isNotEmpty()) {
                    bean = Gson().fromJson(json, object : TypeToken<BaseBean<FamilyChatBean>>() {}.type)
                }
            } catch (_: Exception) {

            }

            val msgs: List<MessageBean>? = bean?.data?.msg

            if (!msgs.isNullOrEmpty()) {
                // remember the step the server asks for on the next request
                if (bean?.code == 1) {
                    // A missing next_step resets the step to 1; a code other than 1 keeps the old
                    // step but still stores the messages.
                    val next = bean.data?.next_step
                    setNextStep(next ?: 1)
                }
                dao.addAll(msgs)

                // Cleared first so startFamilyLoop does not return early on a flag left set; it
                // cancels the old job and replays the whole store, new rows included.
                running = false

                startFamilyLoop(500)
            }
        }
    }

    override fun startFamilyLoop(delay: Long) {
        if(running) return
        running = true
        loopJob?.cancel()
        // replays the stored messages one by one until the loop is stopped
        loopJob = CoroutineScope(Dispatchers.IO).launch {
            val allMsg = dao.all() ?: return@launch
            for(msg in allMsg) {
                delay(delay)
                // Checked after each delay, so a stop takes effect within one delay and the
                // pending message is not sent.
                if(!running) {
                    break
                }
                msg.needAnim = false
                dao.update(msg)
                launch(Dispatchers.Main) {
                    // Moved on the main thread, where getFamilyMsg pages with it.
                    msgOffset++
                    lastMsg = msg
                    notifyListener {
                        it.onNewMessage(msg)
                    }
                }
            }

        }
    }

    override fun updateFamilyLastMsg() {
        CoroutineScope(Dispatchers.Main).launch {
            // Only the first call reads dao.last(); later calls reuse the value the replay loop
            // sets.
            if(lastMsg == null) {
                lastMsg = withContext(Dispatchers.IO) {
                    dao.last()
                }
            }

            // An empty store has no last message: listeners keep their hint.
            val msg = lastMsg ?: return@launch
            notifyListener {
                it.onLastMsgUpdated(msg)
            }
        }
    }

    override fun stopFamilyLoop() {
        // The loop sees this only after its current delay; loopJob itself is not cancelled here.
        running = false
    }
}
