/*
 * Shows chat messages in a RecyclerView, choosing one of four row layouts from each message's
 * msg_type: text, a Base64-encoded image, a red packet, or a task. getItemViewType reports the
 * type, and onCreateViewHolder turns it into a holder. onBindViewHolder then dispatches on the
 * holder's class, so it does not use the type number again. Messages whose position is 1 are drawn
 * on the "mine" side of the shared other/mine layout. The red packet and task holders are inner
 * classes so they can reach onItemClickListener and the shared model. They forward clicks only
 * while the message's isCanClick is true.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseVbAdapter
import app.base.ui.BaseVbViewHolder
import app.core.AppFactory
import app.lifecycle.observer.ObserverMgr
import app.ui.binding.ItemChatOtherBinding
import app.ui.binding.ItemChatRedPacketBinding
import app.ui.binding.ItemChatTaskBinding
import app.util.getStringRes
import app.util.setVisible
import com.alvaza.chatroom.app.bean.MessageBean
import com.old.friend.app.R
import com.bumptech.glide.Glide

/**
 * 聊天消息适配器
 */
class ChatAdapter : BaseVbAdapter<RecyclerView.ViewHolder, MessageBean>() {

    /**
     * 点击事件
     */
    var onItemClickListener: ((pos: Int, item: MessageBean) -> Unit)? = null
    /**
     * Obtained once per adapter from AppFactory; only its isEnabled flag is read, to choose which
     * red packet frame is visible.
     */
    private val model = AppFactory.getInstance().createInstance(ObserverMgr::class.java)

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // A null msg_type maps to 0, so such messages get the text layout.
        return item.msg_type ?: 0
    }

    /**
     * 最后一条消息的位置
     */
    fun getLastPosition(): Int = itemCount - 1

    /**
     * Refreshes one row in place. A null item does nothing, and indexOf returns the first equal
     * message or -1 when it is absent, in which case nothing is notified.
     */
    fun notifyMessageChanged(item: MessageBean?) {
        item?.let {
            // 更新这一条消息
            val pos = items.indexOf(item)
            if (pos >= 0 && itemCount > pos) {
                notifyItemChanged(pos)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is TextViewHolder -> holder.bindText(item)
            is UserViewHolder -> holder.bindUser(item)
            is RedPacketViewHolder -> holder.bindRedPacket(item, position)
            is TaskViewHolder -> holder.bindTask(item, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any type outside 0 to 3, such as 7, also gets a TextViewHolder, which
            // onBindViewHolder still handles because it matches on the holder class.
            0 -> TextViewHolder(ItemChatOtherBinding.inflate(inflater))
            1 -> UserViewHolder(ItemChatOtherBinding.inflate(inflater))
            2 -> RedPacketViewHolder(ItemChatRedPacketBinding.inflate(inflater))
            3 -> TaskViewHolder(ItemChatTaskBinding.inflate(inflater))
            else -> TextViewHolder(ItemChatOtherBinding.inflate(inflater))
        }
    }

    /**
     * The ID is simply the adapter position, so the row at index 3 reports ID 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class TextViewHolder(viewBinding: ItemChatOtherBinding) : BaseVbViewHolder<ItemChatOtherBinding>(viewBinding) {

        fun bindText(item: MessageBean) {
            // Only position == 1 counts as the current user's message; any other value, including
            // null, is shown on the other user's side.
            val isMine = item.position == 1
            // Both groups are set on every bind because recycled holders may still show the other
            // side from a previous message.
            binding.user.setVisible(!isMine)
            binding.mine.setVisible(isMine)

            val headerView: ImageView
            val msgView: TextView
            if (isMine) {
                headerView = binding.mineHeader
                msgView = binding.mineMsgText
            } else {
                headerView = binding.header
                msgView = binding.msgText
            }
            msgView.text = item.user_msg
            Glide.with(headerView).load(item.user_photo).into(headerView)
            // The user name is written in both cases, whichever side is visible.
            binding.userName.text = item.user_name
        }

    }

    class UserViewHolder(viewBinding: ItemChatOtherBinding) : BaseVbViewHolder<ItemChatOtherBinding>(viewBinding) {

        /**
         * Same layout as the text holder, but the message body holds an encoded image that goes
         * into an ImageView instead of a TextView.
         */
        fun bindUser(item: MessageBean) {
            val isMine = item.position == 1
            binding.user.setVisible(!isMine)
            binding.mine.setVisible(isMine)

            val headerView: ImageView
            val msgView: ImageView
            if (isMine) {
                headerView = binding.mineHeader
                msgView = binding.mineMsg
            } else {
                headerView = binding.header
                msgView = binding.msg
            }
            Glide.with(headerView).load(item.user_photo).into(headerView)
            // 图片
            item.user_msg?.let { value ->
                val bitmap = decodeImage(value)
                // decodeImage returns null on any failure, so an undecodable string clears the
                // image, just as a null user_msg does; a recycled row never keeps the previous
                // picture.
                msgView.setImageBitmap(bitmap)
            } ?: msgView.setImageBitmap(null)
            binding.userName.text = item.user_name
        }

        /**
         * 将Base64格式转化为Bitmap
         */
        fun decodeImage(data: String?): Bitmap? {
            // Stays null unless every step below succeeds.
            var bitmap: Bitmap? = null
            try {
                // The input is expected in data URI form with the payload after the first comma,
                // e.g. "data:image/png;base64,AAAA" splits into the header and "AAAA". A string
                // with no comma makes parts[1] throw, and a null string fails at !!; both are
                // caught below.
                val parts = Regex(",").split(data!!, 0).toTypedArray()
                val bytes = Base64.decode(parts[1], Base64.DEFAULT)
                val matrix = Matrix()
                // Doubles both dimensions, so a 50x40 decoded image becomes 100x80. The filter
                // flag passed to createBitmap smooths the scaling.
                matrix.postScale(2f, 2f) //长和宽放大缩小的比例
                // decodeByteArray returns null for bytes it cannot decode, and the width access
                // then throws. That exception is caught as well.
                val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                bitmap = Bitmap.createBitmap(
                    decoded, 0, 0, decoded.width, decoded.height, matrix, true
                )
            } catch (e: Exception) {
                // Every failure is only logged, and the method returns null.
                e.printStackTrace()
            }
            return bitmap
        }
    }

    inner class RedPacketViewHolder(viewBinding: ItemChatRedPacketBinding) : BaseVbViewHolder<ItemChatRedPacketBinding>(viewBinding) {

        fun bindRedPacket(item: MessageBean, position: Int) {
            // The listener captures this bind's item and position. It is rebuilt on each bind so a
            // recycled holder reports its current message.
            val listener = View.OnClickListener { v: View? ->
                if (item.isCanClick) {
                    onItemClickListener?.invoke(position, item)
                }
            }
            // Exactly one of the two frames is visible, depending on model.isEnabled. The same
            // listener is attached to both, so either frame reacts to clicks.
            binding.msgFrame.setVisible(model.isEnabled)
            binding.defaultMsgFrame.setVisible(!model.isEnabled)
            Glide.with(binding.header).load(item.user_photo).into(binding.header)

            val image = binding.redPacketImage
            binding.userName.text = item.user_name
            // 是否已经领取红包
            if (item.isCanClick) {
                image.setImageResource(R.drawable.bg_hongbao_x)
            } else {
                image.setImageResource(R.drawable.bg_hongbao_w)
            }

            binding.redPacketText.text = item.user_msg
            binding.msgFrame.setOnClickListener(listener)
            binding.defaultMsgFrame.setOnClickListener(listener)
        }

    }

    inner class TaskViewHolder(viewBinding: ItemChatTaskBinding) : BaseVbViewHolder<ItemChatTaskBinding>(viewBinding) {

        fun bindTask(item: MessageBean, position: Int) {
            // Clicks are reported only while isCanClick is true. taskCompleted below is shown
            // exactly when it is false.
            val listener = View.OnClickListener { v: View? ->
                if (item.isCanClick) {
                    onItemClickListener?.invoke(position, item)
                }
            }
            // 用户头像
            val userHeadView = binding.header
            Glide.with(userHeadView).load(item.user_photo).into(userHeadView)

            val taskHeadView = binding.taskHead
            // The task icon loads the same user photo as the avatar; userHeadView only supplies
            // Glide's context.
            Glide.with(userHeadView).load(item.user_photo).into(taskHeadView)
            binding.userName.text = item.user_name
            // 任务描述
            binding.taskHint.text = String.format(getStringRes(R.string.chat_task_hint), item.user_name)
            // 是否已经完成
            binding.taskCompleted.setVisible(!item.isCanClick)
            // Only msgLayout takes clicks for this row type.
            binding.msgLayout.setOnClickListener(listener)
        }

    }

}
