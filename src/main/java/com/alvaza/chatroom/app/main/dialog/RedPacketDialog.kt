/*
 * Shows a red packet's sender photo and name taken from message, plus a toast when the open view
 * is tapped.
 */
package com.alvaza.chatroom.app.main.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import cm.logic.utils.ToastUtils
import com.bumptech.glide.Glide
import com.alvaza.chatroom.app.bean.MessageBean
import app.ui.binding.DialogRedPacketBinding

class RedPacketDialog (activity: AppCompatActivity) : BaseDialog<DialogRedPacketBinding>(activity) {

    /**
     * Read only in onCreate, so it must be set before the dialog is first shown, since later
     * changes are not rebound.
     */
    var message: MessageBean? = null

    override fun inflateBinding(inflater: LayoutInflater): DialogRedPacketBinding {
        return DialogRedPacketBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Glide.with(activity).load(message?.user_photo).into(viewBinding.ivHeader)
        viewBinding.tvUserName.text = message?.user_name
        viewBinding.viewOpen.setOnClickListener {
            ToastUtils.show("领取红包")
        }
    }
}
