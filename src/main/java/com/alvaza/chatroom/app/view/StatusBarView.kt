/*
 * A plain view whose height is always forced to the status bar height from StatusBarUtils, while
 * its width is measured from the parent's spec as usual.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.util.StatusBarUtils

class StatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableHeightSpec = MeasureSpec.makeMeasureSpec(StatusBarUtils.statusBarHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, availableHeightSpec)
    }
}
