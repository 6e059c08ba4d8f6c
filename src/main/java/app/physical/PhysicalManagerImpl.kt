/*
 * Requests the user's physical strength for a given mode from the server, caches the returned
 * value in physicalStrength and passes the full bean to listeners. isPhysicalFull compares that
 * cached value with 20, and until a response arrives the cached value stays 0.
 */
package app.physical

import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString
import app.util.handleResult
import cm.lib.core.im.CMObserver
import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.PhysicalBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PhysicalManagerImpl : CMObserver<PhysicalListener>(), PhysicalManager {

    override var physicalStrength: Int = 0
        private set

    override fun getPhysicalPower(mode: Int) {

        val params = mutableMapOf<String, Any>()
        // The mode is sent unchanged as is_video; for example, PhysicalMode.VIDEO.value sends 1.
        params["is_video"] = mode
        params["access_token"] = ApiUtils.getToken()

        ApiUtils.postRequest(ServerUrl.buildUrl("/api/v1/group_chat/proverb/physical_strength"), params) { response ->
            val bean: BaseBean<PhysicalBean>? = try {
                val json = response.getBufferString()
                // An empty or unparseable body leaves the bean null before handleResult receives
                // it.
                if (json.isEmpty()) null else Gson().fromJson(json, object : TypeToken<BaseBean<PhysicalBean>>() {}.type)
            } catch (e: Exception) {
                null
            }
            bean.handleResult {
                // The field is updated before listeners are called, so a listener that reads
                // physicalStrength sees the new value.
                physicalStrength = bean?.data?.physicalStrength!!
                notifyListener { listener ->
                    listener.onPhysicalLoaded(bean!!.data!!)
                }
            }
        }
    }

    override fun isPhysicalFull(): Boolean {
        // Full means exactly 20, so any other value, including one above 20, returns false.
        return 20 == physicalStrength
    }
}
