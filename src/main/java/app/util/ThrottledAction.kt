/*
 * Runs an action once tick has been called threshold times, each call within interval ms of the
 * one before, then starts counting again. Only build creates instances, and it sets all three
 * settings.
 */
package app.util

/*
间隔内连续调用达到阈值次数时执行 action
* */
class ThrottledAction private constructor() {

    private var threshold = 5
    private var interval = 1000L
    private var lastTime: Long = 0
    private var count: Int = 0
    private var action: (() -> Unit)? = null

    fun tick() {
        // A gap longer than interval restarts the count at 1; lastTime starts at 0, so the first
        // tick always does this.
        if (System.currentTimeMillis() - lastTime > interval) {
            count = 1
        } else {
            count++
        }
        lastTime = System.currentTimeMillis()

        // For example, with build(3, 500), ticks at 0, 300 and 600 ms bring the count to 3 and
        // fire the action.
        if (count >= threshold) {
            action?.invoke()

            count = 0
            // Clearing lastTime makes the next tick start a fresh count, so one more tick cannot
            // fire the action again right away.
            lastTime = 0
        }
    }

    companion object {
        fun build(threshold: Int = 5, interval: Long = 500, action: () -> Unit) =
            ThrottledAction().apply {
                this.threshold = threshold
                this.interval = interval
                this.action = action
            }
    }

}
