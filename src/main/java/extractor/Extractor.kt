package extractor

import app.extractor.ExtractorInput
import java.io.IOException

/** Reads one media container format. */
interface Extractor {
    /** Whether the input, peeked from its start, is in this extractor's format. */
    @Throws(IOException::class)
    fun sniff(input: ExtractorInput): Boolean

    /** Starts extracting into [output]. */
    fun init(output: ExtractorOutput)
}
