package app.chatroom.settings

/**
 * Listener a screen registers with SettingsMgr; the settings are read through SettingsMgr's getters and
 * nothing is told back, so it has no members.
 */
interface ChatSettingListener
