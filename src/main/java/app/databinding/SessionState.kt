/*
 * Mutable session record whose fields are volatile, so a write on one thread is visible to readers
 * on others; toString is overridden to return "".
 */
package app.databinding

data class SessionState(
    @Volatile var sessionId: String? = null,
    @Volatile var deviceId: String? = null,
    @Volatile var rotation: Int?,
    @Volatile var frameCount: Int = 0,
    @Volatile var startTime: Long?,
    @Volatile var endTime: Long? = null,
    @Volatile var pauseTime: Long? = null,
    @Volatile var resumeTime: Long?=null,
    @Volatile var stopTime: Long?=null,
    @Volatile var finishTime: Long?=null
) {
    override fun toString(): String = ""
}
