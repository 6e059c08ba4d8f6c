/*
 * Shows a loading or error panel, or hides itself once data is ready. Both constructors inflate
 * the same layout and add it as the only child, and setState picks which panel is visible.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.NetErrorBinding
import app.util.gone
import app.util.visible

class StateView  : FrameLayout{
    enum class LoadState {
        STATE_LOADING, STATE_ERROR, STATE_DATA
    }


    private val binding: NetErrorBinding

    constructor(context: Context) : super(context) {
        binding = NetErrorBinding.inflate(LayoutInflater.from(getContext()))
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        binding = NetErrorBinding.inflate(LayoutInflater.from(getContext()))
        addView(binding.root)
    }

    fun setState(state: LoadState) {
        binding.root.visible()
        binding.llError.gone()
        binding.llLoading.gone()
        // Both panels are hidden first so at most one shows; STATE_DATA reaches the else branch
        // and hides the whole root, which a later loading or error call makes visible again.
        when (state) {
            LoadState.STATE_LOADING -> {
                binding.llLoading.visible()
            }

            LoadState.STATE_ERROR -> {
                binding.llError.visible()
            }

            else -> {
                binding.root.gone()
            }
        }
    }
}
