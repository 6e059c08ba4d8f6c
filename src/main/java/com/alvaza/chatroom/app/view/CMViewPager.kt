/*
 * ViewPager whose swiping can be switched off through scrollEnable.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CMViewPager(
    context: Context, attrs: AttributeSet?
) : androidx.viewpager.widget.ViewPager(context, attrs) {
    constructor(context: Context) : this(context, null)

    var scrollEnable = true
    /**
     * When disabled, both handlers return false, so the pager neither intercepts nor consumes
     * touches, and they stay with its children or parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (!scrollEnable) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (!scrollEnable) false else super.onTouchEvent(ev)
    }
}
