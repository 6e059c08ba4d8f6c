/*
 * Robolectric tests of LocalChatActivity's input area, covering the emoji panel, the soft keyboard
 * and the back key. JUnit makes a new instance for each test method, so the field initialiser
 * builds a fresh activity each time.
 */
package app.chat

import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.alvaza.chatroom.app.main.local.LocalChatActivity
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

@RunWith(RobolectricTestRunner::class)
class LocalChatTest {
    private val chat = Robolectric.buildActivity(LocalChatActivity::class.java).setup().get()
    private val views = chat.viewBinding

    /** Taps the emoji icon and waits out the panel's delay and the layout. */
    private fun toggleEmoji() {
        views.emoticonIcon.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Only a cell already laid out has a holder, so !! fails for one off screen.
     */
    private fun tapEmoji(i: Int) = (views.emojiList.findViewHolderForAdapterPosition(i)!!.itemView as TextView).performClick()

    @Test
    fun emojiPanelKeyboardAndBackOrder() {
        toggleEmoji()
        assertTrue(views.emojiList.isShown)
        assertEquals(8, (views.emojiList.layoutManager as GridLayoutManager).spanCount)
        assertEquals(chat.resources.getStringArray(R.array.emoji).size, views.emojiList.adapter!!.itemCount)
        views.inputBox.setText("ab")
        views.inputBox.setSelection(1)
        tapEmoji(0)
        // The emoji goes in at the cursor, between a and b. As a two-unit surrogate pair it moves
        // the cursor from 1 to 3.
        assertEquals("a\uD83D\uDE00b", views.inputBox.text.toString())
        assertEquals(3, views.inputBox.selectionStart)

        // The keyboard and the panel are exclusive, so opening one closes the other.
        views.inputBox.performClick()
        val keyboard = shadowOf(chat.getSystemService(InputMethodManager::class.java))
        assertTrue(keyboard.isSoftInputVisible)
        assertTrue(views.inputBox.hasFocus())
        assertFalse(views.emojiList.isShown)

        // Back closes whatever is open first, the keyboard before the panel, and finishes the
        // activity only when neither is open.
        chat.onBackPressed()
        assertFalse(keyboard.isSoftInputVisible)
        toggleEmoji()
        assertTrue(views.emojiList.isShown)
        chat.onBackPressed()
        assertFalse(views.emojiList.isShown)
        assertFalse(chat.isFinishing)
        chat.onBackPressed()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun emojiThatWouldPassFortyCharsIsDropped() {
        toggleEmoji()
        views.inputBox.setText("x".repeat(38))
        // At 38 chars a two-unit emoji reaches exactly 40 and is kept; at 39 it would make 41, so
        // the text is left unchanged.
        views.inputBox.setSelection(38)
        tapEmoji(1)
        assertEquals("x".repeat(38) + "\uD83D\uDE01", views.inputBox.text.toString())
        views.inputBox.setText("x".repeat(39))
        tapEmoji(1)
        assertEquals("x".repeat(39), views.inputBox.text.toString())
    }
}
