/*
 * Holds stateless helpers used while walking KML with an XmlPullParser.
 */
package app.kml

import org.xmlpull.v1.XmlPullParser

/** Reading helpers of the KML parser. */
object KmlReader {
    /** Moves past the element the parser is on, with all its children. */
    @JvmStatic
    fun skip(parser: XmlPullParser) {
        // The parser must be on a start tag, or check throws IllegalStateException.
        check(parser.eventType == XmlPullParser.START_TAG)
        // Counts open elements until the first one closes. For example, <a><b/></a> reads b start
        // (2), b end (1), then a end (0).
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
