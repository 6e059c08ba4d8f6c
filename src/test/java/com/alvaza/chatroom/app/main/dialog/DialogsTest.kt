/*
 * Robolectric tests of app dialogs, all shown on one WithdrawActivity host. The saving pot test
 * drives SavingPotDialog through the SavingPotMgr it listens to: the dialog's own query starts the
 * countdown, the test then pushes a bean through the manager's listeners, and after the dialog
 * closes it starts countdowns on the manager directly to see when ticks stop. The other tests open
 * a dialog, click a button, and check a toast, the dialog's visibility or its animation.
 */
package com.alvaza.chatroom.app.main.dialog

import android.app.Dialog
import android.os.Looper
import android.view.ViewRootImpl
import androidx.appcompat.app.AppCompatActivity
import app.TestBackend
import app.chatroom.savingpot.SavingPotListener
import app.chatroom.savingpot.SavingPotMgr
import app.core.AppFactory
import app.waitFor
import cm.lib.core.im.CMObserver
import com.airbnb.lottie.LottieCompositionFactory
import com.alvaza.chatroom.app.bean.MessageBean
import com.alvaza.chatroom.app.bean.SavingPotBean
import com.alvaza.chatroom.app.main.profile.WithdrawRuleAlert
import com.alvaza.chatroom.app.main.withdraw.WithdrawActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * Built only on first use and taken to resumed by setup(), so the dialogs have a live activity
     * to attach their windows to.
     */
    private val host: AppCompatActivity by lazy { Robolectric.buildActivity(WithdrawActivity::class.java).setup().get() }
    /**
     * The manager instance the dialog listens to, so notifying through it reaches the dialog.
     */
    private val pot by lazy { AppFactory.getInstance().createInstance(SavingPotMgr::class.java) }

    /**
     * Moves the main looper's clock ahead by ms and runs every task that falls due in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun savingPotQueriesCountsDownAndStopsOnClose() {
        // The dialog queries the backend as it is shown, so the backend must be running first.
        TestBackend.start()
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")) // the countdown must not follow the zone
        try { savingPot() } finally { TimeZone.setDefault(zone) }
    }

    private fun savingPot() {
        // Showing the dialog sends its query and starts its countdown.
        val d = SavingPotDialog(host).apply { show() }
        val b = d.viewBinding
        // Waits for the first tick, which marks the query's reply as handled.
        waitFor { b.tvTimer.text.isNotEmpty() }
        // a new jar: no coins yet, 2 hours to go
        assertEquals("0", b.tvCoinCount.text)
        // A new jar has two hours to go, so the first tick already shows one second less than
        // 02:00:00.
        assertEquals("01:59:59后可领取", b.tvTimer.text)
        idle(1000)
        // One idle second moves the label back by one second.
        assertEquals("01:59:58后可领取", b.tvTimer.text)
        b.llGet.performClick()
        // With no coins, the button does nothing, so no toast has been shown in this test.
        assertNull(ShadowToast.getTextOfLatestToast())
        @Suppress("UNCHECKED_CAST")
        (pot as CMObserver<SavingPotListener>).notifyListener {
            it.onSavingPotLoaded(SavingPotBean(1, 1, 30, 1, 4, null, null))
        }
        // The count is checked right after the notify, so the dialog has to update while handling
        // the call.
        assertEquals("30", b.tvCoinCount.text)
        b.llGet.performClick()
        assertEquals("领取存钱罐金币", ShadowToast.getTextOfLatestToast())

        b.ivClose.performClick()
        assertFalse(d.isShowing)
        // A new listener added after the close records every tick the manager still sends.
        val ticks = mutableListOf<String>()
        pot.addListener(object : SavingPotListener {
            override fun onSavingPotLoaded(bean: SavingPotBean) {}
            override fun onCountdownTick(time: String) { ticks += time }
        })
        idle(3000)
        assertEquals(listOf<String>(), ticks) // timer stopped
        // Equal start and end give one "00:00:00" tick during the call, before any time passes.
        pot.startCountdown("2024-05-01 10:00:00", "2024-05-01 10:00:00")
        assertEquals(listOf("00:00:00"), ticks)
        // The label keeps its last value, which shows the closed dialog took no part in this tick.
        assertEquals("01:59:58后可领取", b.tvTimer.text) // the dialog no longer listens
        ticks.clear()
        pot.startCountdown("2024-05-01 10:00:00", "2024-05-01 10:00:02")
        idle(5000)
        // Two seconds to go give one tick at one second and one at zero; the remaining three idle
        // seconds bring no more.
        assertEquals(listOf("00:00:01", "00:00:00"), ticks) // stops at zero
        pot.startCountdown("2024-05-01 10:00:02", "2024-05-01 10:00:00")
        // An end before the start behaves like an equal one: a single zero tick, never a negative
        // time.
        assertEquals(listOf("00:00:01", "00:00:00", "00:00:00"), ticks) // an end before the start
        // Clears the test's listener, and any others, so the shared manager does not call them in
        // later tests.
        pot.removeAllListener()
    }

    @Test
    fun redPacketShowsSenderAndOpens() {
        val d = RedPacketDialog(host)
        d.message = MessageBean(msg_type = 2, user_name = "阿明", user_photo = PHOTO)
        d.show()
        // The header is loaded from the inline PHOTO data, so waiting for a drawable shows the
        // load finished.
        waitFor { d.viewBinding.ivHeader.drawable != null }
        assertEquals("阿明", d.viewBinding.tvUserName.text)
        d.viewBinding.viewOpen.performClick()
        // Opening the packet gives this toast.
        assertEquals("领取红包", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun plainDialogsCloseFromTheirButtons() {
        val rules = ChallengeRulesDialog(host).apply { show() }
        rules.viewBinding.close.performClick()
        assertFalse(rules.isShowing)
        val alert = WithdrawRuleAlert(host).apply { show() }
        alert.viewBinding.ivClose.performClick()
        assertFalse(alert.isShowing)
        // The alert is shown again after its first close, so its second button is tested from a
        // shown state too.
        alert.show()
        alert.viewBinding.button.performClick()
        assertFalse(alert.isShowing)
        val cancel = CancelChallengeDialog(host).apply { show() }
        cancel.viewBinding.continuePlay.performClick()
        assertFalse(cancel.isShowing)
    }

    /** Robolectric leaves a dialog's window hidden (GONE); the system makes it visible when shown. */
    private fun appVisible(d: Dialog) {
        (d.window!!.decorView.parent as ViewRootImpl).dispatchAppVisibility(true)
        // Lets the visibility change queued on the main looper run.
        idle(100)
    }

    @Test
    fun loadingDismissStopsTheAnimation() {
        val d = LoadingDialog(host).apply { show() }
        // The window is made visible first, so the animation view is shown when it is told to
        // play.
        appVisible(d)
        val lottie = d.viewBinding.lottie
        // A minimal composition with no layers and 60 frames at 30 fps, about two seconds, long
        // enough to still be running when the dialog is dismissed. value!! fails the test if the
        // JSON does not parse.
        lottie.setComposition(LottieCompositionFactory.fromJsonStringSync(
            """{"v":"5.5.0","fr":30,"ip":0,"op":60,"w":10,"h":10,"layers":[]}""", null).value!!)
        lottie.playAnimation()
        assertTrue(lottie.isAnimating)
        d.dismiss()
        // Runs the work the dismiss queued on the main looper without moving the clock.
        idle(0)
        assertFalse(lottie.isAnimating)
    }

    private companion object {
        /**
         * Passed inline as a data URI, so the header image loads without a network.
         */
        const val PHOTO = "data:image/png;base64," +
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
    }
}
