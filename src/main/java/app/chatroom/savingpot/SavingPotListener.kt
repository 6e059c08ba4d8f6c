/*
 * Receives loaded saving pot data and the countdown text for each tick.
 */
package app.chatroom.savingpot

import com.alvaza.chatroom.app.bean.SavingPotBean

interface SavingPotListener {

    fun onSavingPotLoaded(bean: SavingPotBean)

    /**
     * 初始时间设置和每秒一次更新
     */
    fun onCountdownTick(time: String)

}
