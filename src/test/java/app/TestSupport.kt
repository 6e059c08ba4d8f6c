/*
 * Helpers shared by the Robolectric tests. TestBackend drains requests left over from earlier
 * tests and starts one server that the whole run reuses. The api.host system property points the
 * app at a host, at swaps it for one block, and waitFor pumps the main looper while answers arrive
 * from worker threads.
 */
package app

import android.os.Looper
import backend.BackendStandIn
import cm.lib.core.im.CMHttp
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ThreadPoolExecutor

/** Starts the backend stand-in once on 127.0.0.1 and points the app at it. */
object TestBackend {
    var server: BackendStandIn? = null
        private set

    /**
     * The managers are shared across tests, so an answer to a request an earlier test left in flight would reach this
     * test's listeners (another user's round or stamina): first let every such answer come back and be handed on.
     */
    fun start() {
        // EXECUTOR is a private static field of CMHttp, so it is read by reflection with
        // get(null).
        val http = CMHttp::class.java.getDeclaredField("EXECUTOR").apply { isAccessible = true }.get(null) as ThreadPoolExecutor
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 20000
        // The loop ends only when every submitted task has completed and the main looper has
        // nothing due.
        while (http.taskCount != http.completedTaskCount || !main.isIdle) {
            check(System.currentTimeMillis() < end) { "requests still in flight" }
            // Not waitFor: it checks right after idling, when a request an answer has just sent may not be counted yet.
            main.idle()
            Thread.sleep(10)
        }
        // Only the first call starts a server; later calls reuse it and just set api.host again.
        if (server == null) server = BackendStandIn.start()
        System.setProperty("api.host", server!!.baseUrl())
    }
}

/** A loopback port nothing listens on: every request fails. */
const val NO_SERVER = "http://127.0.0.1:1"

/** Runs [block] with the app pointed at [host], then points it back where it was. */
fun <T> at(host: String, block: () -> T): T {
    val was = System.getProperty("api.host")
    System.setProperty("api.host", host)
    try { return block() } finally { System.setProperty("api.host", was) }
}

/** Runs the main looper until [done] holds: HTTP answers come back from a worker thread. */
fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // The timeout is checked after done(), so a condition met on the last pass still returns.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
