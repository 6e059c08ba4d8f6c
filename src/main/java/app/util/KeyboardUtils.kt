/*
 * Opens and closes the soft keyboard through the InputMethodManager fetched from the view's
 * context.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /**
     * The view takes focus first, as the keyboard only opens for a focused view.
     */
    fun show(view: View) {
        view.requestFocus()
        // SHOW_IMPLICIT marks the request as not a direct user action, so the system may decline
        // it.
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Any view of the window will do, as the keyboard is closed for the whole window.
     */
    fun hide(view: View) {
        // Flags 0 closes the keyboard however it was opened.
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
