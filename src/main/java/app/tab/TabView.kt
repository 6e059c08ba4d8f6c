/*
 * Maps tab fragments to tab types by their class and turns each type into a tab view with its own
 * pair of icons and its own label, all sharing one unselected and one selected color that are read
 * once when the file is loaded.
 */
package app.tab

import android.content.Context
import androidx.fragment.app.Fragment
import app.main.home.HomeFragment
import app.ranking.RankingListFragment
import app.util.getColorRes
import app.util.stringOf
import com.alvaza.chatroom.app.view.MainTabView
import com.old.friend.app.R

private val colorUnselected = getColorRes(R.color.color_tab_unselected)

private val colorSelected = getColorRes(R.color.color_tab_selected)

fun getTabTypes(fragments: Array<Fragment>): Array<TabType> {
    return fragments.toTabTypes()
}

fun createTabView(context: Context, tabType: TabType): MainTabView {
    return context.buildTabView(tabType)
}

/**
 * 将Fragment转换成TabType。
 *
 * @receiver Fragment数组。
 * @return 返回TabType数组。
 */
fun Array<Fragment>.toTabTypes(): Array<TabType> {
    return Array(this.size) {
        val fragment = this[it]
        when {
            // Any fragment that is neither a home nor a ranking fragment becomes PROFILE, such as
            // the ProfileFragment at index 2 of the three-tab array.
            fragment is HomeFragment -> TabType.SESSION
            fragment is RankingListFragment -> TabType.RANKING_LIST
            else -> TabType.PROFILE
        }
    }
}

/**
 * 创建不同类型的Tab的View。
 *
 * @receiver 上下文信息。
 * @param tabType Tab样式。
 * @return 返回Tab的View。
 */
fun Context.buildTabView(tabType: TabType): MainTabView {
    return when (tabType) {
        // Each type passes the same two colors, so only the icons and the label differ between
        // tabs.
        TabType.SESSION -> MainTabView(this, R.drawable.ic_xiaoxi_w, R.drawable.ic_xiaoxi_x, stringOf(R.string.navigation_tab_session), colorUnselected, colorSelected)
        TabType.RANKING_LIST -> MainTabView(this, R.drawable.ic_chuangguan_w, R.drawable.ic_chuangguan_x, stringOf(R.string.navigation_tab_ranking_list), colorUnselected, colorSelected)
        TabType.PROFILE -> MainTabView(this, R.drawable.ic_wode_w, R.drawable.ic_wode_x, stringOf(R.string.navigation_tab_profile), colorUnselected, colorSelected)
    }
}
