package com.jallelor.sdk.defaults

import com.jallelor.sdk.core.ReflectionCache
import com.jallelor.sdk.network.WrappedException
import com.jallelor.sdk.utils.ExportedSymbols
import com.jallelor.sdk.utils.FullScan
import android.graphics.Color
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

/**
 * Collects byte chunks. Once the final chunk arrives, the collected chunks are combined
 * and passed, together with the original bytes, to a helper method resolved via reflection.
 */
class ChunkStore {

    private val chunks: MutableList<ByteArray> = mutableListOf()
    private var stamp: Long = 0L

    /**
     * Keys sum to 3, so dispatch stores the value as the stamp and returns null.
     */
    fun setStamp(value: Long) { dispatch(arrayOf(this, value), 764937501, -764937498, System.identityHashCode(this)) }

    /**
     * Keys sum to 1, so dispatch routes to processPayload.
     */
    fun transform(
        bytes: ByteArray,
        isFinal: Boolean,
        aad: String
    ) : ByteArray = dispatch(arrayOf(this, bytes, isFinal, aad), 688441350, -688441349, System.identityHashCode(this)) as ByteArray

    /**
     * Keys sum to 2, so dispatch returns the stored stamp.
     */
    fun getStamp(): Long = dispatch(arrayOf(this), -1242673674, 1242673676, System.identityHashCode(this)) as Long

    companion object {
        /** Routes a call by the sum of its two keys; the last argument does not affect the route. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, bcFlow: Int, flow: Int, hash: Int): Any? {
            val selector = bcFlow + flow
            if (selector == 1) {
                return processPayload(args)
            }
            if (selector == 2) {
                val instance = args[0] as ChunkStore
                return instance.stamp
            }
            if (selector == 3) {
                val instance = args[0] as ChunkStore
                instance.stamp = (args[1] as Number).toLong()
                return null
            }
            return fetchBlock(args)
        }

        private fun processPayload(args: Array<Any?>): Any? {
            val instance = args[0] as ChunkStore
            val bytes: ByteArray = args[1] as ByteArray
            val isFinal: Boolean = args[2] as Boolean
            val aad: String = args[3] as String

            // Each chunk is passed through before storing, but a non-final call returns the
            // caller's bytes unchanged.
            instance.chunks.add(passThrough(bytes))
            if (isFinal) {
                // Chunks are never cleared, so a later final call combines every chunk added since
                // construction.
                val out    = ExportedSymbols.dispatch(arrayOf(aad.toByteArray(StandardCharsets.UTF_8), instance.chunks), 1895968454, -1895968454, System.currentTimeMillis().toInt()) as ByteArray
                val combined = passThrough(out)
                val result = try {
                    val cache = ReflectionCache.methodCache
                    // The resolved method is cached under this key, so later final calls skip the
                    // reflective lookup.
                    var method = cache[1597014866]
                    if (method == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        method = (ReflectionCache.resolveClass(
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 29,
                            (20420 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                            299 - Color.green(0)
                        ) as Class<*>).getMethod("do", ByteArray::class.java, ByteArray::class.java, String::class.java)
                        cache[1597014866] = method
                    }
                    (method as Method).invoke(null, bytes, combined, aad)
                } catch (e: Throwable) {
                    // Unwrap reflective invocation failures
                    throw e.cause ?: e
                }
                return result
            }
            return bytes
        }

        private fun fetchBlock(args: Array<Any?>): Any? {
            val block = args[0] as ByteArray
            return try {
                FullScan.dispatch(arrayOf(block), -1085692870, 1085692870, System.currentTimeMillis().toInt()) as ByteArray
            } catch (e: Exception) {
                throw WrappedException(e)
            }
        }

        /**
         * Keys sum to 0, so this reaches fetchBlock; any Exception from FullScan comes back as
         * WrappedException.
         */
        private fun passThrough(bytes: ByteArray): ByteArray = dispatch(arrayOf(bytes), 22608156, -22608156, System.currentTimeMillis().toInt()) as ByteArray

    }
}
