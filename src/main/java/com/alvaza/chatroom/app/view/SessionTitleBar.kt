package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ViewSessionTitleBarBinding
import app.util.setInvisible
import androidx.appcompat.app.AppCompatActivity
import com.old.friend.app.R

class SessionTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: ViewSessionTitleBarBinding =
        ViewSessionTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The back icon and withdraw area show unless turned off, and a missing title leaves the
        // text empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SessionTitleBar)
        val withdrawShow = typedArray.getBoolean(R.styleable.SessionTitleBar_stb_showWithdraw, true)
        val title = typedArray.getString(R.styleable.SessionTitleBar_stb_title)
        val showBackIcon = typedArray.getBoolean(R.styleable.SessionTitleBar_stb_showBack, true)
        // Values are copied out before recycle, because the array must not be read afterwards.
        typedArray.recycle()
        binding.backIcon.setInvisible(!showBackIcon)
        binding.withdrawLayout.setInvisible(!withdrawShow)
        binding.title.text = title
        binding.backIcon.setOnClickListener(BackClickListener(context))
    }

    // Closes the hosting activity when the back icon is tapped.
    private class BackClickListener(private val context: Context) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Only an AppCompatActivity context is finished. Any other context makes the tap do nothing.
            if (context is AppCompatActivity) context.finish()
        }

    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setAccountBalance(accountBalance: String) {
        binding.accountBalance.text = accountBalance
    }


}
