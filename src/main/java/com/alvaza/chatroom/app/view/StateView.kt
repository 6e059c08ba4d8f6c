package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.LayoutNetErrorBinding
import app.util.makeGone
import app.util.makeVisible

class StateView  : FrameLayout{
    enum class LoadState {
        STATE_LOADING, STATE_ERROR, STATE_DATA
    }


    private val binding: LayoutNetErrorBinding

    constructor(context: Context) : super(context) {
        // Inflated with no parent, so the layout root's own size attributes are dropped and
        // addView applies FrameLayout defaults.
        binding = LayoutNetErrorBinding.inflate(LayoutInflater.from(getContext()))
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = LayoutNetErrorBinding.inflate(LayoutInflater.from(getContext()))
        addView(binding.root)
    }

    /**
     * Both panels are hidden first so that at most one shows. STATE_DATA hides the whole layout.
     */
    fun setState(state: LoadState) {
        binding.root.makeVisible()
        binding.llError.makeGone()
        binding.llLoading.makeGone()
        when (state) {
            LoadState.STATE_LOADING -> {
                binding.llLoading.makeVisible()
            }

            LoadState.STATE_ERROR -> {
                binding.llError.makeVisible()
            }

            else -> {
                binding.root.makeGone()
            }
        }
    }
}
