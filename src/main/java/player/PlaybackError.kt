package player

/** A playback failure of a [type], with its [cause] and error code. */
class PlaybackError(val type: Int, cause: Throwable?, val errorCode: Int) : Exception(cause)
