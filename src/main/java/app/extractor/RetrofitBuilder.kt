package app.extractor

/** A FLAC seek table: parallel sample numbers and byte offsets of its seek points. */
class RetrofitBuilder(val kind: Int, val sampleNumbers: LongArray, val offsets: LongArray)
