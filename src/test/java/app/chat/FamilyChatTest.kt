/*
 * Robolectric tests of the family chat screen against the server TestBackend starts, with Room
 * tables wiped before each test. FamilyChatActivity shows messages in ChatAdapter rows and hands
 * them to FamilyMsgService listeners. It keeps a step counter in MMKV under family_next_step.
 * settle and waitRows pump the main looper with real sleeps, since server answers and timed row
 * additions come from other threads; io moves DAO calls off the main thread.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.TestBackend
import app.chat.family.FamilyMsgListener
import app.chat.family.FamilyMsgService
import app.core.AppFactory
import app.core.game.GameMode
import app.waitFor
import cm.lib.utils.UtilsMMkv
import com.alvaza.chatroom.app.bean.MessageBean
import com.alvaza.chatroom.app.main.challenge.AnswerChallengeActivity
import com.alvaza.chatroom.app.main.family.FamilyChatActivity
import com.alvaza.chatroom.app.room.AppDataBase
import com.old.friend.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FamilyChatTest {
    /**
     * A getter, so each use fetches the DAO from AppDataBase.getInstance() again.
     */
    private val dao get() = AppDataBase.getInstance().chatDao()

    /** Room refuses queries on the main thread, which the test runs on. */
    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    /** Lets time pass on the main looper as it does on the worker threads, so lists lay out and scroll. */
    private fun settle(ms: Long = 300) = repeat((ms / 20).toInt()) {
        // ms runs in whole 20 ms steps, rounding down: 300 gives 15 steps, 30 only one.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS); Thread.sleep(20)
    }

    /**
     * Waits up to 8 s, settling 20 ms between checks; more than n rows also passes.
     */
    private fun waitRows(adapter: ChatAdapter, n: Int) = waitFor(8000) { settle(20); adapter.itemCount >= n }

    @Suppress("UNCHECKED_CAST")
    private fun <T> row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i) as T

    /**
     * needAnim = false puts a row in dao.range and out of dao.all, as the last test shows, so
     * these rows load as history with user_msg m1, m2 and so on.
     */
    private fun read(i: Int) = MessageBean(0, 0, 1, 200, "m$i", "u", "", 0).apply { needAnim = false }

    @Before
    fun clean() {
        TestBackend.start()
        io { AppDataBase.getInstance().clearAllTables() }
    }

    @Test
    fun emptyStoreAsksStepsAndReplaysThem() {
        val replayed = mutableListOf<MessageBean?>()
        val replay = object : FamilyMsgListener { override fun onNewMessage(bean: MessageBean?) { replayed.add(bean) } }
        val manager = AppFactory.getInstance().createInstance(FamilyMsgService::class.java) as FamilyMsgService
        // Registered before the screen opens so it hears every message, and removed after four
        // rows so later ones are not added.
        manager.addListener(replay)
        val screen = Robolectric.buildActivity(FamilyChatActivity::class.java,
            Intent().putExtra("title_text", "family")).setup()
        val chat = screen.get()
        val list = chat.viewBinding.recycler
        val adapter = list.adapter as ChatAdapter
        waitRows(adapter, 4)
        manager.removeListener(replay)
        // The listener got the same four rows, in order, that the adapter shows, and the counter
        // moved from its default 1 to 2.
        assertEquals(adapter.items, replayed)
        assertEquals(2, UtilsMMkv.getInt("family_next_step", 1))
        // All four stored rows are now in range and none is in all, so each is stored as already
        // shown.
        assertEquals(4, io { dao.range(10, 0) }.size)
        assertTrue(io { dao.all() }.isEmpty())
        settle()
        val text = row<ChatAdapter.TextViewHolder>(list, 0).binding
        assertTrue(text.user.isShown && !text.mine.isShown)
        assertEquals(adapter.items[0].user_msg, text.msgText.text.toString())
        val image = row<ChatAdapter.UserViewHolder>(list, 1).binding
        // The image row decoded its data URI to a bitmap 64 px wide.
        assertEquals(64, (image.msg.drawable as BitmapDrawable).bitmap.width)
        val own = row<ChatAdapter.TextViewHolder>(list, 2).binding
        assertTrue(own.mine.isShown && !own.user.isShown)
        assertEquals(adapter.items[2].user_msg, own.mineMsgText.text.toString())
        val packet = row<ChatAdapter.RedPacketViewHolder>(list, 3).binding
        // Matching constantState checks for the same drawable resource without needing the same
        // object; bg_hongbao_w is expected instead once isCanClick is false.
        assertEquals(ContextCompat.getDrawable(chat, R.drawable.bg_hongbao_x)!!.constantState,
            packet.redPacketImage.drawable.constantState)

        // A tap on the packet in the last row asks for the next step, and three rows arrive, for
        // 7.
        packet.defaultMsgFrame.performClick()
        waitRows(adapter, 7)
        settle()
        packet.defaultMsgFrame.performClick() // no longer the last row: asks nothing
        settle(600)
        // Two taps took only one step, so the counter is 3.
        assertEquals(3, UtilsMMkv.getInt("family_next_step", 1))
        val task = row<ChatAdapter.TaskViewHolder>(list, 6).binding
        assertEquals(chat.getString(R.string.chat_task_hint, adapter.items[6].user_name), task.taskHint.text.toString())
        assertFalse(task.taskCompleted.isShown)

        // Opening the task starts AnswerChallengeActivity for a result, with request code 111 and
        // scene DO_TASK.
        task.msgLayout.performClick()
        val started = shadowOf(chat).nextStartedActivityForResult
        assertEquals(AnswerChallengeActivity::class.java.name, started.intent.component!!.className)
        assertEquals(111, started.requestCode)
        assertEquals(GameMode.DO_TASK, started.intent.getSerializableExtra("scene"))
        // receiveResult delivers the result to the screen as if the challenge finished with
        // isFinishChallenge true.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("isFinishChallenge", true))
        settle()
        assertTrue(row<ChatAdapter.TaskViewHolder>(list, 6).binding.taskCompleted.isShown)
        waitRows(adapter, 8)
        // The stored task row, msg_type 3, is no longer clickable, and an eighth row has followed.
        assertFalse(io { dao.range(20, 0) }.first { it.msg_type == 3 }.isCanClick)

        // While the screen is paused, no row is added, even after 1.5 s.
        screen.pause()
        settle(1500)
        assertEquals(8, adapter.itemCount)
        screen.resume()
        // Resuming brings three more rows, to 11, and the list scrolls until the last, position
        // 10, is visible.
        waitRows(adapter, 11)
        settle(1000)
        assertEquals(10, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        screen.pause().stop().destroy()
    }

    @Test
    fun pullAddsOlderPageAndAnEmptyPageStepsTheOffsetBack() {
        // Twelve already-shown rows, m1 to m12, are stored before the screen opens.
        io { dao.addAll((1..12).map { read(it) }) }
        val screen = Robolectric.buildActivity(FamilyChatActivity::class.java).setup()
        val chat = screen.get()
        val adapter = chat.viewBinding.recycler.adapter as ChatAdapter
        // The first page is 10 rows, ending with the newest, m12.
        waitRows(adapter, 10)
        assertEquals("m12", adapter.items.last().user_msg)
        val refresh = chat.viewBinding.smartRefreshLayout
        // The pull adds the two older rows, so m1 ends up first.
        refresh.autoRefresh()
        waitRows(adapter, 12)
        assertEquals("m1", adapter.items.first().user_msg)
        // The next pull finds nothing older, and the count stays 12.
        refresh.autoRefresh()
        settle(1500)
        assertEquals(12, adapter.itemCount)
        io { dao.addAll((13..22).map { read(it) }) }
        // The empty page ended the pull and stepped the offset back, so this pull reads from 20 again.
        refresh.autoRefresh()
        // Offset 20 into 22 stored rows leaves two, so the list grows from 12 to 14.
        waitRows(adapter, 14)
        screen.pause().stop().destroy()
    }

    @Test
    fun messageTypesPickRowsAndBadImagesShowNone() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val adapter = ChatAdapter()
        // The types tried are null, 1, 2, 3 and 7, and every bean carries a data URI whose payload
        // holds no image.
        val beans = listOf(null, 1, 2, 3, 7).map { MessageBean(it, user_msg = "data:image/png;base64,@@", position = 1) }
        adapter.setItems(beans.onEach { it.isCanClick = false })
        // Holders are made straight from getItemViewType, without a RecyclerView, to check the
        // type-to-holder mapping alone.
        val holders = beans.indices.map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)) }
        // Types null and 7 both fall back to the text row; 1 gives the user image row, 2 the red
        // packet and 3 the task.
        assertEquals(listOf(ChatAdapter.TextViewHolder::class, ChatAdapter.UserViewHolder::class,
            ChatAdapter.RedPacketViewHolder::class, ChatAdapter.TaskViewHolder::class, ChatAdapter.TextViewHolder::class),
            holders.map { it::class })
        holders.forEachIndexed { i, h -> adapter.onBindViewHolder(h, i) }
        // The bad payload leaves the image row's bitmap null rather than throwing.
        assertNull(((holders[1] as ChatAdapter.UserViewHolder).binding.mineMsg.drawable as BitmapDrawable).bitmap)
        assertEquals(ContextCompat.getDrawable(parent.context, R.drawable.bg_hongbao_w)!!.constantState,
            (holders[2] as ChatAdapter.RedPacketViewHolder).binding.redPacketImage.drawable.constantState)
        assertEquals(android.view.View.VISIBLE, (holders[3] as ChatAdapter.TaskViewHolder).binding.taskCompleted.visibility)
        val decoder = holders[1] as ChatAdapter.UserViewHolder
        // decodeImage returns null for text with no comma, for null, and for valid base64 that
        // does not decode to an image.
        assertNull(decoder.decodeImage("no comma"))
        assertNull(decoder.decodeImage(null))
        assertNull(decoder.decodeImage("data:image/png;base64,aGVsbG8=")) // bytes, but no image
    }

    @Test
    fun onlyReplayedRowsArePagedAndOnlyNewRowsReplayed() {
        // Three fresh rows keep the default needAnim, so all() lists them and range() and last()
        // find none.
        io { dao.addAll((1..3).map { MessageBean(user_msg = "n$it") }) }
        assertEquals(3, io { dao.all() }.size)
        assertTrue(io { dao.range(10, 0) }.isEmpty())
        assertNull(io { dao.last() })
        // Setting needAnim false on n2 moves it out of all() and into range() and last(), which
        // split the rows on that flag.
        io { dao.update(dao.all()[1].apply { needAnim = false }) }
        assertEquals(listOf("n1", "n3"), io { dao.all() }.map { it.user_msg })
        assertEquals(listOf("n2"), io { dao.range(10, 0) }.map { it.user_msg })
        assertEquals("n2", io { dao.last() }.user_msg)
    }
}
