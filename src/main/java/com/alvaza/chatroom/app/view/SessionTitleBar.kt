package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ViewSessionTitleBarBinding
import app.util.setInvisible
import b.b.a.d_2
import com.alvaza.chatroom.app.R

class SessionTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSessionTitleBarBinding =
        ViewSessionTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Attribute indices 0–2 follow R.styleable.SessionTitleBar. The back icon and withdraw
        // area show unless turned off, and a missing title leaves the text empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SessionTitleBar)
        val withdrawShow = typedArray.getBoolean(1, true)
        val title = typedArray.getString(2)
        val showBackIcon = typedArray.getBoolean(0, true)
        // Values are copied out before recycle, because the array must not be read afterwards.
        typedArray.recycle()
        binding.ivBack.setInvisible(!showBackIcon)
        binding.llWhitdraw.setInvisible(!withdrawShow)
        binding.tvTitle.text = title
        binding.ivBack.setOnClickListener(BackClickListener(context))
    }

    // Closes the hosting activity when the back icon is tapped.
    private class BackClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            val activity = context
            // Only a d_2 context is finished. Any other context makes the tap do nothing.
            if (activity is d_2) activity.finish()
        }

    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }

    fun setAccountBalance(accountBalance: String) {
        binding.tvAccountBalance.text = accountBalance
    }


}
