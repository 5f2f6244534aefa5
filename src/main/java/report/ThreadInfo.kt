package report

/** A thread of a crash report: its importance, name and stack frames. */
data class ThreadInfo(val importance: Int, val name: String, val frames: List<*>)
