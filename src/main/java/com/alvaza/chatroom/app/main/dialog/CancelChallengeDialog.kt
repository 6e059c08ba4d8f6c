/*
 * Asks whether to stop a challenge. Continue just dismisses. Cancel defers to a listener set
 * through the chainable setListener; when none is set, it finishes the owning activity and
 * dismisses.
 */
package com.alvaza.chatroom.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DialogCancelChallengeBinding

class CancelChallengeDialog(activity: AppCompatActivity) : BaseDialog<DialogCancelChallengeBinding>(activity) {

    fun interface OnCancelListener{
        fun onCancel()
    }

    private var listener: OnCancelListener? = null

    override fun inflateBinding(inflater: LayoutInflater): DialogCancelChallengeBinding {
        return DialogCancelChallengeBinding.inflate(inflater)
    }

    fun setListener(listener: OnCancelListener): CancelChallengeDialog {
        this.listener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.cancel.setOnClickListener {
            if (listener != null) {
                // With a listener set, the dialog stays open, and closing it is left to that
                // listener.
                listener?.onCancel()
            } else {
                activity.finish()
                dismiss()
            }
        }
        viewBinding.continuePlay.setOnClickListener { dismiss() }
    }
}
