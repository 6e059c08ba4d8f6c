/*
 * Shows a family chat thread whose messages come from FamilyMsgService and are rendered by
 * ChatAdapter. Pages are requested with getFamilyMsg, on start and on pull-to-refresh, and arrive
 * in the FamilyMsgListener registered here, which reverses each page before adding it. A polling
 * loop on the service runs while the screen is resumed and the newest row is visible. Tapping a
 * type-3 message stores it in pendingMessage and opens AnswerChallengeActivity for a result.
 * onActivityResult later reads pendingMessage back to mark that message unclickable, so the tap
 * has to come before that result.
 */
package com.alvaza.chatroom.app.main.family

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cm.lib.utils.UtilsSize
import cm.logic.utils.ToastUtils
import app.base.ui.BaseVbActivity
import com.alvaza.chatroom.app.bean.MessageBean
import app.core.AppFactory
import app.chat.family.FamilyMsgListener
import app.chat.family.FamilyMsgService
import app.core.game.GameMode
import app.lifecycle.observer.ObserverMgr
import app.ui.binding.ActivityChatBinding
import com.alvaza.chatroom.app.main.challenge.AnswerChallengeActivity
import app.chat.ChatAdapter
import app.util.ActivityUtils

class FamilyChatActivity : BaseVbActivity<ActivityChatBinding>() {

    /**
     * The same code is passed into createIntent and into startActivityForResult, and
     * onActivityResult drops any result carrying a different code.
     */
    private val requestCode = 111

    private val chatManager =
        AppFactory.getInstance().createInstance(FamilyMsgService::class.java)

    private val observerMgr =
        AppFactory.getInstance().createInstance(ObserverMgr::class.java)

    override fun createBinding(inflater: LayoutInflater): ActivityChatBinding {
        return ActivityChatBinding.inflate(inflater)
    }

    private val chatAdapter by lazy { ChatAdapter() }

    /**
     * Holds only the most recently tapped type-3 message; it is never cleared, so a later finished
     * result acts on that same message again.
     */
    private var pendingMessage: MessageBean? = null

    override fun initView() {
        ActivityUtils.fitStatusBar(this)
        viewBinding.apply {
            titleBar.setTitle(intent.getStringExtra("title_text"))
            inputBox.isFocusable = false
            recycler.apply {
                val manager = LinearLayoutManager(this@FamilyChatActivity)
                layoutManager = manager
                adapter = chatAdapter
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                    ) {
                        // With m = 14dp, the first row gets top m and bottom m/2, the last row top
                        // m/2 and bottom m, and other rows m/2 on both sides. Neighbouring rows
                        // are therefore one full m apart. A single row matches the last-row branch
                        // first, so it gets only m/2 on top.
                        val margin = UtilsSize.dpToPx(this@FamilyChatActivity, 14f)
                        val index = parent.getChildLayoutPosition(view)
                        if (index == state.itemCount - 1) {
                            outRect.set(margin, margin / 2, margin, margin)
                            return
                        }
                        if (index == 0) {
                            outRect.set(margin, margin, margin, margin / 2)
                            return
                        }

                        outRect.set(margin, margin / 2, margin, margin / 2)
                    }
                })
                // Poll for new messages only while the newest message is visible
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // This runs on every scroll callback, so the loop may be started or
                        // stopped many times in a row.
                        if (manager.findLastVisibleItemPosition() == chatAdapter.getLastPosition()) {
                            chatManager.startFamilyLoop()
                        } else {
                            chatManager.stopFamilyLoop()
                        }
                    }
                })
                // Type-2 taps only show a toast while observerMgr is enabled; otherwise they
                // request messages only when the tapped row is the last one. Types other than 2
                // and 3 do nothing.
                chatAdapter.onItemClickListener = onItemClick@{ position, item ->
                    if (item.msg_type == 2) {
                        if (observerMgr.isEnabled()) {
                            ToastUtils.show("领取红包")
                            return@onItemClick
                        }
                        if (position == chatAdapter.getLastPosition()) {
                            chatManager.requestFamilyMsg()
                        }
                    } else if (item.msg_type == 3) {
                        pendingMessage = item
                        // Qualified: inside recycler.apply the bare call would be the View's own
                        // startActivityForResult, whose result never reaches onActivityResult.
                        this@FamilyChatActivity.startActivityForResult(
                            AnswerChallengeActivity.createIntent(
                                this@FamilyChatActivity,
                                GameMode.DO_TASK, requestCode
                            ), requestCode
                        )
                    }
                }
                // After 200 ms the guide is anchored to the last row's view; if that row is not
                // laid out, findViewByPosition gives null and no guide is shown.
                postDelayed({
                    manager.findViewByPosition(chatAdapter.getLastPosition())?.let {
                        viewBinding.guide.showGuide(it, 2)
                    }
                }, 200L)
            }

            smartRefreshLayout.setOnRefreshListener {
                chatManager.getFamilyMsg(true)
            }
        }
        chatManager.addListener(this, object : FamilyMsgListener {
            override fun onNewMessage(bean: MessageBean?) {
                // A null bean returns early, so nothing is added and nothing scrolls.
                chatAdapter.add(bean ?: return)
                viewBinding.recycler.smoothScrollToPosition(chatAdapter.getLastPosition())
            }

            // Pages are reversed before use, so a delivered [m3, m2, m1] is shown as m1, m2, m3.
            // An empty first load leaves the adapter as it was and does not finish the refresh.
            override fun onFamilyMsgs(isLoadMore: Boolean, hasMore: Boolean, list: List<MessageBean>?) {
                if (!list.isNullOrEmpty()) {
                    list.toMutableList().apply {
                        reverse()
                        if (isLoadMore) {
                            chatAdapter.addItems(this, true)
                        } else {
                            chatAdapter.setItems(this)
                            viewBinding.recycler.scrollToPosition(chatAdapter.getLastPosition())
                        }
                        viewBinding.smartRefreshLayout.finishRefresh()
                    }
                } else if (isLoadMore) {
                    // The pull is a refresh of the layout: an empty page must end it too.
                    viewBinding.smartRefreshLayout.finishRefresh()
                }
            }

        })
        // Starts the first load, which lands in onFamilyMsgs with isLoadMore false and replaces
        // the adapter's items.
        chatManager.getFamilyMsg()
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // A result without an Intent is ignored even when the request code matches.
        if (reqCode != requestCode || data == null) {
            return
        }

        if (data.getBooleanExtra("isFinishChallenge", false)) {
            // The message is changed locally and redrawn first, then the service is told it is no
            // longer clickable, and finally new messages are requested.
            pendingMessage?.let {
                it.isCanClick = false
                chatAdapter.notifyMessageChanged(it)
                chatManager.setCanClick(it)
                chatManager.requestFamilyMsg()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        chatManager.stopFamilyLoop()
    }

    /**
     * The loop restarts on every resume, whatever the scroll position; the scroll listener can
     * stop it again on the next scroll.
     */
    override fun onResume() {
        super.onResume()
        chatManager.startFamilyLoop()
    }

    companion object {
        /**
         * With a null context the Intent is built, but nothing is started.
         */
        fun start(context: Context?, title: String) {
            val intent = Intent(context, FamilyChatActivity::class.java)
            intent.putExtra("title_text", title)
            context?.apply {
                startActivity(intent)
            }
        }
    }
}
