package media

import java.io.IOException

/** None of the available extractors could read the stream; [contentIsMalformed] and [dataType] say what kind of failure it was. */
class UnrecognizedInputFormatException(message: String?, cause: Throwable?, val contentIsMalformed: Boolean, val dataType: Int) : IOException(message, cause)
