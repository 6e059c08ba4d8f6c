/*
 * Pages withdraw records: refresh restarts from page one, and loadNextPage continues.
 */
package app.chatroom.withdraw

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface WithdrawMgr : ICMMgr, ICMObserver<WithdrawListener> {

    fun refresh()

    fun loadNextPage()

    companion object

}
