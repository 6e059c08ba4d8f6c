/*
 * Loads withdraw records ten per page: refresh resets the page counter to 1 and loadNextPage
 * increments it, and each posts that page to the server. The reply is parsed with Gson, and every
 * listener gets the list plus whether the page came after the first. On failure listeners get
 * null, and a failed later page steps the counter back.
 */
package app.chatroom.withdraw

import cm.lib.core.im.CMObserver

import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.WithdrawRecordBean

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.core.ServerUrl
import app.util.ApiUtils
import app.util.getBufferString
import app.util.handleResult
import app.util.isFailed

class WithdrawMgrImpl : CMObserver<WithdrawListener>(), WithdrawMgr {

    class WithdrawListToken : TypeToken<BaseBean<List<WithdrawRecordBean>>>()

    private val pageStartNumber = 1

    /**
     * Holds the last page requested. It is shared by refresh and loadNextPage and rolled back by a
     * failed later page.
     */
    private var page = 1

    private fun loadPage(pageNum: Int) {
        val url = ServerUrl.buildUrl(ServerUrl.basePath)
        val params = mapOf("page" to pageNum, "page_size" to 10)
        ApiUtils.postRequest(url, params) { result ->
            val bean: BaseBean<List<WithdrawRecordBean>>? = try {
                result.getBufferString().takeIf { it.isNotEmpty() }
                    ?.let { Gson().fromJson<BaseBean<List<WithdrawRecordBean>>>(it, WithdrawListToken().type) }
            } catch (e: Exception) {
                null
            }

            if (bean.isFailed()) {
                // A failed next page is asked again by the next loadNextPage.
                if (pageNum > pageStartNumber) page = pageNum - 1
                notifyListener { listener ->
                    listener.onPageLoaded(null, pageNum > pageStartNumber)
                }
                return@postRequest
            }
            bean.handleResult("") {
                notifyListener { listener ->
                    listener.onPageLoaded(bean?.data, pageNum > pageStartNumber)
                }
            }
        }
    }

    override fun refresh() {
        this.page = pageStartNumber
        loadPage(page)
    }

    override fun loadNextPage() {
        // The page moves forward before the request, so a failed load has to undo it in loadPage.
        ++page
        loadPage(page)
    }


}
