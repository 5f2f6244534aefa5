package process

/** A running process of this app: its name, pid, importance, and whether it is the app's main process. */
data class ProcessInfo(val processName: String, val pid: Int, val importance: Int, val isDefaultProcess: Boolean)
