/*
 * Robolectric tests of the ranking tab of MainActivity against the test backend. Every test first
 * calls isolate() to reset timing, the shared managers and ToastUtils, then openRanking() builds
 * the activity, pages to the RankingListFragment and waits until the first stamina reply shows a
 * full 20. spendRounds() lowers the stamina on the server by posting game requests directly, and
 * the tests then read the fragment's view binding for the countdown, the list rows and toasts.
 * Holding the standIn lock pauses every backend reply, which lets a test see a screen state that
 * lasts only until the next reply.
 */
package app.ranking

import android.animation.ValueAnimator
import android.view.View
import app.NO_SERVER
import app.TestBackend
import app.at
import app.core.AppFactory
import app.core.ServerUrl
import app.core.game.ProverbMgr
import app.physical.IntegralRankingManager
import app.physical.PhysicalManager
import app.util.ApiUtils
import app.waitFor
import backend.BackendStandIn
import cm.lib.core.`in`.ICMObserver
import cm.logic.utils.ToastUtils
import com.alvaza.chatroom.app.main.MainActivity
import com.alvaza.chatroom.app.main.challenge.AnswerChallengeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.TimeZone

/** The backend stand-in: it answers nobody while its lock is held. */
val standIn get() = TestBackend.server!!

/**
 * Points the app at this sandbox's stand-in (another sandbox may have pointed it at its own) and drops what earlier
 * tests left in the shared managers (listeners of screens never closed) and ToastUtils (a toast of their application).
 * Only the test moves the clock: frames take no time, animations end at once.
 */
fun isolate() {
    TestBackend.start()
    ShadowChoreographer.setFrameDelay(Duration.ZERO)
    ValueAnimator.setDurationScale(0f)
    ToastUtils.mToast = null
    // Each manager is cast to ICMObserver, so one that does not implement it fails here with a
    // ClassCastException.
    for (m in listOf(PhysicalManager::class.java, IntegralRankingManager::class.java, ProverbMgr::class.java)) {
        (AppFactory.getInstance().createInstance(m) as ICMObserver<*>).removeAllListener()
    }
}

fun openRanking(): Pair<ActivityController<MainActivity>, RankingListFragment> {
    // setup() takes the activity through create, start and resume and makes it visible, so its
    // pager and fragments exist on return.
    val c = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Page 1 is selected without smooth scrolling, so the change takes effect at once rather than
    // over an animation.
    c.get().viewBinding.viewPager.setCurrentItem(1, false)
    // first throws NoSuchElementException if no RankingListFragment is attached after the page
    // switch.
    val f = c.get().supportFragmentManager.fragments.first { it is RankingListFragment } as RankingListFragment
    // The full 20 is the baseline the countdown test relies on: one spent round of 5 leaves 15.
    waitFor { f.viewBinding.currentPhysicalPower.text.toString() == "当前体力：20" }
    return c to f
}

/** Plays n rounds on the stand-in without the app: each costs 5 stamina. */
fun spendRounds(n: Int) = repeat(n) {
    // A round is the pair of requests a game makes, the round fetched and then answered, in this
    // order.
    for (path in listOf("data", "answer")) {
        var done = false
        // The callback only flips the flag, so the reply itself is not checked.
        ApiUtils.postRequest(ServerUrl.buildUrl("/api/v1/group_chat/proverb/$path"), mapOf("answers" to "[]")) { done = true }
        // Polls until the reply has arrived, so the requests never overlap and the rounds are
        // spent one after another.
        waitFor { done }
    }
}

@RunWith(RobolectricTestRunner::class)
class RankingTest {

    private lateinit var c: ActivityController<MainActivity>
    private lateinit var f: RankingListFragment
    /**
     * Re-read from f on every use rather than cached, so it always names the current binding.
     */
    private val b get() = f.viewBinding

    /**
     * isolate() runs before the screen opens, so the new screen registers its listeners on
     * managers that were already cleared.
     */
    @Before fun setUp() { isolate(); openRanking().let { c = it.first; f = it.second } }

    /**
     * Walking the activity down to destroyed lets its screens stop listening before the next test
     * runs.
     */
    @After fun tearDown() { c.pause().stop().destroy() }

