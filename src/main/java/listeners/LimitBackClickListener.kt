/*
 * The counters live in the companion, so one pair is shared process-wide by every implementer.
 * @JvmStatic lets Java reach them as static accessors.
 */
package listeners

/**
 * A screen whose back presses are counted: the count and the time of the last press are shared,
 * and the video screen resets them before it shows a video.
 */
interface LimitBackClickListener {
    companion object {
        @JvmStatic
        var clickCount: Int = 0

        @JvmStatic
        var lastClickTime: Long = 0L
    }
}
