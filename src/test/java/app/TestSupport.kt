package app

import android.os.Looper
import backend.BackendStandIn
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in once on 127.0.0.1 and points the app at it. */
object TestBackend {
    var server: BackendStandIn? = null
        private set

    fun start() {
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
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
