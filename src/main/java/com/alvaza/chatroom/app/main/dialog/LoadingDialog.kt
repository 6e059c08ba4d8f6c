package com.alvaza.chatroom.app.main.dialog

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.DialogLoadingBinding

class LoadingDialog(activity: AppCompatActivity) : BaseDialog<DialogLoadingBinding>(activity) {

    override fun inflateBinding(inflater: LayoutInflater): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(inflater)
    }

    /**
     * Cancels the lottie animation at dismiss time, before any caller dismiss listener runs.
     */
    override fun onDismissed() {
        viewBinding.lottie.cancelAnimation()
        super.onDismissed()
    }

}
