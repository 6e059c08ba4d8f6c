/*
 * Tests the main screen in Robolectric: the bottom tabs and the pager they drive, the home
 * fragment's banner, guide overlay and chat rows, and the family row's hint and badge. Every test
 * starts the test backend and opens MainActivity through setup; the home fragment is found in the
 * activity's fragment manager. Timed behaviour is checked by moving the main looper clock with
 * ShadowLooper, and touches go in as raw down and up events so the views' own touch handling runs.
 * The Bus tab-change event must reach the live main screen and stop reaching one that has been
 * destroyed.
 */
package app.main

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.TestBackend
import app.chat.family.FamilyMsgManager
import app.chat.family.FamilyMsgService
import app.core.AppFactory
import app.main.home.HomeFragment
import app.tab.TabFactory
import app.waitFor
import com.alvaza.chatroom.app.bean.MessageBean
import com.alvaza.chatroom.app.core.Bus
import com.alvaza.chatroom.app.main.MainActivity
import com.alvaza.chatroom.app.main.family.FamilyChatActivity
import com.alvaza.chatroom.app.main.local.LocalChatActivity
import com.alvaza.chatroom.app.room.AppDataBase
import com.old.friend.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun start() = TestBackend.start()

    /**
     * Returns the controller rather than the activity, so tests can pause, resume and destroy the
     * screen.
     */
    private fun open() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * first throws when no HomeFragment is attached; setup has attached it by the time this runs.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /**
     * Reads the resource id the drawable was made from, so icons are compared by id and not by
     * pixels.
     */
    private fun icon(v: ImageView) = shadowOf(v.drawable).createdFromResId

    /**
     * Both event times are zero and no meta state is set. The coordinates are relative to v.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    private fun tap(v: View, x: Float, y: Float) {
        touch(v, MotionEvent.ACTION_DOWN, x, y)
        touch(v, MotionEvent.ACTION_UP, x, y)
        // Idling after the up event runs any click the view posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tabsSwitchPagesAndTheBusEntryGoesWithTheActivity() {
        val screen = open()
        val main = screen.get()
        val tabs = main.viewBinding.bottomTabLayout.tabs
        val pager = main.viewBinding.viewPager
        // The selected and unselected name colours are read from resources, so the check does not
        // depend on their values.
        val (on, off) = RuntimeEnvironment.getApplication().run { getColor(R.color.color_tab_selected) to getColor(R.color.color_tab_unselected) }
        assertEquals(listOf("消息", "闯关", "我的"), tabs.map { it.nameView.text.toString() })
        // Tab 0 is selected when the screen opens.
        assertEquals(listOf(on, off, off), tabs.map { it.nameView.currentTextColor })
        tabs[2].performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(listOf(off, off, on), tabs.map { it.nameView.currentTextColor })
        // Only the selected tab shows its selected icon; the other two keep their plain icons.
        assertEquals(listOf(R.drawable.ic_xiaoxi_w, R.drawable.ic_chuangguan_w, R.drawable.ic_wode_x), tabs.map { icon(it.iconView) })

        Bus.dispatch("event_type_change_tab", "0") // not an Int: ignored
        assertEquals(2, pager.currentItem)
        // An Int index switches the pager.
        Bus.dispatch("event_type_change_tab", 1)
        assertEquals(1, pager.currentItem)

        // Destroying the first screen must take it off the Bus. The later dispatch moves only the
        // new screen's pager and leaves the old pager on page 1.
        screen.pause().stop().destroy()
        val next = open().get()
        Bus.dispatch("event_type_change_tab", 2)
        assertEquals(2, next.viewBinding.viewPager.currentItem)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun tabIndexesPastTheEndAreClamped() {
        val main = open().get()
        // Index 7 lies past the last tab, so both the tab selection and the pager end on the last
        // index, 2.
        main.viewBinding.bottomTabLayout.selectTab(7, true)
        assertEquals(2, main.viewBinding.viewPager.currentItem)
        assertEquals(2, main.viewBinding.bottomTabLayout.selectedIndex)
        // For index 3 the provider falls back to the first tab: a HomeFragment and the first tab's
        // name.
        val provider = TabFactory.createTabProvider()
        assertTrue(provider.getFragment(3) is HomeFragment)
        assertEquals("消息", provider.createTabView(main, 3).name)
    }

    @Test
    fun sessionTabBannerGuideAndRows() {
        val screen = open()
        val main = screen.get()
        val b = home(main).viewBinding
        val banner = b.normalBanner
        // Two banner images give two indicator dots.
        assertEquals(2, b.normalIndicator.childCount)
        val images = (0 until banner.childCount).map { icon(banner.getChildAt(it).findViewById(R.id.iv_banner)) }
        assertEquals(setOf(R.drawable.iv_banner1, R.drawable.iv_banner2), images.toSet())

        // other tabs' frames may move the clock while the screen opens, so pages count from here
        val shown = banner.currentItem
        // The banner starts at a high page so it can scroll both ways; another test shows 2500 is
        // item 0.
        assertTrue(shown >= 2500)
        // Three seconds of clock turn the page at least once while the screen is resumed.
        ShadowLooper.idleMainLooper(3000)
        assertTrue(banner.currentItem > shown)
        screen.pause()
        val paused = banner.currentItem
        // While paused, nine seconds move no page, so autoplay stops with the activity and starts
        // again on resume.
        ShadowLooper.idleMainLooper(9000)
        assertEquals(paused, banner.currentItem)
        screen.resume()
        ShadowLooper.idleMainLooper(3000)
        assertTrue(banner.currentItem > paused)

        touch(banner.getChildAt(0), MotionEvent.ACTION_DOWN, 1f, 1f) // a banner tap: ranking tab
        touch(banner.getChildAt(0), MotionEvent.ACTION_UP, 1f, 1f)
        // The banner tap switches the pager to tab 1.
        assertEquals(1, main.viewBinding.viewPager.currentItem)

        // the guide dims all but the family row; a tap elsewhere goes through, one on the row hides it
        val row = b.familyItem
        assertTrue(b.guide.isShown)
        // A tap 5 pixels below the row is outside it, so it passes through and the guide stays.
        tap(b.guide, row.width / 2f, row.bottom + 5f)
        assertTrue(b.guide.isShown)
        // A tap at the row's centre hides the guide.
        tap(b.guide, row.width / 2f, row.top + row.height / 2f)
        assertFalse(b.guide.isShown)

        // Each click is read straight away, because nextStartedActivity takes the intent it
        // returns off the queue.
        val opened = listOf(row, b.localItem, b.systemItem).map { it.performClick(); shadowOf(main).nextStartedActivity }
        assertEquals(listOf(FamilyChatActivity::class.java, LocalChatActivity::class.java, FamilyChatActivity::class.java).map { it.name },
            opened.map { it.component!!.className })
        // Only the family row passes a title; the other two rows start their screens without one.
        assertEquals(listOf("北京同城交友红包群", null, null), opened.map { it.getStringExtra("title_text") })
    }

    @Test
    fun bannerKeepsPlayingAfterASwipeBackACancelledDragAndNewItems() {
        val home = home(open().get())
        val banner = home.viewBinding.normalBanner
        // Returns true when three seconds of clock move the banner exactly one page on from where
        // it was.
        fun plays() = banner.currentItem.let { was -> ShadowLooper.idleMainLooper(3000); banner.currentItem == was + 1 }
        banner.setCurrentItem(2499, false) // swiped back below the start page
        assertTrue(plays())
        touch(banner.getChildAt(0), MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(banner.getChildAt(0), MotionEvent.ACTION_CANCEL, 1f, 1f) // the pager took the drag
        // A cancelled touch must not leave autoplay stopped.
        assertTrue(plays())
        home.setupBanner() // items set again while shown
        // Setting the items again puts the banner back on 2500, which is item 0, and autoplay goes
        // on.
        assertEquals(2500, banner.currentItem) // item 0
        assertTrue(plays())
    }

    @Test
    fun familyRowShowsTheLastStoredMessageAndSurvivesAnEmptyStore() {
        // Runs on an IO thread because Room refuses database calls on the main thread unless they
        // are allowed.
        runBlocking(Dispatchers.IO) { AppDataBase.getInstance().clearAllTables() }
        // as in a fresh process: no message cached by an earlier replay
        val service = AppFactory.getInstance().createInstance(FamilyMsgService::class.java)
        // Stops the loop and clears lastMsg by reflection, so the row can only read the empty
        // database. The instance is a FamilyMsgManager, which declares the field.
        service.stopFamilyLoop()
        FamilyMsgManager::class.java.getDeclaredField("lastMsg").apply { isAccessible = true }.set(service, null)

        val crashes = mutableListOf<Throwable>() // what would end the app's process
        // A throw on this thread goes into the list instead of the default handler. The test
        // expects the list to be empty at the end.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val screen = open()
        val hint = home(screen.get()).viewBinding.familyItem.binding.hint
        // Half a second lets the row try to load from the empty store before a message exists.
        ShadowLooper.idleMainLooper(500)
        val before = hint.text.toString()
        val played = MessageBean(2, 7, 1, 300, "", "小红", "", 0).apply { needAnim = false }
        runBlocking(Dispatchers.IO) { AppDataBase.getInstance().chatDao().addAll(listOf(played)) }
        // Pausing and resuming makes the row read the store again and find the new message.
        screen.pause().resume()
        waitFor { hint.text.toString() != before }
        assertEquals("小红：[红包] 恭喜发财，大吉大利", hint.text.toString())
        // The handler is removed before the assertion, so a failure does not leave it set for
        // later tests.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun familyHintFollowsTheMessageTypeAndTheBadgeTheCount() {
        val row = home(open().get()).viewBinding.familyItem
        // Only the type changes between calls. The text is shown only for type 0, and type 9 is
        // unknown and gives the no-message text.
        fun show(type: Int) = row.setHint(MessageBean(type, 0, 1, 1, "早上好", "阿明", "", 0)).let { row.binding.hint.text.toString() }
        assertEquals("阿明：早上好", show(0))
        assertEquals("阿明：[表情]", show(1))
        assertEquals("阿明：[红包] 恭喜发财，大吉大利", show(2))
        assertEquals("阿明：[任务] 完成成语挑战领奖励", show(3))
        assertEquals("暂无新消息", show(9))
        // A positive count shows the badge with its number, and zero hides it.
        row.setInfoNum(5)
        assertEquals("5" to View.VISIBLE, row.binding.infoNum.run { text.toString() to visibility })
        row.setInfoNum(0)
        assertFalse(row.binding.infoNum.isShown)
    }
}
