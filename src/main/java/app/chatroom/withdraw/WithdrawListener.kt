/*
 * Receives each loaded withdraw page, and isMore marks pages after the first.
 */
package app.chatroom.withdraw

import com.alvaza.chatroom.app.bean.WithdrawRecordBean

interface WithdrawListener {

    fun onPageLoaded(list: List<WithdrawRecordBean>?, isMore: Boolean) {}

}
