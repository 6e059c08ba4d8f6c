/*
 * Robolectric tests of the five-question answer challenge, run against the server TestBackend
 * starts, with ranking helpers from app.ranking. Before each test, isolate runs and a probe
 * ProverbView joins the ProverbMgr, recording game data and a give-up. Each opened controller goes
 * into opened and is torn down newest first. idleMainLooper drives time through a 3 s start
 * countdown, 15 s per question and a 1 s pause between questions, while waitFor covers server
 * answers.
 */
package app.core.game

import android.app.Activity
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.core.AppFactory
import app.NO_SERVER
import app.at
import app.ranking.isolate
import app.ranking.openRanking
import app.ranking.spendRounds
import app.ranking.standIn
import app.ui.binding.ActivityAnswerChallengeBinding
import app.util.handleResult
import app.waitFor
import com.alvaza.chatroom.app.bean.AnswerResultBean
import com.alvaza.chatroom.app.bean.BaseBean
import com.alvaza.chatroom.app.bean.TotalGameInfoBean
import com.alvaza.chatroom.app.main.challenge.AnswerChallengeActivity
import com.alvaza.chatroom.app.main.dialog.CancelChallengeDialog
import com.alvaza.chatroom.app.view.OptionsView
import com.old.friend.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AnswerChallengeTest {

    /**
     * The probe sets this when game data arrives; tests reset it to null before a second round so
     * that waitFor sees the new data.
     */
    private var data: TotalGameInfoBean? = null
    private var gaveUp = false
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Fetched anew on each use; the probe hears the activity's calls only if createInstance hands
     * both the same manager.
     */
    private val presenter get() = AppFactory.getInstance().createInstance(ProverbMgr::class.java)
    private val probe = object : ProverbView {
        override fun onGameDataSuccess(data: TotalGameInfoBean) { this@AnswerChallengeTest.data = data }
        override fun onGameDataError(msg: String?) {}
        override fun onGiveUpSuccess() { gaveUp = true }
        override fun onGiveUpError(msg: String?) {}
        override fun onAnswerSuccess(data: AnswerResultBean) {}
        override fun onAnswerError(msg: String?, code: Int) {}
    }

    @Before fun setUp() { isolate(); presenter.addListener(probe) }

    @After fun tearDown() {
        // Taken down newest first, skipping any already destroyed, so a challenge started from the
        // main screen closes before it.
        opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private val TextView.s get() = text.toString()

    private fun start(mode: GameMode = GameMode.NORMAL_PLAY, req: Int = -1) = Robolectric.buildActivity(AnswerChallengeActivity::class.java,
        AnswerChallengeActivity.createIntent(RuntimeEnvironment.getApplication(), mode, req)).setup().also { opened += it }

    /** Taps option cell i (64dp cells 10dp apart after a 1dp half stroke); -1 taps the gap after cell 0. */
    private fun tap(v: OptionsView, i: Int) {
        val d = v.resources.displayMetrics.density
        // The x of cell i is 1 + 32 + 74·i dp, the cell centre: 33, 107, 181 and so on. -1 gives
        // 70 dp, inside the gap from 65 to 75. Only ACTION_DOWN is sent.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (if (i < 0) 70 else 33 + 74 * i) * d, 27 * d, 0))
    }

    /** Answers the questions in [right], lets the others time out (15 s, then 1 s), waits for the finish screen. */
    private fun play(b: ActivityAnswerChallengeBinding, right: Set<Int>, beforeLast: () -> Unit = {}) {
        waitFor { data != null }
        // The 3 s start countdown has to end before the first question shows.
        idleMainLooper(3000)
        b.option.clickInterval = 0 // the taps here come faster than a hand's
        data!!.data!!.forEachIndexed { i, it ->
            if (i == 4) beforeLast()
            // A right answer taps the cell that holds the keyword. A skipped one waits 16 s, the
            // 15 s limit plus the 1 s pause, so it times out.
            if (i in right) tap(b.option, it.gameInfo!!.run { options!!.indexOf(keyWord) }) else idleMainLooper(16000)
            idleMainLooper(1000)
        }
        waitFor { b.answerFinishContainer.visibility == View.VISIBLE }
    }

    @Test
    fun challengeFromRankingTab() {
        val (main, f) = openRanking().also { opened += it.first }
        f.viewBinding.startChallenge.performClick()
        val b = Robolectric.buildActivity(AnswerChallengeActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().also { opened += it }.get().viewBinding
        assertEquals("3", b.startCountDown.s)
        waitFor { data != null }
        idleMainLooper(3000)
        b.option.clickInterval = 0
        for ((i, it) in data!!.data!!.withIndex()) {
            val q = it.gameInfo!!
            val blank = q.idioms!![0]
            assertEquals("第${i + 1}/5题", b.currentIndex.s)
            assertEquals("15", b.answeringCountDown.s)
            if (i == 1) {
                tap(b.option, -1) // between cells: nothing
                val bg = { shadowOf(b.countDownBg.background).createdFromResId }
                // The countdown background switches to the low-time image between 9 s and 10 s in.
                idleMainLooper(9000)
                assertEquals(R.drawable.ic_answer_challenge_challenging_count_down_sufficient_time_bg, bg())
                idleMainLooper(1000)
                assertEquals(R.drawable.ic_answer_challenge_challenging_count_down_deficiency_of_time_bg, bg())
                idleMainLooper(6000) // timed out: wrong
                // A timed-out blank turns red, #F23030, while a right one turns green, #22A45D.
                assertEquals(Color.parseColor("#F23030"), b.idiom.boxColorFor(blank.position!!, blank.position))
            } else {
                tap(b.option, q.options!!.indexOf(q.keyWord))
                assertEquals(Color.parseColor("#22A45D"), b.idiom.boxColorFor(blank.position!!, blank.position))
            }
            // maxOf(i, 1) follows the score: 1 after question 0, still 1 after the timeout at
            // question 1, then 2, 3 and 4.
            assertEquals("答对${maxOf(i, 1)}题", b.correctAnswerNumber.s)
            idleMainLooper(1000)
        }
        tap(b.option, 0) // after the last answer taps are ignored
        waitFor { b.answerFinishContainer.visibility == View.VISIBLE }
        // Four right gives 40 points, 10 each.
        assertEquals(listOf("本次答对4题", "获得40积分", "继续挑战"), listOf(b.answerResult.s, b.answerAward.s, b.finishBack.s))
        // The ranking tab updates to the new 40 points on its own.
        waitFor { f.viewBinding.selfList.integral.s == "40" }
        b.finishBack.performClick()
        // Continuing returns to the pre-game view inside the same activity.
        assertEquals(View.VISIBLE, b.answerBeforeContainer.visibility)
    }

    @Test
    fun questionsWaitForCountdownAndDataInEitherOrder() {
        val b = start().get().viewBinding
        waitFor { data != null }
        idleMainLooper(2000)
        assertEquals(View.GONE, b.answeringContainer.visibility)
        idleMainLooper(1000)
        // Two seconds after the data arrive, the questions are still hidden; they show at 3 s,
        // once the countdown ends.
        assertEquals(View.VISIBLE, b.answeringContainer.visibility)
        // While the lock on standIn is held, the questions stay hidden past the 4 s countdown.
        // They show once the lock is released, so the screen waits for both countdown and data, in
        // either order.
        val b2 = synchronized(standIn) {
            start().get().viewBinding.also {
                idleMainLooper(4000)
                assertEquals(View.GONE, it.answeringContainer.visibility)
            }
        }
        waitFor { b2.answeringContainer.visibility == View.VISIBLE }
    }

    @Test
    fun answerErrorKeepsLocalCountAndLowStaminaOffersBack() {
        val b = start().get().viewBinding
        // Before question 4, api.host switches to a port with no server, so that answer fails; at
        // restores the host afterwards. The local count still shows 3 right, with 0 points.
        at(System.getProperty("api.host")) { play(b, setOf(0, 1, 4)) { System.setProperty("api.host", NO_SERVER) } }
        assertEquals(listOf("本次答对3题", "获得0积分", "返回"), listOf(b.answerResult.s, b.answerAward.s, b.finishBack.s))

        spendRounds(3) // 5 left: the next round spends them
        data = null
        val c = start()
        play(c.get().viewBinding, setOf(0))
        // One right gives 10 points; with stamina used up, the button finishes the activity.
        assertEquals(listOf("获得10积分", "返回"), listOf(c.get().viewBinding.answerAward.s, c.get().viewBinding.finishBack.s))
        c.get().viewBinding.finishBack.performClick()
        assertTrue(c.get().isFinishing)
    }

    @Test
    fun cancelDialogContinuesOrGivesUp() {
        val c = start()
        waitFor { data != null }
        idleMainLooper(3000)
        // continuePlay closes the dialog and keeps the game. Back reopens it, and cancel finishes
        // the activity and reports a give-up to the probe.
        c.get().viewBinding.close.performClick()
        (ShadowDialog.getLatestDialog() as CancelChallengeDialog).viewBinding.continuePlay.performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing || c.get().isFinishing)
        c.get().onBackPressed()
        (ShadowDialog.getLatestDialog() as CancelChallengeDialog).viewBinding.cancel.performClick()
        assertTrue(c.get().isFinishing)
        waitFor { gaveUp }
    }

    @Test
    fun lowStaminaStopsTheStartAndDataErrorsClose() {
        val (main, f) = openRanking().also { opened += it.first }
        spendRounds(4)
        // Pausing and resuming the main screen makes the ranking tab show the stamina of 0 left
        // after spending four rounds.
        main.pause().resume()
        waitFor { f.viewBinding.currentPhysicalPower.s == "当前体力：0" }
        f.viewBinding.startChallenge.performClick()
        // With no stamina, the start button opens nothing and toasts instead.
        assertEquals(null, shadowOf(main.get()).nextStartedActivity)
        assertEquals("体力不足", ShadowToast.getTextOfLatestToast())
        // Opening the challenge directly still ends in finishing, once with the server's reachable
        // host and once with no server.
        for ((host, toast) in listOf(System.getProperty("api.host") to "体力不足", NO_SERVER to "网络异常，请稍后重试")) at(host) {
            ShadowToast.reset()
            val c = start()
            waitFor { c.get().isFinishing } // the backend's message, then the no-network hint
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun taskModeReportsFinished() {
        val c = start(GameMode.DO_TASK, 7)
        val b = c.get().viewBinding
        // Task mode hides the stamina note but keeps its space.
        assertEquals(View.INVISIBLE, b.physicalPowerDescribe.visibility)
        play(b, setOf(2))
        assertEquals(listOf("本次答对1题", ""), listOf(b.answerResult.s, b.answerAward.s))
        b.finishBack.performClick()
        // Finishing returns RESULT_OK with isFinishChallenge true, which is the result
        // FamilyChatTest feeds to its task row.
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).resultCode)
        assertTrue(shadowOf(c.get()).resultIntent.getBooleanExtra("isFinishChallenge", false))
    }

    @Test
    fun failedResultsToastTheMessageOfTheirCode() {
        var ran = false
        // Code 1006 toasts its own message, and null toasts the default; only code 1 with data
        // runs the block.
        BaseBean<Any>(1006, null, "x").handleResult { ran = true }
        assertEquals("体力不足", ShadowToast.getTextOfLatestToast())
        (null as BaseBean<Any>?).handleResult { ran = true }
        assertEquals("网络请求失败，请检查手机网络", ShadowToast.getTextOfLatestToast())
        BaseBean<Any>(1, null, null).handleResult("") { ran = true } // no data: failed; "" is silent
        // Two toasts came from 1006 and null; the call with "" added none.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(ran)
        BaseBean(1, "d", null).handleResult { ran = true }
        assertTrue(ran)
    }
}