    /**
     * Turns the "mm:ss" label into seconds: "04:58" gives 4 * 60 + 58 = 298. A label without ':'
     * throws IndexOutOfBoundsException.
     */
    private fun seconds() = b.physicalPowerCountDown.text.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    @Test
    fun rankingTabShowsStaminaListAndStarts() {
        ShadowLooper.idleMainLooper(2000)
        assertEquals("00:00", b.physicalPowerCountDown.text.toString()) // full: no restart
        waitFor { b.recycleView.adapter!!.itemCount > 0 }
        val self = b.selfList.userName.text.toString()
        assertTrue(self.startsWith("成语达人"))
        // The user's own row is shown apart in selfList and must not appear again among the list
        // items.
        assertTrue((b.recycleView.adapter as RankingListAdapter).items.none { it.user_name == self })
        // An explicit measure and layout make the RecyclerView bind rows; without them
        // findViewHolderForAdapterPosition gives null and the cast below fails. A height of 3000
        // leaves room for positions 0 to 3.
        b.recycleView.measure(0, 0); b.recycleView.layout(0, 0, 1000, 3000)
        val row = { i: Int -> (b.recycleView.findViewHolderForAdapterPosition(i) as RankingListAdapter.RankingViewHolder).binding }
        // Position 2, the third place, still shows the rank picture; from position 3 on, the rank
        // is shown as text, position + 1, so "4".
        assertEquals(View.VISIBLE, row(2).rankingImage.visibility)
        assertEquals(View.GONE, row(3).rankingImage.visibility)
        assertEquals("4", row(3).rankingDescribe.text.toString())
        b.startChallenge.performClick()
        // nextStartedActivity is null if the click started nothing, and the !! then fails the
        // test.
        assertEquals(AnswerChallengeActivity::class.java.name, shadowOf(c.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun countdownFollowsStaminaAndRestartsAt60() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")) // a half-hour offset must not shift the minutes
        // The default zone is restored in finally, so a failing assertion does not leave later
        // tests in another zone.
        try { countdown() } finally { TimeZone.setDefault(zone) }
    }

    private fun countdown() {
        // Lowers the server's stamina from 20 to 15, so the screen has a point to win back and a
        // countdown to show.
        spendRounds(1)
        c.pause().resume() // asked again on resume
        waitFor { b.currentPhysicalPower.text.toString() == "当前体力：15" }
        val t = seconds()
        // The range leaves up to ten seconds for the time that passes between spending the round
        // and reading the label.
        assertTrue(t in 290..300)
        ShadowLooper.idleMainLooper(1000)
        // One idle second of the main looper lowers the label by exactly one.
        assertEquals(t - 1, seconds())
        // The remaining t - 1 seconds bring the label to zero; the value 290 to 300 came from the
        // check above.
        ShadowLooper.idleMainLooper((t - 1) * 1000L)
        assertEquals("00:00", b.physicalPowerCountDown.text.toString())
        // With the backend's replies paused, the refetch started at zero cannot answer yet, so the
        // restart value stays on the label for the next tick.
        synchronized(standIn) {
            ShadowLooper.idleMainLooper(1000)
            assertEquals("01:00", b.physicalPowerCountDown.text.toString())
        }
        waitFor { b.physicalPowerCountDown.text.toString() != "01:00" } // the refetched time replaces it
    }

    @Test
    fun staminaIsKeptWithNoScreenListening() {
        // createInstance hands back the manager the open screen also uses, so clearing its
        // listeners leaves nobody listening.
        val power = AppFactory.getInstance().createInstance(PhysicalManager::class.java)
        (power as ICMObserver<*>).removeAllListener()
        spendRounds(1)
        power.getPhysicalPower()
        // The manager keeps the reply's value itself: with no listener left, 20 - 5 must still
        // reach 15.
        waitFor { power.physicalStrength == 15 }
        assertFalse(power.isPhysicalFull())
    }

    @Test
    fun failedListShowsMessageOrNetworkHint() {
        ShadowLooper.idleMainLooper(1000)
        // The first list reply must be in before the target changes, or it could land in the
        // middle of a case below.
        waitFor { b.recycleView.adapter!!.itemCount > 0 } // asked on open
        // The base URL the app is pointed at; the first case adds a path the server does not know.
        val host = System.getProperty("api.host")
        // Two cases: a server that answers with an error message, whose text is shown as the
        // toast, and NO_SERVER, where the app's own network hint is expected.
        for ((to, toast) in listOf("$host/x" to "unknown path /x/api", NO_SERVER to "网络异常，请稍后重试")) at(to) {
            ShadowLooper.idleMainLooper(1000)
            assertTrue(b.smartRefresh.autoRefresh()) // as a pull does
            ShadowLooper.idleMainLooper(1000)
            // startsWith lets the toast carry more text after the expected message.
            waitFor { ShadowToast.getTextOfLatestToast()?.startsWith(toast) == true }
        }
    }
}
