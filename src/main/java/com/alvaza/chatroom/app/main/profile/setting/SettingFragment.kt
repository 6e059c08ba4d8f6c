/*
 * Builds the settings page. The two switches start from the SettingsMgr values and write each
 * toggle straight back through method references. The version row shows a fixed string, and the
 * other rows open the suggestion screen, the about screen or the agreement links.
 */
package com.alvaza.chatroom.app.main.profile.setting

import android.content.Intent
import android.view.LayoutInflater
import app.agreement.AgreementLinks
import app.base.ui.BaseVbFragment
import app.chatroom.settings.SettingsMgr
import app.core.AppFactory
import app.ui.binding.FragmentSettingBinding

class SettingFragment : BaseVbFragment<FragmentSettingBinding>() {
    override fun createBinding(inflater: LayoutInflater): FragmentSettingBinding {
        return FragmentSettingBinding.inflate(inflater)
    }

    override fun initView() {
        val settingsMgr = AppFactory.getInstance().createInstance(SettingsMgr::class.java)
        viewBinding.soundEffect.run {
            setChecked(settingsMgr.isSoundEffect())
            onSwitchClick = settingsMgr::setSoundEffect
        }
        viewBinding.reminder.run {
            setChecked(settingsMgr.isShowReminder())
            onSwitchClick = settingsMgr::setShowReminder
        }
        viewBinding.versionNumber.run {
            setDescribe("1.0.2")
        }
        viewBinding.feedback.onClickListener = {
            startActivity(Intent(activity, SuggestActivity::class.java))
        }
        // The privacy, user-agreement and about rows get listeners only when the fragment has an
        // activity at this point. If it has none, those rows are left with no click action.
        activity?.let { activity ->
            viewBinding.privacy.onClickListener = {
                AgreementLinks.openPrivacyPolicy(activity)
            }
            viewBinding.userService.onClickListener = {
                AgreementLinks.openUserAgreement(activity)
            }
            viewBinding.about.onClickListener = {
                startActivity(Intent(context, AboutActivity::class.java))
            }
        }
    }
}
