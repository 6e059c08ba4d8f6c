/*
 * Tab bar that, while being constructed, adds one provider tab view per index, in index order; a
 * count of zero adds none.
 */
package com.alvaza.chatroom.app.view

import android.content.Context
import android.util.AttributeSet
import app.tab.TabFactory

class CMTabLayout(
    context: Context, attrs: AttributeSet?
) : MainTabLayout(context, attrs) {
    init {
        val provider = TabFactory.createTabProvider()
        for (i in 0 until provider.count) {
            val tabView = provider.createTabView(context, i)
            addTab(tabView)
        }
    }
}
