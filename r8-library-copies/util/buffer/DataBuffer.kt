// R8 copies of library internals cut out of DataBuffer (no public counterpart; not compiled; see README).
// Blocks are verbatim, in file order, each after a comment with its first-commit line range in
// src/main/java/util/buffer/DataBuffer.kt. Blocks marked "project-looking" are code whose classes are absent from the tree
// and that nothing constructs (see /work/notes/dropped-vmph.txt).

// imports that the cut code used
import util.chunk.Chunk
import util.decoder.DecoderInputBuffer
import util.format.FormatHolder
import util.payload.Payload
import util.payload.PayloadEnvelope
import util.payload.PayloadMeta
import util.pool.CharArrayPools
import util.pool.PoolConfig
import util.source.SampleStream
import util.track.TrackSet

// lines 38-53

    constructor(
        count: Int,
        chunk: Chunk
    ) {
        this.kind = 6
        this.count = count
        this.data = arrayOf(chunk)
    }

    constructor(chunk: Chunk, chunk2: Chunk) {
        this.kind = 6
        // The two-chunk form always uses 62 as its count.
        this.count = 62
        this.data = arrayOf(chunk, chunk2)
    }

// lines 85-90
    constructor(data: Payload) {
        this.kind = 1
        this.data = data
        this.count = 2
    }


// lines 112-135
    }

    override fun rethrowError() {
        val error = (data as TrackSet).error
        if (error != null) throw error
    }

    override fun readSampleData(
        formatHolder: FormatHolder,
        buffer: DecoderInputBuffer?,
        flags: Int
    ): Int {
        val output = (data as TrackSet)
        // -3 is returned once the track set is released; count holds the track index.
        return if (output.released) -3 else {
            val trackEntry = output
                .tracks[count]
            trackEntry.sampleQueue.readData(
                formatHolder,
                buffer,
                flags,
                trackEntry.trackIndex
            )
        }

// lines 180-189
    override fun hasSampleAvailable(): Boolean {
        val output = data as TrackSet
        if (!output.released) {
            val trackEntry = output.tracks[count]
            if (trackEntry.sampleQueue.isReady(trackEntry.trackIndex)) // isReady()
                return true
        }
        return false
    }


// lines 212-235
    }

    override fun seekToPosition(position: Long): Int {
        val output: TrackSet = data as TrackSet
        if (output.released) return -3
        val trackEntry = output
            .tracks[count]
        val sampleQueue = trackEntry.sampleQueue
        // Samples before position are skipped and then dropped from the queue; the return is how
        // many.
        val skipCount: Int = sampleQueue.skipTo(trackEntry.trackIndex, position)
        sampleQueue.discardTo(skipCount)
        return skipCount
    }

    fun toResponse(): PayloadEnvelope {
        val headerNamesAndValues = (data as Payload).headers()
        val request: PayloadMeta = PayloadMeta(count)
        val builder: PayloadEnvelope = PayloadEnvelope()
        if (!headerNamesAndValues.isEmpty())
            throw IllegalArgumentException()
        builder.headers = headerNamesAndValues
        builder.meta = request
        return builder

// lines 270-284
    fun recycle() {
        val pool = CharArrayPools.pool
        val chars: CharArray = data as CharArray
        // The pool is shared, so its size and chunk list are updated under its lock.
        synchronized(pool) {
            val totalSize: Int = pool.size + chars.size
            // Arrays that would take the pool to PoolConfig.maxSize or beyond are not kept.
            if (totalSize < PoolConfig.maxSize) {
                pool.size = totalSize
                pool.chunks.addLast(chars)
            }
            // note: if chunks exceed maxSize, they're discarded and gc'd.
        }
    }

