/*
 * Hosts the main tabs: a ViewPager filled from a TabProvider and a MainTabLayout bound to it. Tabs
 * change either by a tap, which jumps without animation, or by a Bus event carrying an Int
 * position. This activity listens for that event until it is destroyed.
 */
package com.alvaza.chatroom.app.main

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.alvaza.chatroom.app.core.Bus
import com.alvaza.chatroom.app.view.MainTabLayout
import app.base.ui.BaseVbActivity
import app.tab.TabFactory
import app.tab.TabProvider
import app.ui.binding.MainActivityBinding
import app.util.ActivityUtils

class MainActivity : BaseVbActivity<MainActivityBinding>() {

    private val fragmentProvider: TabProvider = TabFactory.createTabProvider()

    override fun initView() {
        ActivityUtils.setupWindow(this)
        setupPager()
    }

    override fun createBinding(inflater: LayoutInflater): MainActivityBinding {
        return MainActivityBinding.inflate(inflater)
    }

    private fun setupPager() {
        viewBinding.viewPager.run {
            scrollEnable = false
            // Setting offscreenPageLimit to the page count keeps every page's fragment created,
            // while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT leaves only the shown one resumed.
            offscreenPageLimit = fragmentProvider.count
            adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

                override fun getCount(): Int {
                    return fragmentProvider.count
                }

                override fun getItem(position: Int): Fragment {
                    return fragmentProvider.getFragment(position)
                }
            }
        }
        viewBinding.bottomTabLayout.run {
            setupWithViewPager(viewBinding.viewPager)
            // Tab 0 is set up as the starting selection, matching the pager's first page.
            setupTabs(0)
            setOnTabSelectedListener(object : MainTabLayout.OnTabSelectedListener {
                override fun onTabSelected(from: Int, position: Int) {
                    viewBinding.viewPager.setCurrentItem(position, false)
                }
            })
        }

        // Any value dispatched under this type that is not an Int is ignored, and the Bus drops
        // this block on ON_DESTROY.
        Bus.registerEventType(this, "event_type_change_tab") {
            if (it is Int) {
                viewBinding.viewPager.setCurrentItem(it)
            }
        }
    }
}
