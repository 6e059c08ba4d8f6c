/*
 * Home screen fragment that, on its first lazy load, builds a two-image banner, wires the three
 * chat entry rows to their activities and subscribes to the family message service. The
 * subscription updates the family row's hint with each last message it is given. While the
 * fragment is visible the banner auto-plays; each resume also asks the service to update the
 * family last message, and pausing stops the autoplay.
 */
package app.main.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.base.ui.LazyVbFragment
import app.chat.family.FamilyMsgListener
import app.chat.family.FamilyMsgService
import app.core.AppFactory
import app.ui.binding.FragmentSessionBinding
import app.util.getStringRes
import com.alvaza.chatroom.app.bean.MessageBean
import com.alvaza.chatroom.app.core.Bus
import com.alvaza.chatroom.app.main.family.FamilyChatActivity
import com.alvaza.chatroom.app.main.local.LocalChatActivity
import com.alvaza.chatroom.app.view.banner.BannerViewPager
import com.old.friend.app.R

class HomeFragment : LazyVbFragment<FragmentSessionBinding>() {

    /**
     * Obtained when the fragment is constructed, before any view exists; the listener that touches
     * the views is added only in lazyLoad.
     */
    val chatService = AppFactory.getInstance().createInstance(FamilyMsgService::class.java)

    override fun lazyLoad() {
        setupBanner()
        setupEntries()
        registerChatListener()
    }

    fun setupBanner() {
        val banners = arrayListOf<Int>().apply {
            add(R.drawable.iv_banner1)
            add(R.drawable.iv_banner2)
        }
        viewBinding.normalBanner.setIndicator(viewBinding.normalIndicator)
        // Banner items are drawable resource ids, and BannerListener binds each one into the
        // iv_banner image of layout_main_banner.
        viewBinding.normalBanner.setItems(R.layout.layout_main_banner, banners, BannerListener())
    }


    fun registerChatListener() {
        // Each onLastMsgUpdated replaces the family row's hint with the message it receives.
        chatService.addListener(this, object : FamilyMsgListener {
            override fun onLastMsgUpdated(bean: MessageBean) {
                viewBinding.familyItem.setHint(bean)
            }
        })
    }

    fun setupEntries() {
        viewBinding.guide.showGuide(viewBinding.familyItem, 1)

        // The family row passes a title string, while the system row below opens the same activity
        // with a plain intent and no title.
        viewBinding.familyItem.setOnClickListener { FamilyChatActivity.start(context, getStringRes(R.string.chat_family_title_test)) }

        viewBinding.localItem.setOnClickListener { startActivity(Intent(context, LocalChatActivity::class.java)) }

        viewBinding.systemItem.setOnClickListener { startActivity(Intent(context, FamilyChatActivity::class.java)) }
    }

    override fun createBinding(inflater: LayoutInflater): FragmentSessionBinding {
        return FragmentSessionBinding.inflate(inflater)
    }

    override fun onPause() {
        super.onPause()
        // Stops the banner from cycling while the fragment is not in the foreground; onResume
        // starts it again.
        viewBinding.normalBanner.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.normalBanner.startAutoPlay()
        // Runs on every resume, so the service is asked for a fresh family last message each time
        // the user comes back to this screen.
        chatService.updateFamilyLastMsg()
    }

    class BannerListener : BannerViewPager.BannerItemListener<Int> {
        override fun onItemBind(view: View?, item: Int?, position: Int) {
            val banner = view?.findViewById<ImageView>(R.id.iv_banner)
            item?.also { banner?.setImageResource(it) }
        }

        override fun onItemClick(view: View?, item: Int?, position: Int) {
            // Every banner click sends the same tab-change event with 1, whichever item or
            // position was clicked.
            Bus.dispatch("event_type_change_tab", 1)
        }
    }

}
