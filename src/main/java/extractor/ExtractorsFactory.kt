/*
 * Supplies the candidate extractors for a stream. An implementation needs only the no-argument
 * overload, because the URI overload falls back to it.
 */
package extractor

import android.net.Uri

/** Makes the extractors to try on a stream. */
interface ExtractorsFactory {
    fun createExtractors(): Array<Extractor>

    /** The extractors for a stream at [uri] with [responseHeaders]; by default the same for every stream. */
    fun createExtractors(uri: Uri, responseHeaders: Map<*, *>): Array<Extractor> = createExtractors()
}
