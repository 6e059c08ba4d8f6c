/*
 * Window helpers for an Activity: setupWindow lays the content out under a transparent status bar,
 * fitStatusBar adds the status bar height as top padding of android.R.id.content, and
 * hideStatusBar switches to full screen instead.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object ActivityUtils {

    /**
     * The screen draws behind a transparent status bar; layouts keep its room with StatusBarView.
     */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        activity.window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            // LAYOUT_STABLE keeps the reported insets the same when system bars hide or show, so
            // the content does not jump.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    fun hideStatusBar(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Like setupWindow, but the content is padded down by the status bar height, for layouts
     * without a StatusBarView.
     */
    fun fitStatusBar(activity: Activity) {
        setupWindow(activity)
        activity.findViewById<ViewGroup>(android.R.id.content).setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)
    }
}
