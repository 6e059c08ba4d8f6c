/*
 * Shows the points ranking as a list with one row layout per IntegralRankingBean. Each row shows
 * rank, name, round avatar, score and reward. Ranks 1 to 3 appear as distinct medal images and all
 * others as text. A rank that cannot be parsed as an integer also falls back to the text form.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseVbAdapter
import app.base.ui.BaseVbViewHolder
import app.ui.binding.ItemRankingListBinding
import com.alvaza.chatroom.app.bean.IntegralRankingBean
import com.old.friend.app.R
import com.bumptech.glide.Glide

/**
 * 排行榜列表适配器
 */
class RankingListAdapter : BaseVbAdapter<RecyclerView.ViewHolder, IntegralRankingBean>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position beyond the current items binds nothing and leaves the row as it was.
        if (items.size > position) {
            val data = items[position]
            if (holder is RankingViewHolder) {
                holder.bindRanking(data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating with the parent but without attaching lets the RecyclerView supply the row's
        // layout params.
        val viewBinding = ItemRankingListBinding.inflate(inflater, parent, false)
        return RankingViewHolder(viewBinding)
    }

    class RankingViewHolder(viewBinding: ItemRankingListBinding) : BaseVbViewHolder<ItemRankingListBinding>(viewBinding) {

        /**
         * 绑定排行描述
         */
        fun bindRanking(data: IntegralRankingBean) {
            binding.run {
                try {
                    // A null rank counts as 1 and shows the top image. A non-integer string such
                    // as "10+" throws NumberFormatException, so the catch block below shows the
                    // raw text instead.
                    val rankingNumber = data.user_ranking?.toInt() ?: 1
                    // Every value below 4 takes the image branch, including 0 or negatives, which
                    // fall to the third-place image like 3 does.
                    if (rankingNumber < 4) {
                        // 第一，第二，第三名
                        rankingImage.visibility = View.VISIBLE
                        rankingDescribe.visibility = View.GONE
                        val image = when (rankingNumber) {
                            1 -> R.drawable.ic_ranking_list_top
                            2 -> R.drawable.ic_ranking_list_second
                            else -> R.drawable.ic_ranking_list_third
                        }
                        binding.rankingImage.setBackgroundResource(image)
                    } else {
                        // 其他排名
                        rankingImage.visibility = View.GONE
                        rankingDescribe.visibility = View.VISIBLE
                        rankingDescribe.text = data.user_ranking
                    }
                } catch (e: Exception) {
                    // 其他排名
                    rankingImage.visibility = View.GONE
                    // Same as the text branch above, so an unparsable rank still appears as its
                    // original string.
                    rankingDescribe.visibility = View.VISIBLE
                    rankingDescribe.text = data.user_ranking
                }
                // 排名名字
                userName.text = data.user_name //排名名称
                // 玩家头像
                Glide.with(userAvatar).load(data.user_avatar).circleCrop().placeholder(R.drawable.ic_replace_image).error(R.drawable.ic_replace_image).into(userAvatar)

                // 积分
                integral.text = data.user_score.toString()
                // 奖励
                award.text = data.user_reward.toString()
            }
        }

    }

}
