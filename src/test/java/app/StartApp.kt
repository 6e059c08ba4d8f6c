/*
 * Drives the activities one at a time under Robolectric. Each screen is built with setup() and
 * passed to show, which prints its visible texts and draws it to a PNG. A click then makes it
 * start the next activity, which next builds from the recorded intent. waitFor pumps the main
 * looper until that start appears, as network answers come from worker threads.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alvaza.chatroom.app.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start: runs the app from its launcher activity against the backend stand-in and walks
 * splash → login → main, printing what each screen shows and saving a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun walk() {
        TestBackend.start()
        println("backend stand-in at " + System.getProperty("api.host"))
        val app = RuntimeEnvironment.getApplication()
        // Robolectric denies permissions not granted, so INTERNET is granted before any screen
        // checks it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("splash", splash.window.decorView)
        val policy = splash.policyDialog
        show("splash policy dialog", policy.window!!.decorView)
        // After the positive button is clicked, waitFor polls until splash has started another
        // activity.
        policy.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }

        val login = next(splash)
        show("login", login.window.decorView)
        // The agreement box is ticked before the login tap; the wait that follows expects login to
        // start the next activity.
        login.findViewById<CheckBox>(com.old.friend.app.R.id.cb_agreement).isChecked = true
        login.findViewById<View>(com.old.friend.app.R.id.iv_login).performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null } // the login call answers

        val main = next(login)
        // 50 passes of idle plus a 20 ms sleep, about one second, let main's worker-thread loads
        // post back before it is drawn.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        show("main", main.window.decorView)
    }

    private fun next(from: Activity): Activity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        // Robolectric records started activities but does not launch them, so the class named in
        // the intent is built here with that same intent.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun show(name: String, root: View) {
        println("== $name")
        texts(root)
        // An unmeasured view has zero size, and createBitmap rejects that, so such a screen is
        // only printed.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Spaces become dashes: "splash policy dialog" is saved as
            // target/start-splash-policy-dialog.png. The target folder must already exist.
            val file = File("target/start-" + name.replace(' ', '-') + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   saved ${file.path}")
        }
    }

    private fun texts(view: View) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
