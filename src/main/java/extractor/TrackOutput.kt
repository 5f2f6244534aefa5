/*
 * A sink for one track, as returned by ExtractorOutput.track for each id. It takes the sample
 * bytes and then each sample's time, flags, size and offset.
 */
package extractor

import bluetooth.ParsableBitArray

/** Receives the sample data and sample metadata a media parser extracts for one track. */
interface TrackOutput {
    /** Takes [length] bytes from [data] at its position. */
    fun sampleData(length: Int, data: ParsableBitArray)

    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?)
}
