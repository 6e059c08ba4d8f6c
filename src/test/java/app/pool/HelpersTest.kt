/*
 * Unit tests for small helpers: object pools and their recycled-state checks, the animation
 * Composition model built from a parsed Lottie composition, the StateView panel switch, and the
 * TextIndicator that follows a ViewPager. The pool tests cover reuse, creation when the pool is
 * empty, and the reset that list pools apply on release. Composition is given frames, layers and
 * markers, and the values it derives from them are checked.
 */
package app.pool

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import animation.model.Composition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.model.Marker
import com.alvaza.chatroom.app.view.StateView
import com.alvaza.chatroom.app.view.banner.TextIndicator
import com.old.friend.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    /**
     * The verifier lets the test see when the pool marks the item as recycled.
     */
    private class Item : FactoryPools.Poolable {
        val verifier = StateVerifier()
        var value = 0
        override fun getStateVerifier() = verifier
    }

    @Test
    fun poolsCreateReuseAndReset() {
        var made = 0
        // The factory counts how many items it makes; the pool keeps at most one released item.
        val pool = FactoryPools.createFixedPool(1) { made++; Item() }
        val a = pool.acquire()!!
        a.value = 7
        assertTrue(pool.release(a))
        // After release the item is marked recycled, so checking it throws.
        assertThrows(IllegalStateException::class.java) { a.verifier.throwIfRecycled() }
        val again = pool.acquire()!!
        // Acquiring clears the recycled mark but leaves the fields as the last user set them.
        assertSame(a, again) // reused as it was left
        assertEquals(7, again.value)
        again.verifier.throwIfRecycled()
        // The pool is empty again, so the factory runs a second time and made becomes 2.
        assertNotSame(a, pool.acquire()) // pool empty: a new one
        assertEquals(2, made)

        val lists = FactoryPools.createListPool<String>()
        val list = lists.acquire()!!.apply { add("x") }
        // List pools clear a list when it is released, so the reused list comes back empty.
        lists.release(list)
        assertSame(list, lists.acquire())
        assertTrue(list.isEmpty())
    }

    @Test
    fun compositionDurationLayersMarkersWarnings() {
        // Parses a two-layer composition from inline JSON, with layer indexes 7 and 9.
        val lottie = LottieCompositionFactory.fromJsonStringSync(
            """{"v":"5.5.0","fr":30,"ip":10,"op":100,"w":40,"h":20,"layers":[
              {"ty":3,"ind":7,"nm":"a","ip":0,"op":100,"st":0,"ks":{}},
              {"ty":3,"ind":9,"nm":"b","ip":0,"op":100,"st":0,"ks":{}}]}""", null).value!!
        val layerMap = LongSparseArray<com.airbnb.lottie.model.layer.Layer>()
        // Keyed by layer id, so getLayer can find a layer by its id.
        lottie.layers.forEach { layerMap.put(it.id, it) }
        val c = Composition()
        // Start frame 10, end frame 100, 30 frames per second.
        c.initialize(Rect(0, 0, 40, 20), 10f, 100f, 30f, lottie.layers, layerMap, emptyMap(), emptyMap(), null,
            emptyMap(), listOf(Marker("intro", 10f, 5f), Marker("outro", 50f, 5f)))
        // Duration in ms = (100 - 10) / 30 s = 3 s = 3000.
        assertEquals(3000f, c.duration)
        assertEquals("b", c.getLayer(9).name)
        // Markers are found by name, and an unknown name gives null.
        assertEquals(50f, c.getMarker("outro")!!.startFrame)
        assertNull(c.getMarker("middle"))
        c.addWarning("w")
        c.addWarning("w")
        // Warnings are held as a set, so the repeated warning is kept once.
        assertEquals(setOf("w"), c.warnings)
    }

    @Test
    fun stateViewShowsOnePanel() {
        val v = StateView(RuntimeEnvironment.getApplication())
        val loading = v.findViewById<View>(R.id.ll_loading)
        val error = v.findViewById<View>(R.id.ll_error)
        v.setState(StateView.LoadState.STATE_ERROR)
        // Only one of the two panels shows at a time.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(loading.visibility, error.visibility))
        v.setState(StateView.LoadState.STATE_LOADING)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(loading.visibility, error.visibility))
        v.setState(StateView.LoadState.STATE_DATA)
        // The data state hides child 0, the panel container, and the error state shows it again.
        assertEquals(View.GONE, v.getChildAt(0).visibility)
        v.setState(StateView.LoadState.STATE_ERROR)
        assertEquals(View.VISIBLE, v.getChildAt(0).visibility)
    }

    @Test
    fun textIndicatorFollowsPager() {
        val ctx = RuntimeEnvironment.getApplication()
        val pager = ViewPager(ctx)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(container: ViewGroup, position: Int) = View(ctx).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, o: Any) = container.removeView(o as View)
        }
        val indicator = TextIndicator(ctx).apply { pageCount = 3 }
        pager.addOnPageChangeListener(indicator)
        // The indicator shows position plus one over pageCount, so page 2 reads 3/3 and page 0
        // reads 1/3.
        pager.currentItem = 2
        assertEquals("3/3", indicator.text.toString())
        pager.currentItem = 0
        assertEquals("1/3", indicator.text.toString())
    }
}
