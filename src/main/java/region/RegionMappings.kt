/*
 * Lookup table indexed by CafStage ordinal. The array covers every stage, and any stage not set
 * below keeps the default 0.
 */
package region

import com.dorlemex.documentdetector.input.CafStage

/**
 * The liveness session's switch table on the SDK's stage (FaceLiveness.b): the branch of its default
 * base URL for each stage, PROD 1, BETA 2, DEV 3 (the codes the document detector gives them).
 */
object RegionMappings {
    @JvmField
    val ordinalMap = IntArray(CafStage.values().size).also {
        it[CafStage.PROD.ordinal] = 1
        it[CafStage.BETA.ordinal] = 2
        it[CafStage.DEV.ordinal] = 3
    }
}
