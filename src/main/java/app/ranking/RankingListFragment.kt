/*
 * Shows the user's physical power with a refill countdown, the user's own ranking row, and a
 * pull-to-refresh list of the other ranked users. Power data comes from PhysicalManager and
 * ranking data from IntegralRankingManager, both obtained from AppFactory. Results reach the
 * screen through listeners registered in initView with the fragment as owner. In each ranking
 * result, the first entry is treated as the user's own and handed to updateRanking, and the rest
 * fill the adapter. Power is requested again on every onResume, and also when the countdown ends
 * while power is not full.
 */
package app.ranking

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.LazyVbFragment
import app.core.AppFactory
import app.physical.IntegralRankingListener
import app.physical.IntegralRankingManager
import app.physical.PhysicalListener
import app.physical.PhysicalManager
import app.ui.binding.FragmentRankingListBinding
import app.util.getColorRes
import cm.logic.utils.ToastUtils
import com.alvaza.chatroom.app.bean.IntegralRankingBean
import com.alvaza.chatroom.app.bean.PhysicalBean
import com.alvaza.chatroom.app.main.challenge.AnswerChallengeActivity
import com.alvaza.chatroom.app.view.ChallengeCountDownView
import com.old.friend.app.R
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * 排行榜
 */
class RankingListFragment : LazyVbFragment<FragmentRankingListBinding>() {

    private val powerModel = AppFactory.getInstance().createInstance(PhysicalManager::class.java)
    private val rankingModel = AppFactory.getInstance().createInstance(IntegralRankingManager::class.java)
    private val rankingAdapter = RankingListAdapter()

    override fun createBinding(inflater: LayoutInflater): FragmentRankingListBinding {
        return FragmentRankingListBinding.inflate(inflater)
    }

    /**
     * Placeholder values of 0 power and a 0-second countdown are shown first. The adapter is
     * attached before autoRefresh, so the first ranking result has a list to fill.
     */
    override fun initView() {
        super.initView()
        showCurrentPower(0)
        setCountdownStart(0)
        initRecyclerView()

        viewBinding.physicalPowerCountDown.bindLifecycle(viewLifecycleOwner)
        viewBinding.physicalPowerCountDown.setOnTimerChangeListener(object : ChallengeCountDownView.OnTimerChangeListener {

            // Once the countdown ends, if power is not yet full, it restarts from 60 seconds and
            // asks for fresh power. When power is full, the countdown stays at zero.
            override fun onFinished() {
                //倒数计时
                if (!powerModel.isPhysicalFull()) {
                    //没有满
                    setCountdownStart(60)
                    powerModel.getPhysicalPower()
                }
            }

            override fun onChanged(time: Int) {
                // time is in seconds and is formatted as a millisecond instant showing minutes and
                // seconds only, in UTC so no zone offset shifts it. For example, 125 becomes
                // "02:05", and 3725 also becomes "02:05" because hours are dropped.
                viewBinding.physicalPowerCountDown.text = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(time * 1000)
            }

        })

        // Both physicalStrength and physical_time must be non-null here; the !! operators throw if
        // either is missing.
        powerModel.addListener(this, object : PhysicalListener {

            override fun onPhysicalLoaded(physical: PhysicalBean) {
                //体力
                val currentPower = physical.physicalStrength
                showCurrentPower(currentPower!!)
                setCountdownStart(physical.physical_time!!)
            }

        })

        rankingModel.addListener(this, object : IntegralRankingListener {

            override fun onUserRanking(info: IntegralRankingBean) {
                showSelfRanking(info)
            }

            // finishRefresh is called here and in onError, so the refresh spinner stops whether
            // the fetch succeeds or fails.
            override fun onRankingList(integralRanking: List<IntegralRankingBean>) {
                viewBinding.smartRefresh.finishRefresh()
                // A mutable copy is needed because the first entry is removed before display.
                val rankingList = integralRanking.toMutableList()
                //按照顺序更新自己的排名
                if (integralRanking.isNotEmpty()) {
                    // The first entry is taken as the user's own ranking. For example, 11 entries
                    // give 1 to updateRanking and 10 list rows. An empty result clears the list.
                    rankingModel.updateRanking(rankingList.first())
                    rankingList.removeFirst()
                }
                rankingAdapter.setItems(rankingList)
            }

            // A null or empty message falls back to the no-network hint string.
            override fun onError(msg: String?) {
                viewBinding.smartRefresh.finishRefresh()
                if (msg.isNullOrEmpty()) {
                    ToastUtils.show(R.string.answer_challenge_no_network_hint)
                } else {
                    ToastUtils.show(msg)
                }
            }

        })

        // A challenge needs at least 5 power, judged from powerModel's current physicalStrength.
        // Without an attached activity, nothing starts.
        viewBinding.startChallenge.setOnClickListener {
            // 开始挑战
            if (powerModel.physicalStrength >= 5) {
                // 体力不少于5
                if (activity != null) {
                    AnswerChallengeActivity.start(activity!!)
                }
            } else {
                // 体力不足
                ToastUtils.show("体力不足")
            }
        }

        // Each pull, and the autoRefresh call below, requests the ranking again. The answer
        // arrives through onRankingList or onError.
        viewBinding.smartRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                rankingModel.fetchRanking()
            }
        })
        //自动刷新
        viewBinding.smartRefresh.autoRefresh()
    }


    private fun setCountdownStart(seconds: Int) {
        // The start value is set before starting, so the countdown begins from seconds.
        viewBinding.physicalPowerCountDown.startValue = seconds
        viewBinding.physicalPowerCountDown.startCountDown()
    }

    /**
     * The string resource holds a format placeholder that receives the integer power value.
     */
    private fun showCurrentPower(power: Int) {
        viewBinding.currentPhysicalPower.text =
            getString(R.string.ranking_list_current_physical_power).format(power)
    }

    // 自己的排名
    private fun showSelfRanking(bean: IntegralRankingBean) {
        // The own-rank row reuses the ranking item layout but always shows the rank as text, hides
        // the medal and cut-off rule, and uses a highlighted background. Its rank is shown even if
        // it is 1 to 3.
        with(viewBinding.selfList) {
            root.setBackgroundColor(getColorRes(R.color.color_not_on_the_list_FFF2AA))
            rankingImage.visibility = View.GONE
            cutOffRule.visibility = View.GONE
            rankingDescribe.visibility = View.VISIBLE
            rankingDescribe.text = bean.user_ranking
            userName.text = bean.user_name
            Glide.with(userAvatar).load(bean.user_avatar).circleCrop().placeholder(R.drawable.ic_replace_image).error(R.drawable.ic_replace_image).into(userAvatar)
            integral.text = bean.user_score.toString()
            award.text = bean.user_reward.toString()
        }
    }

    private fun initRecyclerView() {
        viewBinding.recycleView.layoutManager = LinearLayoutManager(context)
        viewBinding.recycleView.adapter = rankingAdapter
    }

    /**
     * Power is requested each time the fragment resumes, so the count and countdown reflect the
     * manager's latest data.
     */
    override fun onResume() {
        super.onResume()
        powerModel.getPhysicalPower()
    }

    override fun lazyLoad() {

    }

}
