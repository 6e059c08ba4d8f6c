/*
 * Creates the tab fragments once and derives a same-length array of tab types from them, so
 * position i gives both fragment i and its tab view.
 */
package app.tab

import android.content.Context
import androidx.fragment.app.Fragment
import com.alvaza.chatroom.app.view.MainTabView

/**
 * 默认Tab数据提供者。
 */
class DefaultTabProvider : TabProvider {

    private val fragments: Array<Fragment>

    private val tabTypes: Array<TabType>

    init {
        fragments = TabFactory.createFragments()
        tabTypes = getTabTypes(fragments)
    }

    override val count: Int
        get() = fragments.size

    override fun createTabView(context: Context, position: Int): MainTabView {
        // A position at or past the end, such as 5 with three tabs, falls back to tab 0.
        return createTabView(context, tabTypes[if (position >= tabTypes.size) { 0 } else { position }])
    }

    override fun getFragment(position: Int): Fragment {
        return fragments[if (position >= fragments.size) { 0 } else { position }]
    }
}
