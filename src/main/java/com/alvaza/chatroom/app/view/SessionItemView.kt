/*
 * Shows one chat session row: an icon, a title, an optional red-packet sign, an unread-count badge
 * and a one-line preview of the latest message. The layout is inflated from ChatItemBinding into
 * this FrameLayout. XML attributes set the icon, title and sign once at construction, and
 * setInfoNum, setHint and setTitle update the row afterwards.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.old.friend.app.R.styleable
import com.alvaza.chatroom.app.bean.MessageBean
import app.ui.binding.ChatItemBinding
import app.util.getColorRes
import app.util.getStringRes
import app.util.setColorSpan
import app.util.setVisible
import com.old.friend.app.R

class SessionItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflated and attached to this view during construction; it is declared before the init
     * block, so it already exists when that block fills it.
     */
    val binding: ChatItemBinding = ChatItemBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        context.obtainStyledAttributes(attrs, styleable.SessionItemView).let {
            val iconDrawable = it.getDrawable(styleable.SessionItemView_sesi_icon)
            val title = it.getString(styleable.SessionItemView_sesi_title)
            val isShowRedPackets = it.getBoolean(styleable.SessionItemView_sesi_showRedPacket,
                false)
            // The TypedArray is recycled once its values are read, and the views are then set from
            // the local copies.
            it.recycle()

            binding.redPacketSign.setVisible(isShowRedPackets)
            binding.icon.setImageDrawable(iconDrawable)
            binding.title.text = title
        }
    }

    /**
     * Counts above 99 show "99+". Zero or below hides the badge and leaves its text unchanged.
     */
    fun setInfoNum(num: Int) {
        binding.infoNum.run {
            when {
                num  > 99 -> text = "99+"
                num > 0 -> text = num.toString()
            }
            setVisible(num  > 0)
        }
    }

    /**
     * A null message returns early and leaves the previous hint in place. The text depends on
     * msg_type: 0 is a text message with sender and content, 1 an emoticon, 2 a red packet, 3 a
     * task, and any other value gives the none string. Types 2 and 3 build SpannableStrings whose
     * sign substrings are passed to setColorSpan with color_red.
     */
    fun setHint(chatMsg: MessageBean?) {
        chatMsg ?: return
        binding.hint.apply {
            text = when (chatMsg.msg_type) {
                1 -> getStringRes(R.string.chat_content_emoticon).format(chatMsg.user_name)
                2 -> SpannableString(getStringRes(R.string.chat_content_red_packet).format(chatMsg.user_name))
                    .apply {
                        setColorSpan(getStringRes(R.string.chat_content_red_packets_sign),
                            getColorRes(R.color.color_red))
                        setColorSpan(getStringRes(R.string.chat_content_red_packets_sign2),
                            getColorRes(R.color.color_red))
                    }
                3 -> SpannableString(getStringRes(R.string.chat_content_task).format(chatMsg.user_name))
                    .apply {
                        setColorSpan(getStringRes(R.string.chat_content_task_sign),
                            getColorRes(R.color.color_red))
                    }
                0 -> {
                    // Only this branch sets a text colour; the other branches leave whatever
                    // colour the hint view already has.
                    setTextColor(Color.GRAY)
                    getStringRes(R.string.chat_content_text).format(chatMsg.user_name,
                        chatMsg.user_msg)
                }
                else -> getStringRes(R.string.chat_content_none)
            }
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
