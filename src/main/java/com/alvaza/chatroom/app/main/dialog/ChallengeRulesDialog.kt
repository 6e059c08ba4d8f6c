/*
 * Shows challenge rules with a close button that dismisses the dialog. The click handler is
 * attached in onCreate, after the base class has inflated the binding.
 */
package com.alvaza.chatroom.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DialogChallengeRulesBinding

class ChallengeRulesDialog (activity: AppCompatActivity) : BaseDialog<DialogChallengeRulesBinding>(activity) {

    override fun inflateBinding(inflater: LayoutInflater): DialogChallengeRulesBinding {
        return DialogChallengeRulesBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.close.setOnClickListener { dismiss() }
    }
}
