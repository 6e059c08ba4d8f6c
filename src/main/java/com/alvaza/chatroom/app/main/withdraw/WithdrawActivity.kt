/*
 * Shows the WithdrawActivityBinding layout as a screen, and initView adds no listeners or data, so
 * the layout stays as inflated.
 */
package com.alvaza.chatroom.app.main.withdraw

import android.view.LayoutInflater
import app.base.ui.BaseVbActivity
import app.ui.binding.WithdrawActivityBinding

class WithdrawActivity : BaseVbActivity<WithdrawActivityBinding>() {
    override fun createBinding(inflater: LayoutInflater): WithdrawActivityBinding {
        return WithdrawActivityBinding.inflate(inflater)
    }

    override fun initView() {

    }
}
