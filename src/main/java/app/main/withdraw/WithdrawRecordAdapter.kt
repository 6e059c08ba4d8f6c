/*
 * RecyclerView adapter for withdrawal records with an optional header row at position 0. The
 * header exists only after setRecords gets a non-empty list. Header and record rows differ by view
 * type, so every record index shifts by one while the header is shown. addRecords appends a later
 * batch without touching the header flag. setRecords replaces the whole list. Each record row
 * shows the date, status, tip and amount, colors the status by status_num and gives the last row
 * extra bottom space.
 */
package app.main.withdraw

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseVbViewHolder
import app.ui.binding.ItemWithdrawRecordBinding
import app.util.gone
import app.util.invisible
import app.util.visible
import app.util.setColorSpan
import app.util.setSizeSpan
import cm.lib.utils.UtilsSize
import com.alvaza.chatroom.app.bean.WithdrawRecordBean
import com.old.friend.app.R

class WithdrawRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With the header shown, adapter position p maps to records[p - 1]; without it, to records[p].
     */
    private val records: ArrayList<WithdrawRecordBean> = arrayListOf()
    /**
     * Set only by setRecords: true for a non-empty list, false for null or empty.
     */
    private var hasHeader = false

    // 0-待审核 1-打款成功 其他-失败
    @ColorRes
    private fun getStatusColor(status: Int?) =
        when (status) {
            // A null status_num matches no branch and gets the failure color.
            0 -> R.color.withdrawing_color
            1 -> R.color.withdraw_success_color
            else -> R.color.withdraw_fail_color
        }

    fun addRecords(list: List<WithdrawRecordBean>?) {
        // Null or empty input returns without notifying; the header flag is kept, so rows added
        // before any setRecords call appear with no header.
        if (list?.size ?: 0 == 0) return
        if (list != null) {
            records.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setRecords(list: List<WithdrawRecordBean>?) {
        // Null or empty input turns the header off and clears the records.
        if (list?.size ?: 0 == 0) {
            hasHeader = false
            records.clear()
            notifyDataSetChanged()
            return
        }

        hasHeader = true
        records.clear()
        if (list != null) {
            records.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // For example, 3 records with the header gives 4 items, and position 0 is the header.
        return records.size + if (hasHeader) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        if (hasHeader && position == 0) {
            // Records fall through to the base default type, so only the header ever reaches the
            // viewType == 1 branch in onCreateViewHolder.
            return 1
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders leave here, so the index math below never runs for position 0 while the
        // header is shown.
        if (holder !is WithdrawRecordViewHolder) return
        val bean = if (hasHeader) records[position - 1] else records[position]
        holder.bind(bean)
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // itemCount includes the header, so this picks the last record row; every other row is
            // set back to 0 because holders are recycled.
            bottomMargin = if (position == itemCount - 1) {
                UtilsSize.dpToPx(holder.itemView.context, 10f)
            } else {
                0
            }
            holder.itemView.layoutParams = this
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.header_withdraw_record,
                    parent,
                    false
                )
            )
        } else {
            WithdrawRecordViewHolder(parent)
        }
    }


    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class WithdrawRecordViewHolder(viewGroup: ViewGroup) :
        BaseVbViewHolder<ItemWithdrawRecordBinding>(
            ItemWithdrawRecordBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        ) {

        fun bind(withdrawRecordBean: WithdrawRecordBean) {
            binding.time.text = withdrawRecordBean.create_date
            binding.withdrawStatus.text = withdrawRecordBean.status
            binding.tips.text = withdrawRecordBean.status_tip
            binding.withdrawStatusMiddle.text = withdrawRecordBean.status

            // Without a tip, the tip is hidden, the top status keeps its space but is invisible,
            // and the centered status is shown instead; with a tip this is reversed.
            if (TextUtils.isEmpty(withdrawRecordBean.status_tip)) {
                binding.tips.gone()
                binding.withdrawStatus.invisible()
                binding.withdrawStatusMiddle.visible()
            } else {
                binding.tips.visible()
                binding.withdrawStatus.visible()
                binding.withdrawStatusMiddle.gone()
            }

            // Both status views get the same color, so whichever one is visible matches the
            // status.
            val color = ContextCompat.getColor(
                itemView.context,
                getStatusColor(withdrawRecordBean.status_num)
            )
            binding.withdrawStatus.setTextColor(color)
            binding.withdrawStatusMiddle.setTextColor(color)

            // For example, a money value of 100 becomes "￥100元"; the spans that follow style only
            // the leading yen sign, giving it the black33 color and size 12.
            val amountText = SpannableString("￥" + withdrawRecordBean.money + "元")
            amountText.setSpan(StyleSpan(Typeface.NORMAL), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            amountText.setColorSpan("￥", ContextCompat.getColor(itemView.context, R.color.black33))
            amountText.setSizeSpan("￥", 12)
            binding.amount.text = amountText
        }

    }
}
