/*
 * Switches a chat input between the soft keyboard and an emoji panel, tracking each with a boolean
 * flag. Back first closes the keyboard, then the emoji panel, and only then the screen. The input
 * box starts unfocusable, so a tap goes to its click listener, which opens the keyboard. The flags
 * change only in these handlers, not from the keyboard's real state.
 */
package com.alvaza.chatroom.app.main.local

import android.view.LayoutInflater
import android.view.View
import app.base.ui.BaseVbActivity
import app.ui.binding.ActivityChatBinding
import app.util.KeyboardUtils
import app.util.setVisible

class LocalChatActivity : BaseVbActivity<ActivityChatBinding>() {

    /**
     * At most one of these flags is set to true at a time by the handlers below.
     */
    private var isEmojiVisible = false
    private var isKeyboardVisible = false

    override fun createBinding(inflater: LayoutInflater): ActivityChatBinding {
        return ActivityChatBinding.inflate(inflater)
    }

    override fun initView() {
        setupViews()
    }

    override fun onBackPressed() {
        if (isKeyboardVisible) {
            isKeyboardVisible = false
            KeyboardUtils.hide(viewBinding.emojiList)
        } else if (isEmojiVisible) {
            isEmojiVisible = false
            viewBinding.emojiList.setVisible(isEmojiVisible)
        } else {
            super.onBackPressed()
        }
    }

    private fun setupViews() {
        viewBinding.apply {
            emoticonIcon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Hides the keyboard if it is flagged open, then toggles the emoji panel 200
                    // ms after the hide request.
                    if (isKeyboardVisible) {
                        isKeyboardVisible = false
                        KeyboardUtils.hide(v)
                    }
                    emoticonIcon.postDelayed({
                        isEmojiVisible = !isEmojiVisible
                        emojiList.setVisible(isEmojiVisible)
                    }, 200L)
                }
            })
            keepOutView.setVisible(false)
            inputBox.apply {
                isFocusable = false
                isFocusableInTouchMode = false
                // A tap while the keyboard is flagged open does nothing. Otherwise it closes the
                // emoji panel, makes the field focusable, shows the keyboard and focuses the
                // field. Focusability is not turned off again here.
                setOnClickListener { view ->
                    if (isKeyboardVisible) {
                        return@setOnClickListener
                    }
                    isKeyboardVisible = true

                    if (isEmojiVisible) {
                        isEmojiVisible = false
                        viewBinding.emojiList.setVisible(isEmojiVisible)
                    }
                    isFocusable = true
                    isFocusableInTouchMode = true
                    if (isKeyboardVisible) {
                        KeyboardUtils.show(view)
                        requestFocus()
                    }
                }
            }
            // Inserts the picked emoji at the cursor, keeping the input at most 40 chars
            emojiList.onItemClickListener = {
                inputBox.apply {
                    // Length counts UTF-16 units: 38 chars plus a 2-unit emoji gives 40 and is
                    // allowed, while 39 plus 2 is rejected silently.
                    if (inputBox.length() + it.length <= 40) {
                        val cursorPosition = selectionStart
                        StringBuffer(text).apply {
                            // With "abcdef" and the cursor at 3, the emoji is inserted after
                            // "abc"; with the cursor at 6 it is appended. Either way the cursor
                            // then moves past the emoji.
                            if (cursorPosition == length) {
                                append(it)
                                setText(this)
                            } else {
                                insert(cursorPosition, it)
                                setText(this)
                            }
                        }
                        setSelection(cursorPosition + it.length)
                    }
                }
            }
        }
    }
}
