/*
 * Shorthands for a view's visibility; setVisible hides with GONE, which frees the view's layout
 * space, while setInvisible hides with INVISIBLE, which keeps it.
 */
package app.util

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
