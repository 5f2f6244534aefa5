package app.databinding

/** A parsed answer body: the raw bytes it was read from (null when there was no body). */
open class BaseResponse(@JvmField val bytes: ByteArray?)
