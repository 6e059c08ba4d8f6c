/*
 * Drives the app's start and login flow in Robolectric: the splash screen and its policy dialog,
 * the login screen and its agreement box, and the login call on the shared login manager. Every
 * activity is opened through open, which records its controller so the After hook can destroy it.
 * assertStarted drains the main looper before it reads the next started activity, so navigation
 * posted to the looper is seen. Tests that call the network first run TestBackend.start, and
 * waitFor polls until asynchronous results reach UtilsMMkv or a listener. The splash screen reads
 * its starting state, such as the stored token, from UtilsMMkv.
 */
package app.login

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.NO_SERVER
import app.TestBackend
import app.at
import app.core.AppFactory
import app.util.ApiUtils
import app.waitFor
import cm.lib.utils.UtilsMMkv
import com.alvaza.chatroom.app.SplashActivity
import com.alvaza.chatroom.app.main.LoginActivity
import com.alvaza.chatroom.app.main.MainActivity
import com.alvaza.chatroom.app.main.WebViewActivity
import com.old.friend.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.UUID

/** Jobs 1-3: the start (splash and policy), the login screen and the login call. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    /**
     * Holds the controller of every activity opened in a test. close destroys them all after the
     * test, and a test can pop one early to act out closing a screen.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    private val userUrl = "http://h5.agreements.example/h5/User/user.html"
    private val privacyUrl = "http://h5.agreements.example/h5/Privacy/privacy.html"
    /**
     * Fetched from AppFactory on each access. Listeners added to it outlive a test unless the
     * screen they are tied to is destroyed.
     */
    private val loginManager get() = AppFactory.getInstance().createInstance(LoginManager::class.java)

    /** The login manager is shared across tests: destroying the screens takes their listeners off it. */
    @After
    fun close() = opened.forEach { it.destroy() }

    /**
     * setup takes the activity through create, start and resume, so a dialog shown on start
     * already exists when this returns.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls).also { opened += it }.setup().get()

    /**
     * The looper is idled first so posted navigation runs. The activity must both have started cls
     * and be finishing, so it is not left in the back stack.
     */
    private fun assertStarted(from: Activity, cls: Class<*>) {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(cls.name, shadowOf(from).nextStartedActivity?.component?.className)
        assertTrue(from.isFinishing)
    }

    /** Taps the link over [label] and checks it opens [url] with [title] in WebViewActivity. */
    private fun assertLink(tv: TextView, label: String, url: String, title: String) {
        // The link spans only get taps when the view uses LinkMovementMethod, so the method is
        // checked as well as the spans.
        assertTrue(tv.movementMethod is LinkMovementMethod)
        val text = tv.text as Spanned
        val start = text.indexOf(label)
        // single() fails when the label carries no clickable span or more than one, so each label
        // must hold exactly one link.
        text.getSpans(start, start + label.length, ClickableSpan::class.java).single().onClick(tv)
        // The span starts the page from the application context, so the intent is read from the
        // application shadow and not from an activity.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals(url, intent.getStringExtra("target_url"))
        assertEquals(title, intent.getStringExtra("webview_title"))
    }

    @Test
    fun firstLaunchShowsThePolicyAndAgreeingGoesOnToLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        val splash = open(SplashActivity::class.java)
        // The policy dialog appears on first launch without any tap, so right after setup it is
        // the latest dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val message = dialog.findViewById<TextView>(android.R.id.message)
        assertTrue(message.text.startsWith("欢迎使用成语聊天室！"))
        assertLink(message, "《用户协议》", userUrl, "用户协议")
        assertLink(message, "《隐私政策》", privacyUrl, "隐私政策")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertStarted(splash, LoginActivity::class.java)
    }

    @Test
    fun refusingGoesOnTooAndALaterLaunchSkipsThePolicy() {
        val first = open(SplashActivity::class.java)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button also moves on to login. Refusing does not keep the user on the
        // splash screen.
        assertStarted(first, LoginActivity::class.java)

        val later = open(SplashActivity::class.java)
        // Only the first launch's dialog was ever shown. Once the dialog has been answered, the
        // answer is stored and later launches skip it.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertStarted(later, LoginActivity::class.java)
    }

    @Test
    fun closingBeforeAnsweringShowsThePolicyAgain() {
        open(SplashActivity::class.java)
        // Destroys the splash without answering. The next launch shows the dialog again, giving
        // two shown dialogs, because no answer was stored.
        opened.removeLast().destroy()
        open(SplashActivity::class.java)
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aStoredTokenRefreshesTheSessionAndOpensMain() {
        TestBackend.start()
        // Set to false so the splash goes straight on. The stored token then decides between
        // MainActivity and LoginActivity.
        UtilsMMkv.putBoolean("show_permission", false)
        UtilsMMkv.putString("accessToken", "old-token")
        val splash = open(SplashActivity::class.java)
        assertStarted(splash, MainActivity::class.java)
        // The session refresh can finish after navigation, so the test waits for the stored token
        // to change and then checks it is not empty.
        waitFor { UtilsMMkv.getString("accessToken") != "old-token" }
        assertTrue(UtilsMMkv.getString("accessToken").isNotEmpty())
    }

    @Test
    fun loginScreenLinksAndTheAgreementBox() {
        TestBackend.start()
        val login = open(LoginActivity::class.java)
        val agreement = login.findViewById<TextView>(R.id.tv_agreement)
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", agreement.text.toString())
        assertLink(agreement, "《用户协议》", userUrl, "用户协议")
        assertLink(agreement, "《隐私政策》", privacyUrl, "隐私政策")

        // The agreement box starts unticked, so this tap must be refused.
        login.findViewById<View>(R.id.iv_login).performClick()
        assertEquals("请先同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        // Without the box the tap only shows the toast: no activity starts and the screen stays
        // open.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)

        // Setting the box in code is enough for the next tap to log in.
        login.findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        login.findViewById<View>(R.id.iv_login).performClick()
        waitFor { loginManager.isLoggedIn() } // the button logs in
        assertStarted(login, MainActivity::class.java)
    }

    @Test
    fun loginStoresTokenAndDeviceIdAndTellsListeners() {
        TestBackend.start()
        val login = open(LoginActivity::class.java)
        val heard = mutableListOf<Pair<Boolean, Int>>()
        // The listener is tied to the login activity. close destroys that activity after the test,
        // which takes the listener off the shared manager.
        loginManager.addListener(login, object : LoginListener {
            override fun onLoginResult(success: Boolean, code: Int, msg: String?) { heard += success to code }
        })
        assertFalse(loginManager.isLoggedIn())
        // A random code on each run keeps this login apart from accounts that other tests left on
        // the backend.
        loginManager.login("wx-" + UUID.randomUUID())
        waitFor { heard.isNotEmpty() }
        // Exactly one callback arrives, reporting success with code 1.
        assertEquals(listOf(true to 1), heard)
        assertTrue(loginManager.isLoggedIn())
        assertTrue(UtilsMMkv.getString("device_id").matches(Regex("u\\d+")))
        // toDataMap on an empty map still gives a data entry that holds the current access token,
        // so requests carry the session once the user is logged in.
        assertTrue(with(ApiUtils) { mapOf<String, Any?>().toDataMap() }.getValue("data").contains(loginManager.accessToken))
        // The login was started through the manager and not the button, yet the open login screen
        // still moves on to main.
        assertStarted(login, MainActivity::class.java)
    }

    @Test
    fun failuresReachTheToastAndKeepTheStoredValues() {
        TestBackend.start()
        val oauth = "wx-" + UUID.randomUUID()
        loginManager.login(oauth)
        waitFor { loginManager.isLoggedIn() }
        // The token and device id from the first login are kept to compare after the failures.
        val token = UtilsMMkv.getString("accessToken")
        val device = UtilsMMkv.getString("device_id")
        // Another phone (a new install id, no token) logs in with the same code: the stand-in answers 3100.
        RuntimeEnvironment.getApplication().getSharedPreferences("cm_env", Context.MODE_PRIVATE).edit().clear().commit()
        UtilsMMkv.putString("accessToken", "")

        val login = open(LoginActivity::class.java)
        val codes = mutableListOf<Int>()
        loginManager.addListener(login, object : LoginListener {
            override fun onLoginResult(success: Boolean, code: Int, msg: String?) { if (!success) codes += code }
        })
        loginManager.login(oauth)
        waitFor { codes.size == 1 }
        // The rejected second phone gets code 3100. Its empty token is left as it was and is not
        // overwritten.
        assertEquals(3100, codes[0])
        assertEquals("当前微信账号已登录其他手机，请换个微信号登录", ShadowToast.getTextOfLatestToast())
        assertEquals("", UtilsMMkv.getString("accessToken"))

        // No answer at all (nothing listens there): code 0 and the generic text.
        UtilsMMkv.putString("accessToken", token)
        // at(NO_SERVER) runs the block against an address with no server. The token restored just
        // before must survive the failed call.
        at(NO_SERVER) {
            loginManager.login(oauth)
            waitFor { codes.size == 2 }
        }
        assertEquals(0, codes[1])
        assertEquals("微信绑定失败，请重试~ ", ShadowToast.getTextOfLatestToast())
        // A failure with no answer leaves both stored values unchanged and keeps the user on the
        // login screen.
        assertEquals(token, UtilsMMkv.getString("accessToken"))
        assertEquals(device, UtilsMMkv.getString("device_id"))
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
    }
}
