/*
 * A single yes-or-no test that receives the frame id as four separate ints.
 */
package metadata

/** Decides whether an ID3 frame is decoded, from the tag's major version and the frame id's bytes. */
interface FramePredicate {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
