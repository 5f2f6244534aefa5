/*
 * One instance, held in the companion, is handed to every caller. process stores the listener and
 * raises the running flag; stop lowers it.
 */
package app.message

/**
 * The shared state the QR screen registers with while it is open: its listener (also read as
 * callback), cleared and stopped when the screen goes.
 */
class FilterState private constructor() {
    var listener: Any? = null

    var callback: Any?
        get() = listener
        set(value) { listener = value }

    var running: Boolean = true
        private set

    fun stop() {
        running = false
    }

    /** The name of the lock to open, set by the QR screen from the release answer. */
    var code: String = ""

    /** Starts opening the lock named [code]; the screen ([listener]) is told how it goes. */
    fun process(listener: Any?) {
        this.listener = listener
        running = true
    }

    companion object {
        private val instance = FilterState()

        /**
         * Every call sets running back to true, so a stop() lasts only until the next getInstance
         * or process.
         */
        @JvmStatic
        fun getInstance(): FilterState = instance.also { it.running = true }
    }
}
