/*
 * Runs a timed question challenge that moves through three states: an opening countdown, the
 * answering round and a result screen. setState(INIT) requests game data from ProverbMgr and
 * starts the opening countdown. The countdown listener and onGameDataSuccess each set a flag and
 * call checkStartConditions, which switches to CHALLENGING only once both have reported. An option
 * click or the question timer running out leads into submitAnswer, which records an AnswerBean and
 * then either moves to the next question after a delay or submits the whole list. The server reply
 * leads to FINISH, which in normal play waits for physical strength to be reloaded, and
 * prepareResult reports the outcome to the caller when a requestCode was supplied.
 */
package com.alvaza.chatroom.app.main.challenge

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import app.base.ui.BaseVbActivity
import app.ui.binding.ActivityAnswerChallengeBinding
import app.core.AppFactory
import app.core.game.GameMode
import app.core.game.GameState
import app.core.game.ProverbMgr
import app.core.game.ProverbView
import app.physical.IntegralRankingManager
import app.physical.PhysicalListener
import app.physical.PhysicalManager
import app.util.ActivityUtils
import app.util.BoolUtils.toInt
import app.util.getColorRes
import cm.logic.utils.ToastUtils
import com.alvaza.chatroom.app.bean.AnswerBean
import com.alvaza.chatroom.app.bean.AnswerResultBean
import com.alvaza.chatroom.app.bean.GameInfoListBean
import com.alvaza.chatroom.app.bean.PhysicalBean
import com.alvaza.chatroom.app.bean.TotalGameInfoBean
import com.alvaza.chatroom.app.main.dialog.CancelChallengeDialog
import com.alvaza.chatroom.app.utils.LifecycleHandler
import com.alvaza.chatroom.app.view.AnimatorCountDownView
import com.alvaza.chatroom.app.view.ChallengeCountDownView
import com.alvaza.chatroom.app.view.OptionsView
import com.old.friend.app.R

/**
 * 答题挑战
 */
class AnswerChallengeActivity : BaseVbActivity<ActivityAnswerChallengeBinding>() {

