/*
 * Shows the about screen, with links to the privacy policy and user agreement and a version label.
 * Taps on the center icon go through a ThrottledAction that opens a password prompt. A matching
 * entry swaps the label for the fuller buildVersionInfo text, turns on local logging and has
 * SettingsMgr mark the extra info as shown, so later visits start with it.
 */
package com.alvaza.chatroom.app.main.profile.setting

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import app.agreement.AgreementLinks
import app.base.ui.BaseVbActivity
import app.chatroom.settings.SettingsMgr
import app.core.AppFactory
import app.ui.binding.ChatActivityAboutBinding
import app.util.ActivityUtils
import app.util.ThrottledAction
import cm.lib.utils.UtilsMMkv
import cm.logic.utils.UtilsLogic

class AboutActivity : BaseVbActivity<ChatActivityAboutBinding>() {
    override fun createBinding(inflater: LayoutInflater): ChatActivityAboutBinding {
        return ChatActivityAboutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ActivityUtils.setupWindow(this)
        val settingsMgr = AppFactory.getInstance().createInstance(SettingsMgr::class.java)
        viewBinding.tvPrivacy.setOnClickListener { AgreementLinks.openPrivacyPolicy(this) }
        viewBinding.tvTerms.setOnClickListener { AgreementLinks.openUserAgreement(this) }
        // The label is picked once here from the stored flag, so after an unlock each new visit
        // shows the fuller text right away.
        viewBinding.tvVersion.setText(if (settingsMgr.isExtraInfoShown()) buildVersionInfo() else "1.0.2")
        // Password dialog that unlocks the device info and local logging
        ThrottledAction.build {
            val editText = EditText(this).apply { hint = "请输入密码" }
            AlertDialog.Builder(this)
                .setView(editText)
                .setPositiveButton("确定") { _, _ ->
                    val text = editText.text.toString()
                    // The entry is trimmed before the comparison, so surrounding spaces still
                    // match. A wrong entry closes the dialog with no message and no change.
                    if ("cm123456789" == text.trim()) {
                        viewBinding.tvVersion.setText(buildVersionInfo())
                        UtilsLogic.setIsLocalLogOn(AppFactory.getApplication(), true)
                        settingsMgr.markExtraInfoShown()
                    }
                }
                .setNegativeButton("取消", null)
                .show()
        }.let { action ->
            viewBinding.ivCenterIcon.setOnClickListener {
                action.tick()
            }
        }
    }

    /**
     * Joins the stored device id, three line breaks, a campaign tag, one more break and the
     * version string.
     */
    private fun buildVersionInfo() =
        StringBuilder(UtilsMMkv.getString("device_id"))
            .append("\n")
            .append("\n")
            .append("\n")
            .append("q1GDTCampaign_1")
            .append("\n")
            .append("1.0.2")
}
