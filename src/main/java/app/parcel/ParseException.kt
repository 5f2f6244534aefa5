/*
 * Because it is an IOException, IOException handlers also catch it; create only calls the
 * constructor.
 */
package app.parcel

import java.io.IOException

/** A media container that can't be parsed. */
class ParseException(message: String?) : IOException(message) {
    companion object {
        @JvmStatic
        fun create(message: String?): ParseException = ParseException(message)
    }
}
