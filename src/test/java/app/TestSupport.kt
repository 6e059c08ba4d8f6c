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
