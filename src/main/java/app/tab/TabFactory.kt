package app.tab

import androidx.fragment.app.Fragment
import app.main.home.HomeFragment
import app.profile.ProfileFragment
import app.ranking.RankingListFragment

/**
 * Tab工厂。
 */
object TabFactory {

    /**
     * 创建多个Fragment。
     *
     * @return 返回多个Fragment。
     */
    fun createFragments(): Array<Fragment> {
        // the session tab is left out only for the "q1GDTCampaign_1" channel
        return if ("c1GDTCampaign_1" != "q1GDTCampaign_1" && "q1HWCampaign_1" != "q1GDTCampaign_1") {
            // Array order is the tab order. Tab types come from the fragment at each index.
            arrayOf<Fragment>(HomeFragment(), RankingListFragment(), ProfileFragment())
        } else {
            arrayOf<Fragment>(RankingListFragment(), ProfileFragment())
        }
    }

    /**
     * 创建一个Tab数据提供者。
     *
     * @return 返回Tab数据提供者。
     */
    fun createTabProvider(): TabProvider {
        // Each call builds new fragment instances, since DefaultTabProvider's init calls
        // createFragments.
        return DefaultTabProvider()
    }
}
