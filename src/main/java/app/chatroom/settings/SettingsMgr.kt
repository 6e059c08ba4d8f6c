/*
 * Declares persisted chat room switches for sound effects, reminders and an extra info flag that
 * can only be set.
 */
package app.chatroom.settings

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface SettingsMgr : ICMMgr, ICMObserver<Any> {


    fun setSoundEffect(on:Boolean)

    fun setShowReminder(on:Boolean)

    fun isSoundEffect() : Boolean

    fun isShowReminder() : Boolean


    /**
     * 是否显示拓展信息

     */
    fun markExtraInfoShown()


    fun isExtraInfoShown(): Boolean


}
