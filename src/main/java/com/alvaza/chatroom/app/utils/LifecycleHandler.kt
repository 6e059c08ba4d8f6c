/*
 * A Handler, on the main looper by default, that registers itself on its owner's lifecycle and
 * drops everything still queued once the owner is destroyed.
 */
package com.alvaza.chatroom.app.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleHandler(lifecycleOwner: LifecycleOwner, looper: Looper = Looper.getMainLooper(), callback: Callback? = null) : Handler(looper, callback), DefaultLifecycleObserver {
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // A null token matches every callback and message queued on this handler.
        removeCallbacksAndMessages(null)
    }
}
