/*
 * Shows a feedback form that checks both fields locally, then shows a thank-you toast and closes.
 * Nothing in this code sends the entered text anywhere.
 */
package com.alvaza.chatroom.app.main.profile.setting

import android.text.TextUtils
import android.view.LayoutInflater
import app.base.ui.BaseVbActivity
import app.chatroom.settings.ChatSettingListener
import app.chatroom.settings.SettingsMgr
import app.core.AppFactory
import app.ui.binding.ChatActivitySuggestBinding
import app.util.ActivityUtils
import app.util.stringOf
import cm.logic.utils.ToastUtils
import com.old.friend.app.R

class SuggestActivity : BaseVbActivity<ChatActivitySuggestBinding>() {
    override fun createBinding(inflater: LayoutInflater): ChatActivitySuggestBinding {
        return ChatActivitySuggestBinding.inflate(inflater)
    }

    override fun initView() {
        ActivityUtils.setupWindow(this)
        val settingsMgr = AppFactory.getInstance().createInstance(SettingsMgr::class.java)
        viewBinding.btnSubmit.setOnClickListener {
            val contactText = viewBinding.edtConnect.text
            // TextUtils.isEmpty treats null and zero-length text as empty but not whitespace, so a
            // field holding only spaces passes.
            if (TextUtils.isEmpty(contactText)) {
                ToastUtils.show("请填写联系方式")
                return@setOnClickListener
            }
            val describeText = viewBinding.edtDescribe.text
            if (TextUtils.isEmpty(describeText)) {
                ToastUtils.show("请填写问题描述")
                return@setOnClickListener
            }

            // This is reached only once both fields are filled. The contact check runs first, so
            // when both fields are empty only the contact toast shows.
            ToastUtils.show(stringOf(R.string.suggest_callback))
            finish()
        }
        settingsMgr.addListener(this, object : ChatSettingListener {})
    }
}
