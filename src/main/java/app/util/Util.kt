/*
 * Short accessors that read colours and strings from the Application held by AppFactory, an
 * emptiness test over TextUtils, and a toast helper; colorOf and stringOf only forward to
 * getColorRes and getStringRes.
 */
package app.util

import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.core.AppFactory
import toast.ToastCompat

fun getColorRes(@ColorRes id: Int): Int {
    // The colour comes from the application's resources with no theme passed.
    return AppFactory.getApplication().resources.getColor(id)
}

fun getStringRes(@StringRes stringId: Int): String {
    return AppFactory.getApplication().resources.getString(stringId)
}

/**
 * True for both null and a zero-length sequence.
 */
fun isEmpty(sequence: CharSequence?): Boolean {
    return TextUtils.isEmpty(sequence)
}

fun isNotEmpty(sequence: CharSequence?): Boolean {
    return isEmpty(sequence).not()
}

@ColorInt
fun colorOf(@ColorRes id: Int): Int {
    return getColorRes(id)
}

fun stringOf(@StringRes id: Int): String {
    return getStringRes(id)
}

fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    // Toast.makeText throws on a thread without a Looper. That and any other Exception is
    // swallowed, so the toast is silently dropped.
    try {
        // The application context lets code that holds no Activity show a toast.
        ToastCompat.show(Toast.makeText(AppFactory.getApplication(), this, duration))
    } catch (e: Exception) {
        // failures while showing a toast are ignored
    }
}
