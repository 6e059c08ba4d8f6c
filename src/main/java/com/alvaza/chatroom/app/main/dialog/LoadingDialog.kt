package com.alvaza.chatroom.app.main.dialog

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DialogLoadingBinding

class LoadingDialog(activity: AppCompatActivity) : BaseDialog<DialogLoadingBinding>(activity) {

    override fun inflateBinding(inflater: LayoutInflater): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(inflater)
    }

    /**
     * Calls d() on the lottie view at dismiss time, before any caller dismiss listener runs.
     */
    override fun onDismissed() {
        viewBinding.lottie.d()
        super.onDismissed()
    }

}
