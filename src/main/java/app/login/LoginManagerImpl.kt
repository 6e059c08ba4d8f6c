/*
 * Logs in by posting a request to the group-chat login endpoint, parsing the JSON reply into a
 * login result, saving any returned access token and device id in key-value storage, and then
 * notifying listeners of the outcome. isLoggedIn and accessToken read the same "accessToken" key
 * that login writes.
 */
package app.login

import android.text.TextUtils
import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsMMkv
import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.LoginResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class LoginManagerImpl : CMObserver<LoginListener>(), LoginManager {

    override fun isLoggedIn(): Boolean {
        // A missing or empty stored token counts as logged out.
        val token = UtilsMMkv.getString("accessToken")
        return !token.isNullOrEmpty()
    }

    override val accessToken: String
        get() = UtilsMMkv.getString("accessToken")

    override fun login(oauthCode: String) {
        UtilsLog.log("login", "request", null)
        val params = mutableMapOf<String, Any>()
        params["place"] = "GDT"
        // login_time is sent as a millisecond timestamp string, while edition stays an integer.
        params["login_time"] = System.currentTimeMillis().toString()
        params["edition"] = 2
        params["oauth_code"] = oauthCode

        ApiUtils.postRequest(ServerUrl.buildUrl("/api/v1/group_chat/login"), params) { response ->
            val bean: BaseBean<LoginResult>? = try {
                // An empty body and any parse exception both yield a null bean, which is later
                // reported as a failed login with code 0.
                val json = response.getBufferString()
                if (json.isEmpty()) null else Gson().fromJson(json, object : TypeToken<BaseBean<LoginResult>>() {}.type)
            } catch (e: Exception) {
                null
            }
            val code = bean?.code
            val loginData = bean?.data
            UtilsLog.log("login", if (code == 1) "success" else "failed", null)

            // 保存 access_token
            val accessToken = bean?.data?.access_token ?: ""
            // The token is saved only when it is non-empty, so a failed response leaves any
            // previously stored token in place.
            if (!TextUtils.isEmpty(accessToken)) {
                UtilsMMkv.putString("accessToken", accessToken)
            }

            // 保存 device_id
            val deviceId = bean?.data?.user_device_id
            if (!TextUtils.isEmpty(deviceId)) {
                UtilsMMkv.putString("device_id", deviceId)
            }

            notifyListener { listener ->
                val success = code == 1 && loginData != null
                // Success needs both code 1 and a data payload, and a missing code is reported as
                // 0; for example, an empty response gives (false, 0, null).
                listener.onLoginResult(success, code ?: 0, bean?.msg)
            }
        }
    }
}
