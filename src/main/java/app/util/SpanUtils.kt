/*
 * Extension functions that colour, resize or make clickable the first occurrence of a text inside
 * a SpannableString. @file:JvmName lets Java call them as SpanUtils methods, and @JvmOverloads
 * gives Java an overload without underline.
 */
@file:JvmName("SpanUtils")

package app.util

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

@JvmOverloads
fun SpannableString.setClickSpan(
    @ColorInt color: Int,
    text: String,
    underline: Boolean = false,
    block: () -> Unit
) {
    // Only the first occurrence of text gets the span, and absent text leaves the string
    // unchanged.
    val start = this.indexOf(text)
    if (start == -1) {
        return
    }
    // The span covers [start, start + length): for example, "Agree" found at 3 covers 3 to 8.
    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside it.
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            block()
        }

        // This overrides the link colour and underline that ClickableSpan would otherwise apply.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }

    }, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableString.setColorSpan(text: String, @ColorInt color: Int) {
    val start = this.indexOf(text)
    if (start == -1) {
        return
    }
    // As with setClickSpan, only the first occurrence is coloured, and absent text is a no-op.
    setSpan(ForegroundColorSpan(color), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableString.setSizeSpan(text: String, size: Int) {
    val start = this.indexOf(text)
    if (start == -1) {
        return
    }
    // The true flag makes size a dip value, not pixels.
    setSpan(AbsoluteSizeSpan(size, true), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
