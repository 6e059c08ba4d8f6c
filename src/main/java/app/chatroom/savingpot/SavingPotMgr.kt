/*
 * Declares the saving pot manager: listeners register through the observer, which then hears query
 * results and countdown ticks.
 */
package app.chatroom.savingpot

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface SavingPotMgr : ICMMgr, ICMObserver<SavingPotListener> {

    /**
     * 定时器的结束
     */
    fun stopCountdown()

    /**
     * 开始定时器
     */
    fun startCountdown(nowTime: String, endTime: String)

    /**
     * 查询存钱罐信息
     */
    fun querySavingPot()

}
