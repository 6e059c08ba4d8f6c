/*
 * Shows a rules dialog on the AlertWithdrawRuleBinding layout, and its two controls, the close
 * icon and the button, do nothing but dismiss it.
 */
package com.alvaza.chatroom.app.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.AlertWithdrawRuleBinding
import com.alvaza.chatroom.app.main.dialog.BaseDialog

class WithdrawRuleAlert(activity: AppCompatActivity) :
    BaseDialog<AlertWithdrawRuleBinding>(activity) {

    override fun inflateBinding(inflater: LayoutInflater): AlertWithdrawRuleBinding {
        return AlertWithdrawRuleBinding.inflate(inflater)
    }

    /**
     * Neither control reports a choice back, so the caller cannot tell which one closed the
     * dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        viewBinding.button.setOnClickListener {
            dismiss()
        }
    }

}