    companion object {
        /**
         * Packs the scene and requestCode as extras, with -1 meaning no result is expected.
         * Intents built by start() therefore never make prepareResult set a result. The
         * requestCode is only stored as an extra here, and launching for a result is left to the
         * caller.
         */
        fun createIntent(
            context: Context,
            scene: GameMode = GameMode.NORMAL_PLAY,
            requestCode: Int = -1
        ): Intent {
            return Intent(context, AnswerChallengeActivity::class.java).apply {
                putExtra("scene", scene)
                putExtra("requestCode", requestCode)
                // 非 Activity context 需要 FLAG_ACTIVITY_NEW_TASK
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        private fun parseScene(bundle: Bundle?): GameMode {
            // A missing bundle, or a scene value that is not a GameMode, falls back to
            // NORMAL_PLAY.
            return bundle?.getSerializable("scene") as? GameMode ?: GameMode.NORMAL_PLAY
        }

        private fun getRequestCode(bundle: Bundle?): Int {
            return bundle?.getInt("requestCode", -1) ?: -1
        }

        /**
         * -1 marks "no requestCode", matching the default in createIntent.
         */
        private fun hasRequestCode(bundle: Bundle?): Boolean = getRequestCode(bundle) != -1

        fun start(context: Context, scene: GameMode = GameMode.NORMAL_PLAY) {
            context.startActivity(createIntent(context, scene))
        }
    }

    // 成语 - 数据模型
    private val presenter: ProverbMgr = AppFactory.getInstance().createInstance(ProverbMgr::class.java)

    // 体力 - 数据模型
    private val physicalModel = AppFactory.getInstance().createInstance(PhysicalManager::class.java)

    // 积分 - 数据模型
    private val scoreModel = AppFactory.getInstance().createInstance(IntegralRankingManager::class.java)

    /**
     * Filled by onGameDataSuccess. Its totalProgress bounds every index check, and its data list
     * is indexed by currentIndex.
     */
    private var totalGameInfo: TotalGameInfoBean? = null

    // 答题结果
    private var answerResult: AnswerResultBean? = null

    // 组合答题数据
    private val answers = mutableListOf<AnswerBean>()

    /**
     * Null until the first setState call, and onBackPressed treats null as not finished.
     */
    private var state : GameState? = null

    // 答题挑战已完成，随结果回传给调用方
    private var finishChallenge = false

    // 体力是否足够继续挑战
    private var canContinue = true

    // 当前第几个问题
    private var currentIndex = 0

    // 正确答题数
    private var correctCount = 0

    // 倒计时动画是否已完成
    private var countdownFinished: Boolean? = null

    // 是否已成功获取游戏数据
    private var dataLoaded: Boolean? = null

    // 红包旋转动画
    private val rotationAnimator: ObjectAnimator by lazy {
        // Turns the red packet one full turn every 1500 ms at constant speed without end. It is
        // started in onStart and showFinishState and cancelled in onStop.
        ObjectAnimator.ofFloat(viewBinding.redPacket, "rotation", 0f, 360f).apply {
            duration = 1500 // 动画持续时间
            repeatCount = ValueAnimator.INFINITE // 无限循环
            interpolator = LinearInterpolator() // 匀速旋转
        }
    }

    /**
     * Runs the delayed steps of submitAnswer: the next question after 1000 ms and the final
     * submission after 300 ms.
     */
    private val handler = LifecycleHandler(this)

    override fun createBinding(inflater: LayoutInflater): ActivityAnswerChallengeBinding {
        return ActivityAnswerChallengeBinding.inflate(inflater)
    }

    override fun initView() {
        ActivityUtils.setupWindow(this)
        // The close button shares the back-press logic, so it asks for confirmation while playing
        // and returns the result once finished.
        viewBinding.close.setOnClickListener { onBackPressed() }

        viewBinding.startCountDown.bindLifecycle(this)
        viewBinding.startCountDown.setOnAnimatorFinishListener(object : AnimatorCountDownView.OnAnimatorFinishListener {
            override fun onFinished() {
                countdownFinished = true
                checkStartConditions()
            }
        })

        viewBinding.answeringCountDown.bindLifecycle(this)
        viewBinding.answeringCountDown.setOnTimerChangeListener(object: ChallengeCountDownView.OnTimerChangeListener {
            override fun onFinished() {
                // Ignores a timeout that fires after the last question index has been passed.
                if (!isIndexWithinTotal()) return
                // 自动提交当前答题结果
                val answered = " ${getCurrentGameInfo()?.gameInfo?.keyWord ?: ""} "
                // The keyword is padded with a space on each side, so this entry never equals
                // keyWord and counts as wrong. The padded text is still shown and recorded.
                submitAnswer(answered)

            }

            override fun onChanged(countDown: Int) {
                // Switches to the low-time background once five or fewer seconds remain: 6 keeps
                // the normal background and 5 changes it.
                val bg = if (countDown > 5) {
                    R.drawable.ic_answer_challenge_challenging_count_down_sufficient_time_bg
                }else {
                    R.drawable.ic_answer_challenge_challenging_count_down_deficiency_of_time_bg
                }
                viewBinding.countDownBg.setBackgroundResource(bg)
            }

        })

        viewBinding.option.setOptionClickListener(object : OptionsView.OptionClickListener {
            override fun onOptionClick(view: View, position: Int, text: String) {
                if (!isIndexWithinTotal()) return
                val currentOptions = getCurrentGameInfo()?.gameInfo?.options
                // Only checks that the clicked text matches the option at that position; whether
                // the answer is correct is decided in submitAnswer.
                if (text == currentOptions!![position]) submitAnswer(text)
            }
        })

        physicalModel.addListener(this, object : PhysicalListener{
            override fun onPhysicalLoaded(physical: PhysicalBean) {
                // The finish screen offers another round only with at least 5 physical strength
                // left; with 4 it shows the back-only screen.
                canContinue = physicalModel.physicalStrength >= 5
                setState(GameState.FINISH)
            }
        })

        this.scoreModel.addListener(this,null)

        this.presenter.addListener(this, object : ProverbView {
            override fun onGameDataSuccess(totalGameInfoBean: TotalGameInfoBean) {
                dataLoaded = true
                totalGameInfo = totalGameInfoBean
                checkStartConditions()
            }

            override fun onGameDataError(msg: String?) {
                showErrorAndExit(msg)
            }

            override fun onAnswerSuccess(answerResult: AnswerResultBean) {
                this@AnswerChallengeActivity.answerResult = answerResult
                // 答题完成
                finishChallenge = true
                // In normal play, FINISH waits for the physical reload so that canContinue is
                // current. The score is updated from the returned user_score, or 0 when it is
                // absent.
                if (parseScene(intent.extras).isNormalPlay) {
                    // 刷新用户积分和体力
                    physicalModel.getPhysicalPower()
                    scoreModel.updateUserScore(answerResult.user_score ?: 0)
                }else {
                    // 非普通模式不需要刷新积分和体力
                    setState(GameState.FINISH)
                }
            }

            override fun onAnswerError(msg: String?, code: Int) {
                // 答题失败不需要刷新积分体力
                canContinue = false
                // Builds a result from the locally counted correct answers with a score of 0.
                // canContinue is false, so the finish screen only offers going back.
                answerResult = AnswerResultBean(answer_right_num = correctCount, answer_right_score = 0)
                setState(GameState.FINISH)
            }

            // Both give-up callbacks finish the screen whatever the outcome.
            override fun onGiveUpSuccess() {
                // 放弃答题
                exitChallenge()
            }

            override fun onGiveUpError(msg: String?) {
                exitChallenge()
            }

        })
        // Starts the first round by fetching data and running the opening countdown.
        setState(GameState.INIT)
    }

    private fun setState(newState: GameState) {
        // Re-entering the current state does nothing, so a repeated callback such as a second
        // physical load does not rebuild the finish screen. Going from FINISH back to INIT through
        // the continue button does start a new round.
        if (state == newState) return
        state = newState
        updateGiveUpButton()
        when(state) {

            GameState.INIT -> {
                presenter.fetchGameData()
                showBeforeState()
            }

            GameState.CHALLENGING -> {
                // 重置状态
                countdownFinished = null
                // Both start flags return to null, so the next INIT round waits for a fresh
                // countdown and a fresh data load.
                dataLoaded = null
                showChallengingState()
            }

            GameState.FINISH -> showFinishState()

            else -> {

            }
        }
    }

    private fun updateGiveUpButton() {
        // Once the state reports isFinished, the button reads close instead of give up.
        val text = if (state != null && state!!.isFinished) R.string.answer_challenge_close_title else R.string.answer_challenge_give_up_title
        viewBinding.close.setText(text)
    }

    override fun onBackPressed() {
        val curState = state
        // 结束状态下直接返回，并回传结果
        if (curState != null && curState.isFinished) {
            // Sets the result before super.onBackPressed finishes the activity.
            prepareResult()
            super.onBackPressed()
        }else {
            // 答题过程中返回时弹出确认放弃挑战的对话框
            showCancelDialog()
        }
    }

    override fun onStart() {
        super.onStart()
        rotationAnimator.start()
    }

    override fun onStop() {
        super.onStop()
        rotationAnimator.cancel()
    }

    private fun showCancelDialog() {
        CancelChallengeDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setListener(object : CancelChallengeDialog.OnCancelListener{
                // The activity finishes right after requesting giveUp, without waiting for the
                // give-up callbacks.
                override fun onCancel() {
                    // 放弃本次挑战并退出
                    presenter.giveUp()
                    exitChallenge()
                }

            })
        }.show()
    }

    // 结果状态的界面
    private fun showFinishState() {
        hideAllContainers()
        viewBinding.answerFinishContainer.visibility = View.VISIBLE
        // 开启红包旋转动画
        if (rotationAnimator.isRunning) rotationAnimator.cancel()
        rotationAnimator.start()

        // There are three outcomes. Normal play with enough strength offers a new round through
        // INIT, normal play without it goes back through onBackPressed, and other scenes exit
        // directly and show no award.
        val title : String
        val award : String
        // 是否为普通模式
        if (parseScene(intent.extras).isNormalPlay) {
            // 体力足够时可继续挑战，否则返回
            if (canContinue) {
                viewBinding.finishBack.setOnClickListener { setState(GameState.INIT) }
                title = getString(R.string.answer_challenge_finish_continue_title)
            }else {
                viewBinding.finishBack.setOnClickListener { onBackPressed() }
                title = getString(R.string.answer_challenge_finish_back_title)
            }
            // The award text uses answer_right_score, or 0 when there is no result.
            award = getString(R.string.answer_challenge_answer_bonus_points).format(answerResult?.answer_right_score ?: 0)
        }else {
            title = getString(R.string.answer_challenge_finish_back_title)
            viewBinding.finishBack.setOnClickListener { exitChallenge() }
            award = ""
        }
        // 展示正确答题数及奖励
        viewBinding.answerResult.text = getString(R.string.answer_challenge_answer_correct_number).format(answerResult?.answer_right_num ?: 0)
        viewBinding.answerAward.text = award
        viewBinding.finishBack.text = title
    }

    // 答题准备状态
    private fun showBeforeState() {
        hideAllContainers()
        // INVISIBLE rather than GONE keeps the layout space in scenes other than normal play.
        viewBinding.physicalPowerDescribe.visibility = if (parseScene(intent.extras).isNormalPlay) View.VISIBLE else View.INVISIBLE
        // The close button and title stay hidden during the opening countdown, so only the system
        // back press reaches the give-up dialog.
        setTitleVisibility(View.INVISIBLE)
        viewBinding.answerBeforeContainer.visibility = View.VISIBLE
        // The countdown's finish listener sets countdownFinished and may start the round.
        viewBinding.startCountDown.startCountDown()
    }

    // 进入答题进行时状态
    private fun showChallengingState() {
        hideAllContainers()
        setTitleVisibility(View.VISIBLE)
        viewBinding.answeringContainer.visibility = View.VISIBLE
        // The counters are cleared before the first question, so progress reads question 1 with 0
        // correct.
        resetState()
        refreshQuestion()
    }

    // 刷新提问
    private fun refreshQuestion() {
        // Re-enables option taps, which submitAnswer blocks after the last question.
        viewBinding.option.setInterceptTouchEvent(false)
        // Each question gets a fresh timer, and submitAnswer stops it when an answer arrives.
        viewBinding.answeringCountDown.startCountDown()
        updateProgressText()
        updateCorrectAnswerText()
        if (isIndexWithinTotal()) {
            val currentGameInfo = getCurrentGameInfo()
            val idioms = currentGameInfo?.gameInfo?.idioms
            viewBinding.idiom.setIdioms(idioms!!,currentGameInfo.gameInfo.keyWord!!)
            val currentOptions = currentGameInfo.gameInfo.options
            viewBinding.option.setTexts(currentOptions!!)
        }
    }

    private fun startChallenge() {

    }

    // 检查是否可以开始答题
    private fun checkStartConditions() {
        // Starts only when both flags are true. If the countdown ends while data is still null,
        // onGameDataSuccess calls this again when the data arrives, and a load error exits
        // instead.
        if (dataLoaded == true && countdownFinished == true) {
            startChallenge()
            setState(GameState.CHALLENGING)
        }else if(countdownFinished == true && dataLoaded == null){
            onRetryStart()
        }
    }

    private fun onRetryStart() {

    }

    // 重置
    private fun resetState() {
        currentIndex = 0
        correctCount = 0
        answers.clear()
    }

    // 更新进度
    private fun updateProgressText() {
        // Shows currentIndex + 1 over totalProgress; for example, index 0 of 10 gives question 1
        // of 10.
        viewBinding.currentIndex.text = getString(R.string.answer_challenge_current_question_number).format(currentIndex + 1,totalGameInfo?.totalProgress)

        val text = viewBinding.currentIndex.text.toString()
        val spannable  = SpannableStringBuilder(text)
        // 修改第一个文本的颜色为指定颜色
        spannable.setSpan(ForegroundColorSpan(getColorRes(R.color.black33)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The spans use fixed character offsets whatever the digits are: offset 0 and everything
        // from offset 4 on are black33, and offsets 1 to 3 use the highlight colour.
        spannable.setSpan(ForegroundColorSpan(getColorRes(R.color.color_challenge_current_answer_text_color)), 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(getColorRes(R.color.black33)), 4, viewBinding.currentIndex.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.currentIndex.text = spannable
    }

    // 更新已答对题数
    private fun updateCorrectAnswerText() {
        viewBinding.correctAnswerNumber.text = getString(R.string.answer_challenge_correct_answer_number).format(correctCount)
        val text = viewBinding.correctAnswerNumber.text.toString()
        val spannable  = SpannableStringBuilder(text)
        // The first two characters stay black33, and the rest, including the count, use the
        // highlight colour.
        spannable.setSpan(ForegroundColorSpan(getColorRes(R.color.black33)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(getColorRes(R.color.color_challenge_current_answer_text_color)), 2, viewBinding.correctAnswerNumber.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.correctAnswerNumber.text = spannable
    }

    // 获取当前答题bean
    private fun getCurrentGameInfo() : GameInfoListBean? {
        // Returns data[currentIndex], or null when no data has loaded. Callers check
        // isIndexWithinTotal first.
        return if(totalGameInfo != null && totalGameInfo!!.data != null) totalGameInfo!!.data!![currentIndex] else null
    }

    // 隐藏所有容器
    private fun hideAllContainers() {
        viewBinding.answerBeforeContainer.visibility = View.GONE
        viewBinding.answeringContainer.visibility = View.GONE
        viewBinding.answerFinishContainer.visibility = View.GONE
    }

    // 答题时用户提交答案
    private fun submitAnswer( answered: String) {
        if (!isIndexWithinTotal()) return
        // Stopping the timer first keeps its onFinished from submitting this question a second
        // time.
        viewBinding.answeringCountDown.stopCountDown()
        viewBinding.idiom.setInputWord(answered)
        val currentGameInfo = getCurrentGameInfo()?.gameInfo!!
        // With totalProgress 3, the first answer makes answers.size 1, which is below 3, so
        // currentIndex becomes 1 and the next question appears after 1000 ms. After the third
        // answer the size is 3, option taps are blocked and the list is submitted after 300 ms.
        val right = answered == currentGameInfo.keyWord
        // 处理答对情况
        if (right) {
            correctCount ++
            updateCorrectAnswerText()
        }

        // 添加答题结果到已答题集合
        if (isIndexWithinTotal(answers.size)) answers.add(AnswerBean(answered, currentGameInfo.cur_answer_id!!))

        // 检查是否完成所有题目
        if (isIndexWithinTotal(answers.size)) {
            // 继续下一题
            currentIndex ++
            handler.postDelayed({ refreshQuestion() }, 1000)
        } else {
            // 完成所有题后提交答案
            viewBinding.option.setInterceptTouchEvent(true)
            // The second argument is the negated normal-play flag passed through toInt, so normal
            // play and other scenes submit different values.
            handler.postDelayed({
                presenter.submitAnswers(answers, (!parseScene(intent.extras).isNormalPlay).toInt())
            }, 300)
        }
    }

    // 回传结果并退出
    private fun exitChallenge() {
        prepareResult()
        finish()
    }

    // 告诉调用的界面挑战是否已完成
    private fun prepareResult() {
        // 仅当存在 requestCode 时返回结果
        if (hasRequestCode(intent.extras)) {
            // isFinishChallenge is true only once onAnswerSuccess has run.
            val data = Intent().apply {
                putExtra("isFinishChallenge", finishChallenge)
            }
            setResult(Activity.RESULT_OK, data)
        }
    }

    // 判断下标是否在题目总数之内，默认为当前题目下标
    private fun isIndexWithinTotal(index: Int = currentIndex) : Boolean {
        // With no data the total is 0, so every index check fails. With totalProgress 5, indexes 0
        // to 4 pass.
        val total = totalGameInfo?.totalProgress ?: 0
        return index < total
    }

    private fun showErrorAndExit(errorMsg: String?) {
        // A null or empty message is replaced by the network hint before exiting.
        ToastUtils.show( if (errorMsg.isNullOrEmpty()) getString(R.string.answer_challenge_no_network_hint) else errorMsg)
        exitChallenge()
    }

    private fun setTitleVisibility(visibility: Int) {
        viewBinding.close.visibility = visibility
        viewBinding.title.visibility = visibility
    }

}
