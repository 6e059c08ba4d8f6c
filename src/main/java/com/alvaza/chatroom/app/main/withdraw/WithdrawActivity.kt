package com.alvaza.chatroom.app.main.withdraw

import android.view.LayoutInflater
import app.base.ui.BaseVbActivity
import app.ui.binding.ActivityWithdrawBinding

class WithdrawActivity : BaseVbActivity<ActivityWithdrawBinding>() {
    override fun createBinding(inflater: LayoutInflater): ActivityWithdrawBinding {
        return ActivityWithdrawBinding.inflate(inflater)
    }

    /**
     * No setup here. The layout is shown just as it was inflated.
     */
    override fun initView() {

    }
}
