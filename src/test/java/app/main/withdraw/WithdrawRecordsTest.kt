/*
 * Tests the withdrawal record list and the withdraw screen against the test backend. settle idles
 * the main looper in 200 ms steps inside waitFor until a condition holds, so replies posted back
 * to the main thread are delivered. Pages are loaded by driving the refresh layout's refresh and
 * load-more, and the adapter count, one header row plus the records, shows which pages are held.
 * Failed requests run inside at(NO_SERVER) and must leave both the list and the paging position as
 * they were.
 */
package app.main.withdraw

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.NO_SERVER
import app.TestBackend
import app.at
import app.waitFor
import com.alvaza.chatroom.app.main.withdraw.WithdrawActivity
import com.alvaza.chatroom.app.main.withdraw.record.WithdrawRecordActivity
import com.old.friend.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stand-in holds 13 records: pages of 10, 3 and then none. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRecordsTest {

    /**
     * The condition is checked after each idle step, so calls such as autoLoadMore are retried
     * until they return true.
     */
    private fun settle(done: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); done() }

    @Test
    fun recordsPageRefreshAndEnd() {
        TestBackend.start()
        val a = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        val b = a.viewBinding
        val adapter = b.recycleView.adapter!!
        settle { adapter.itemCount == 11 } // header + first page
        settle { b.refreshLayout.autoLoadMore() }
        // 14 is the header plus 13 records, so the second page brought 3.
        settle { adapter.itemCount == 14 && !b.refreshLayout.isLoading }
        settle { b.refreshLayout.autoRefresh() }
        settle { adapter.itemCount == 11 && !b.refreshLayout.isRefreshing } // replaced by page 1 again
        settle { b.refreshLayout.autoLoadMore() }
        settle { adapter.itemCount == 14 && !b.refreshLayout.isLoading } // page 2 again, not page 3
        settle { b.refreshLayout.autoLoadMore() }
        settle { !b.refreshLayout.isLoading }
        assertEquals(14, adapter.itemCount)
        // With no more data, the layout refuses to start another load.
        assertFalse(b.refreshLayout.autoLoadMore()) // no more data

        // rows: 0 waiting with tip, 1 paid without tip, 3 failed with tip
        fun row(pos: Int): View = adapter.createViewHolder(b.recycleView, 0).also { adapter.bindViewHolder(it, pos) }.itemView
        fun text(v: View, id: Int) = v.findViewById<TextView>(id)
        fun color(id: Int) = ContextCompat.getColor(a, id)
        val waiting = row(1)
        assertEquals("￥0.3元", text(waiting, R.id.tv_amount).text.toString())
        // Times are shown as year-month-day hour:minute, with no seconds.
        assertTrue(text(waiting, R.id.tv_time).text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        assertEquals("审核中", text(waiting, R.id.tv_withdraw_status).text)
        assertEquals(color(R.color.withdrawing_color), text(waiting, R.id.tv_withdraw_status).currentTextColor)
        assertEquals(View.VISIBLE, text(waiting, R.id.tv_tips).visibility)
        assertEquals("预计1-3个工作日到账", text(waiting, R.id.tv_tips).text)
        val paid = row(2)
        // A paid row shows its status in the middle field and hides the side field. INVISIBLE
        // keeps that field's space, while GONE drops the tips.
        assertEquals(View.VISIBLE, text(paid, R.id.tv_withdraw_status_middle).visibility)
        assertEquals(View.INVISIBLE, text(paid, R.id.tv_withdraw_status).visibility)
        assertEquals(View.GONE, text(paid, R.id.tv_tips).visibility)
        assertEquals(color(R.color.withdraw_success_color), text(paid, R.id.tv_withdraw_status_middle).currentTextColor)
        // Row 4 holds record 3, which uses the fail colour.
        assertEquals(color(R.color.withdraw_fail_color), text(row(4), R.id.tv_withdraw_status).currentTextColor)

        (adapter as WithdrawRecordAdapter).setRecords(emptyList())
        assertEquals(0, adapter.itemCount) // no old rows left
    }

    @Test
    fun failuresKeepListOrShowNoData() {
        TestBackend.start()
        val a = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        val b = a.viewBinding
        settle { b.recycleView.adapter!!.itemCount == 11 }
        at(NO_SERVER) {
            settle { b.refreshLayout.autoLoadMore() }
            settle { !b.refreshLayout.isLoading }
            assertEquals(11, b.recycleView.adapter!!.itemCount) // a failed next page keeps the list
            // The no-data view stays hidden while rows are shown.
            assertEquals(View.GONE, b.tvNoData.visibility)
        }
        settle { b.refreshLayout.autoLoadMore() }
        settle { b.recycleView.adapter!!.itemCount == 14 } // the failed page is asked again
        at(NO_SERVER) {
            // A fresh screen whose first page fails shows the no-data view.
            val empty = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
            settle { empty.viewBinding.tvNoData.visibility == View.VISIBLE } // failed first page
        }
    }

    @Test
    fun withdrawScreenShowsItsLayout() {
        val a = Robolectric.buildActivity(WithdrawActivity::class.java).setup().get()
        // The screen opens and shows its layout with no backend running.
        assertTrue(a.findViewById<View>(R.id.ll_withdraw_balance).isShown)
        assertEquals("选择提现金额", a.findViewById<TextView>(R.id.tv_withdraw_amount).text)
    }
}
