/*
 * Sends POST requests through the CM library's HTTP component and returns the raw result to a
 * callback. Caller parameters are written into one JSON object. Shared fields are added to it:
 * version code, A/B test index, device id, an access token if the caller gave none, a request id
 * and a timestamp. The object is then sent as a single "data" form field. The response is logged
 * with its body, or with its exception when the body is empty, before the caller's block is run.
 */
package app.util

import app.core.AppFactory
import app.login.LoginManager
import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMABTest
import cm.lib.core.`in`.ICMHttp
import cm.lib.core.`in`.ICMHttpListener
import cm.lib.core.`in`.ICMHttpResult
import cm.lib.utils.UtilsEncrypt
import cm.lib.utils.UtilsEnv
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import com.alvaza.chatroom.app.bean.StatusBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

object ApiUtils {


    fun getToken(): String {
        // The two literals differ, so this returns the LoginManager's access token.
        return if ("q1GDTCampaign_1" != "c1GDTCampaign_1") {
            AppFactory.getInstance().createInstance(LoginManager::class.java).accessToken
        } else
            "ACCESS_TOKEN_PLACEHOLDER"
    }

    fun postRequest(
        url: String,
        para: Map<String, Any?>,
        block: (ICMHttpResult) -> Unit
    ) {
        // The caller's map is replaced by a one-entry map whose "data" value holds every parameter
        // as JSON.
        val map = para.toDataMap()
        UtilsLog.logI("requestData", "request:$url")
        CMLibFactory.getInstance().createInstance(ICMHttp::class.java).requestToBufferByPostAsync(
            url, map, null, null, object : ICMHttpListener {
                override fun onRequestToBufferByPostAsyncComplete(
                    requestUrl: String?,
                    headers: Map<String, String>?,
                    tag: Any?,
                    result: ICMHttpResult
                ) {
                    UtilsLog.logI(
                        "requestData",
                        "response:$url \n ${if (isNotEmpty(result.bufferString)) result.bufferString else result.getException()}"
                    )
                    var bean: StatusBean? = null
                    try {
                        if (result.bufferString.isNotEmpty()) {
                            bean = Gson().fromJson(
                                result.bufferString,
                                StatusBeanType().type
                            )
                        }
                    } catch (e: Exception) {
                    }

                    // The caller gets the raw result for successful and failed requests alike and
                    // must check it itself.
                    block.invoke(result)
                }
            }
        )
    }

    fun Map<String, Any?>.toDataMap(): Map<String, String> {
        val obj = JSONObject()
        for ((key, value) in this) {
            UtilsJson.JsonSerialization(obj, key, value)
        }
        UtilsJson.JsonSerialization(
            obj,
            "app_version_code",
            2
        )
        UtilsJson.JsonSerialization(
            obj,
            "abtest_index",
            CMLibFactory.getInstance().createInstance(ICMABTest::class.java).hitIndex
        )
        UtilsJson.JsonSerialization(
            obj,
            "device_id",
            UtilsEnv.getPhoneID(AppFactory.getApplication())
        )
        // A caller-supplied access_token is kept; only a missing one is filled from getToken.
        if (!obj.has("access_token")) {
            UtilsJson.JsonSerialization(
                obj,
                "access_token",
                ApiUtils.getToken()
            )
        }
        // The request id is the MD5 of the device id joined with the current time in milliseconds,
        // so it changes from one millisecond to the next.
        UtilsJson.JsonSerialization(
            obj,
            "request_id",
            UtilsEncrypt.encryptByMD5(UtilsEnv.getPhoneID(AppFactory.getApplication()) + System.currentTimeMillis())
        )
        // The clock is read again here, so this timestamp can differ from the one hashed into
        // request_id by a few milliseconds.
        UtilsJson.JsonSerialization(
            obj,
            "timestamp",
            System.currentTimeMillis()
        )
        // The whole payload travels as one JSON string under the single form key "data".
        return mapOf("data" to obj.toString())
    }

    /**
     * A TypeToken subclass keeps StatusBean's type for Gson's fromJson.
     */
    class StatusBeanType : TypeToken<StatusBean>()
}
