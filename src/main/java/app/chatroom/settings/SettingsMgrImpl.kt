/*
 * Keeps the chat room settings as booleans in the private "setting_info" preferences. Every getter
 * reads from that one store and every setter writes through it.
 */
package app.chatroom.settings

import android.content.Context

import androidx.core.content.edit

import cm.lib.core.im.CMObserver

import app.core.AppFactory

import common.util.SpUtils

class SettingsMgrImpl : CMObserver<Any>(), SettingsMgr {

    private val preferences = SpUtils.getSharedPreferences(AppFactory.getApplication(), "setting_info", Context.MODE_PRIVATE)

    /**
     * Missing keys default to true, so sound effects and reminders count as on until set off.
     */
    fun getBoolean(key: String, defValue: Boolean = true) = preferences.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        // The edit block applies the change without waiting for the disk write.
        preferences.edit {
            putBoolean(key, value)
        }
    }

    override fun markExtraInfoShown() {
        preferences.edit { putBoolean("extra_info_state", true) }
    }

    override fun setSoundEffect(on: Boolean) {
        putBoolean("sound_effect", on)
    }

    /**
     * This defaults to false, unlike the other flags, so it reads true only after
     * markExtraInfoShown.
     */
    override fun isExtraInfoShown() = preferences.getBoolean("extra_info_state", false)

    override fun setShowReminder(on: Boolean) {
        putBoolean("show_reminder", on)
    }

    override fun isShowReminder(): Boolean {
        return getBoolean("show_reminder")
    }

    override fun isSoundEffect(): Boolean {
        return getBoolean("sound_effect")
    }

}
