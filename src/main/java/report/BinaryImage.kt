package report

/** A binary image loaded in a crashed process: where, how large, its name and optional uuid. */
data class BinaryImage(val baseAddress: Long, val size: Long, val name: String, val uuid: String?)
