/*
 * Reads the status bar height in pixels from the platform's status_bar_height dimension, giving 0
 * when that resource id cannot be found.
 */
package app.util

import android.content.res.Resources

object StatusBarUtils {
    val statusBarHeight: Int
    get() {
        val resources: Resources = Resources.getSystem()
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
