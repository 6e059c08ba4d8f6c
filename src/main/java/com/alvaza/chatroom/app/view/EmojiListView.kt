/*
 * Grid of emoji cells, eight per row, filled once from the emoji string array resource; tapping a
 * cell passes that cell's converted text to onItemClickListener.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseVbAdapter
import androidx.emoji.text.EmojiCompat
import app.util.EmojiUtils
import com.old.friend.app.R

class EmojiListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    var onItemClickListener: ((String) -> Unit)? = null

    inner class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        val adapter = EmojiAdapter()
        layoutManager = GridLayoutManager(context, 8)
        this.adapter = adapter
        val emojis = context.resources.getStringArray(R.array.emoji).asList().toMutableList()
        adapter.setItems(emojis)
    }

    inner class EmojiAdapter : BaseVbAdapter<EmojiViewHolder, String>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
            return EmojiViewHolder(SquareTextView(context).apply {
                gravity = Gravity.CENTER
            })
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            if (holder.itemView is SquareTextView) {
                // EmojiCompat.get throws if EmojiCompat was never initialized, so that setup must
                // happen before any cell is bound.
                val emojiText = EmojiUtils.emojiToText(items[position])
                (holder.itemView as SquareTextView).text = EmojiCompat.get().process(emojiText)
                // Reset on each bind so a recycled cell reports its current item; it sends the
                // unprocessed text, and onItemClickListener is read at tap time, so it can be set
                // after construction.
                holder.itemView.setOnClickListener {
                    onItemClickListener?.invoke(emojiText)
                }
            }
        }
    }
}
