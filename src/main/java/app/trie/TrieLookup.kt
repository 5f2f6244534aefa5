/*
 * Runs a static binary search over a sorted newline-delimited byte table, comparing a dotted name
 * held as separate byte segments without joining them. Each probe moves to the entry containing
 * the midpoint and compares bytes as unsigned values. It then keeps the upper or lower part of the
 * range.
 */
package app.trie

import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.DefaultConstructorMarker

class TrieLookup(marker: DefaultConstructorMarker?) {
    companion object {
        // Binary search over the newline-separated entries of [word] for the entry equal to
        // segments[offset..] joined with '.'; returns the matching entry or null.
        @JvmStatic
        fun lookup(trie: TrieLookup, word: ByteArray, segments: Array<ByteArray>, offset: Int): String? {
            // The search range is [uncoveredLowerCaseIndex, wordBoundary) in byte offsets of word.
            var uncoveredLowerCaseIndex = 0
            var wordBoundary = word.size
            while (uncoveredLowerCaseIndex < wordBoundary) {
                var index = (uncoveredLowerCaseIndex + wordBoundary) / 2
                // back up to the start of the entry around the midpoint
                while (index > -1 && word[index] != '\n'.code.toByte()) index--
                val startRegion = index + 1
                var j = 1
                // Every entry, including the last, must be followed by '\n', or this scan runs
                // past the array.
                while (word[startRegion + j] != '\n'.code.toByte()) j++
                val endRegion = startRegion + j
                val lengthRegion = endRegion - startRegion

                var segmentIndex = offset
                var category = 0
                var idxIntoSegment = 0
                var idxIntoRegion = 0
                var diff: Int
                while (true) {
                    // category 1 emits the '.' between segments. idxIntoSegment was set to -1, so
                    // the increment after the match brings it to 0 for the next segment.
                    val tbSeg = if (category != 0) {
                        category = 0
                        '.'.code
                    } else {
                        segments[segmentIndex][idxIntoSegment].toInt() and 0xff
                    }
                    diff = tbSeg - (word[startRegion + idxIntoRegion].toInt() and 0xff)
                    if (diff != 0) break
                    idxIntoRegion++
                    idxIntoSegment++
                    if (idxIntoRegion == lengthRegion) break
                    // Segments ["a","b"] against entry "a.bc" match three bytes. The last segment
                    // is then exhausted, so the loop stops with diff 0.
                    if (segments[segmentIndex].size != idxIntoSegment) continue
                    if (segmentIndex == segments.size - 1) break
                    segmentIndex++
                    category = 1
                    idxIntoSegment = -1
                }
                if (diff >= 0) {
                    if (diff > 0) {
                        // A positive diff means the key sorts after this entry, so the search
                        // continues past its newline.
                        uncoveredLowerCaseIndex = endRegion + 1
                        continue
                    }
                    val regionRemaining = lengthRegion - idxIntoRegion
                    var segmentRemaining = segments[segmentIndex].size - idxIntoSegment
                    for (k in segmentIndex + 1 until segments.size) {
                        segmentRemaining += segments[k].size
                    }
                    // Equal remaining lengths mean an exact match. A longer key sorts after the
                    // entry. A shorter key, as in the "a.bc" case, falls through to search below.
                    if (segmentRemaining >= regionRemaining) {
                        if (segmentRemaining <= regionRemaining) {
                            return String(word, startRegion, lengthRegion, StandardCharsets.UTF_8)
                        }
                        uncoveredLowerCaseIndex = endRegion + 1
                        continue
                    }
                }
                // index is the newline before the probed entry, or -1, so that entry is excluded.
                wordBoundary = index
            }
            return null
        }
    }
}
