/*
 * Tests the profile tab's settings page and the screens it opens: feedback, About with its hidden
 * device info, and the web view page. Every test starts the test backend. Because the settings
 * manager keeps its values across tests, the After hook turns both switches back on. tap sends
 * touch events and then idles the main looper so posted clicks run, and started takes the next
 * activity a screen launched. The web view tests build WebViewActivity with the same extras the
 * app's links pass, then check how it loads, routes and goes back.
 */
package app.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.TestBackend
import app.chatroom.settings.SettingsMgr
import app.chatroom.settings.SettingsMgrImpl
import app.core.AppFactory
import cm.lib.utils.UtilsMMkv
import com.alvaza.chatroom.app.main.MainActivity
import com.alvaza.chatroom.app.main.WebViewActivity
import com.alvaza.chatroom.app.main.profile.setting.AboutActivity
import com.alvaza.chatroom.app.main.profile.setting.SettingFragment
import com.alvaza.chatroom.app.main.profile.setting.SuggestActivity
import com.old.friend.app.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    /**
     * Fetched from AppFactory on each use; the settings it returns persist between tests.
     */
    private val settings get() = AppFactory.getInstance().createInstance(SettingsMgr::class.java)

    @Before
    fun start() = TestBackend.start()

    @After
    fun switchesBackOn() {
        settings.setSoundEffect(true)
        settings.setShowReminder(true)
    }

    /** A finger down and up in the middle of [v]. */
    private fun tap(v: View) {
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Both events land at the view's centre in its own coordinates, with zero times.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.width / 2f, v.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun started(from: Activity) = shadowOf(from).nextStartedActivity

    /**
     * The settings page sits inside the profile fragment. It is reached by selecting tab 2 and
     * looking it up in that fragment's child manager.
     */
    private fun settingPage(): Pair<MainActivity, SettingFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.viewBinding.bottomTabLayout.tabs[2].performClick()
        val profile = main.supportFragmentManager.fragments.first { it is ProfileFragment }
        return main to profile.childFragmentManager.findFragmentById(R.id.fragment_setting) as SettingFragment
    }

    /**
     * A switch's state is read from the selected flag of its rb_switch view.
     */
    private fun switchOn(item: View) = item.findViewById<View>(R.id.rb_switch).isSelected

    @Test
    fun profileTabShowsTheSettingsAndOpensTheirScreens() {
        assertTrue(SettingsMgrImpl().run { isSoundEffect() && isShowReminder() }) // a store never written: on
        // Turning the reminder off before opening checks that the page reads the stored value.
        settings.setShowReminder(false)
        val (main, page) = settingPage()
        val b = page.viewBinding
        assertTrue(switchOn(b.soundEffect))
        assertFalse(switchOn(b.reminder))
        // Each tap flips its own setting in the manager.
        tap(b.soundEffect)
        tap(b.reminder)
        assertFalse(settings.isSoundEffect())
        assertTrue(settings.isShowReminder())
        // A page opened afresh shows the new values, so the taps were stored and not only drawn.
        settingPage().second.viewBinding.let { assertFalse(switchOn(it.soundEffect)); assertTrue(switchOn(it.reminder)) }
        assertEquals("1.0.2", b.versionNumber.findViewById<TextView>(R.id.tv_describe).text.toString())

        tap(b.feedback)
        assertEquals(SuggestActivity::class.java.name, started(main).component!!.className)
        tap(b.privacy)
        started(main).let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("隐私政策", it.getStringExtra("webview_title"))
            assertEquals("http://h5.agreements.example/h5/Privacy/privacy.html", it.getStringExtra("target_url"))
        }
        tap(b.userService)
        assertEquals("用户协议", started(main).getStringExtra("webview_title"))
        tap(b.about)
        assertEquals(AboutActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun suggestNeedsContactAndDescription() {
        val screen = Robolectric.buildActivity(SuggestActivity::class.java).setup().get()
        val b = screen.viewBinding
        // Clicks submit and returns the text of the toast it shows.
        fun submit() = b.btnSubmit.performClick().let { ShadowToast.getTextOfLatestToast() }
        b.edtDescribe.setText("按钮没反应")
        // Contact is checked first and description second. Only with both filled does the screen
        // thank the user and finish.
        assertEquals("请填写联系方式", submit())
        b.edtDescribe.setText("")
        b.edtConnect.setText("a@b.example")
        assertEquals("请填写问题描述", submit())
        assertFalse(screen.isFinishing)
        b.edtDescribe.setText("按钮没反应")
        assertEquals("感谢您的反馈，我们会尽快处理！", submit())
        assertTrue(screen.isFinishing)
    }

    private fun passwordDialog(about: AboutActivity): AlertDialog {
        // Five clicks on the icon open the password dialog.
        repeat(5) { about.viewBinding.ivCenterIcon.performClick() }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.enter(password: String) {
        (shadowOf(this).view as EditText).setText(password)
        // The dialog's own view is the EditText, so the entered text is set there before
        // confirming.
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aboutUnlocksDeviceInfoWithThePassword() {
        UtilsMMkv.putString("device_id", "dev-42")
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = about.viewBinding.tvVersion
        assertEquals("1.0.2", version.text.toString())
        val links = listOf(about.viewBinding.tvPrivacy, about.viewBinding.tvTerms).map { it.performClick(); started(about).getStringExtra("webview_title") }
        assertEquals(listOf("隐私政策", "用户协议"), links)

        passwordDialog(about).enter("cm12345678")
        // A wrong password leaves the version text unchanged.
        assertEquals("1.0.2", version.text.toString())
        // The correct password, entered with spaces around it, still unlocks.
        passwordDialog(about).enter(" cm123456789 ")
        // Once unlocked, the text shows the device id first and the version last.
        val info = "dev-42\n\n\nq1GDTCampaign_1\n1.0.2"
        assertEquals(info, version.text.toString())
        // A new About screen shows the info straight away, so the unlock is stored and not kept
        // per screen.
        assertEquals(info, Robolectric.buildActivity(AboutActivity::class.java).setup().get().viewBinding.tvVersion.text.toString())
    }

    @Test
    fun onlyFiveQuickTapsOpenThePasswordDialog() {
        val logo = Robolectric.buildActivity(AboutActivity::class.java).setup().get().viewBinding.ivCenterIcon
        // Four clicks 400 ms apart, then a 600 ms gap. The four clicks after the gap form a new
        // run, which is one short of opening the dialog.
        repeat(4) { logo.performClick(); Thread.sleep(400) }
        Thread.sleep(200) // the fifth comes 600 ms after the fourth: a new run starts
        repeat(4) { logo.performClick() }
        assertNull(ShadowDialog.getLatestDialog())
        logo.performClick()
        val first = ShadowDialog.getLatestDialog()!!
        first.dismiss()
        logo.performClick()
        // After the dialog opens the count starts from zero, so one more click shows no new
        // dialog.
        assertSame(first, ShadowDialog.getLatestDialog()) // the count starts over after firing
    }

    /**
     * Builds the page with the url, the title and the is_local flag as extras.
     */
    private fun web(url: String, local: Boolean = false) = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("target_url", url).putExtra("webview_title", "隐私政策").putExtra("is_local", local)).setup().get()

    private fun back(page: Activity) {
        // Back is sent as both a down and an up event.
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun webViewLoadsWithTitleAndBackWalksTheHistory() {
        val page = web("https://h5.example/a.html")
        val view = shadowOf(page.webView)
        assertEquals("隐私政策", page.toolbar.title)
        assertEquals("https://h5.example/a.html", view.lastLoadedUrl)
        // The shadow web view keeps no history of its own, so the test pushes an entry for each
        // page it loads.
        view.pushEntryToHistory("https://h5.example/a.html")
        view.webViewClient.shouldOverrideUrlLoading(page.webView, "https://h5.example/b.html") // a link in the page
        view.pushEntryToHistory("https://h5.example/b.html")
        // With history, back returns to the earlier page and the screen stays open. With none
        // left, back finishes it.
        back(page)
        assertEquals("https://h5.example/a.html", page.webView.url)
        assertFalse(page.isFinishing)
        back(page)
        assertTrue(page.isFinishing)
    }

    @Test
    fun webViewUrlRules() {
        // A pdf url is handed to an outside viewer with ACTION_VIEW, and the page closes.
        val pdf = web("https://h5.example/terms.pdf")
        started(pdf).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://h5.example/terms.pdf", it.dataString)
        }
        assertTrue(pdf.isFinishing)
        // A url with no scheme is loaded with http prepended.
        assertEquals("http://h5.example/a.html", shadowOf(web("h5.example/a.html").webView).lastLoadedUrl)
        // A local file name is loaded exactly as given.
        assertEquals("file.html", shadowOf(web("file.html", local = true).webView).lastLoadedUrl)

        // With checkActivities on, starting an activity that nothing handles throws. The tel link
        // must neither crash nor close the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // no dialer here, as on a tablet
        val page = web("https://h5.example/a.html")
        shadowOf(page.webView).webViewClient.shouldOverrideUrlLoading(page.webView, "tel:10086")
        assertFalse(page.isFinishing)
    }
}
