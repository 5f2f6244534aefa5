/*
 * Routes each emitted value down one of two paths, picked by which constructor built the
 * collector. With a FrameProcessor, a chunk marked last is held in the processor's session field,
 * and any other chunk is sent as bytes with the held chunk's bytes in front, after which the held
 * chunk is cleared. Otherwise the value goes to the static dispatch, which treats it as a
 * FaceFrame. That path updates the owning CaptureSession2's frame index and failed counter, and
 * then may call onFrameResult or onFaceDetected. The companion's guard and phase fields are shared
 * by every instance and are rewritten on each dispatched frame.
 */
package com.jallelor.sdk.float_

import com.jallelor.sdk.videoconfig.Chunk
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector in two forms. Made with a [FrameProcessor], it passes the bytes of each chunk to it, prefixed with the
 * bytes of a held-back chunk if there is one. Made with a [CaptureSession2] and a flag, it hands each emitted
 * [FaceFrame] to that session.
 */
internal class EmitCollector : FlowCollector<Any?> {
    /**
     * Set only by the FrameProcessor constructor; emit takes the chunk path when this is non-null.
     */
    private var stream: FrameProcessor? = null
    /**
     * Set only by the session constructor and dereferenced with !! throughout process, so the
     * dispatch path needs this constructor.
     */
    private var owner: CaptureSession2? = null
    private var active: Boolean = false

    constructor(stream: FrameProcessor) {
        this.stream = stream
    }

    constructor(owner: CaptureSession2, active: Boolean) {
        this.owner = owner
        this.active = active
    }

    override suspend fun emit(value: Any?) {
        val stream = this.stream
        if (stream == null) {
            // dispatch ignores the selector, offset and identity arguments and passes only args on
            // to process.
            dispatch(arrayOf<Any?>(this, value), 1761697709, -1761697709, System.identityHashCode(this))
            return
        }
        // A value that is not a Chunk throws ClassCastException here.
        emitChunk(stream, value as Chunk)
    }

    private suspend fun emitChunk(stream: FrameProcessor, value: Chunk) {
        // A last chunk is never sent by itself; it replaces any chunk already held and waits to be
        // joined in front of the next non-last chunk.
        if (value.isLast) {
            stream.session = value
            return
        }
        val session = stream.session
        // peek leaves the frame in the queue, so the same pending frame can advance frameIndex
        // again on later chunks.
        val frameData = stream.frameQueue.peek()

        // Advances the frame index only for a pending frame that has not expired
        val assumeBest =
            frameData != null && !frameData.isExpired() && ++stream.frameIndex == stream.lastCount

        // The held bytes come first. Clearing session after the send means they are prefixed only
        // once. Example: frameIndex 2 and lastCount 3 with an unexpired pending frame makes
        // frameIndex 3 and sends with assumeBest true.
        if (session != null) {
            val bytes = FrameProcessor.concatBytes(session.bytes, value.bytes)
            stream.sendBytes(bytes, assumeBest)
            stream.session = null
        } else {
            stream.sendBytes(value.bytes, assumeBest)
        }
    }

    companion object {
        /**
         * Companion state shared across all collectors; both values are reduced modulo 128 on
         * every write.
         */
        private var guard = 1
        private var phase = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, identity: Int): Any = process(args)

        @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
        private fun process(args: Array<Any?>): Any {
            // args[0] must be the collector and args[1] a FaceFrame, or the casts below throw.
            val collector = args[0] as EmitCollector
            val frameArgs = arrayOfNulls<Any?>(1)
            val value = args[1]
            val seed = phase
            guard = (((seed and 0x53.inv()) or (seed.inv() and 0x53)) - ((-(-((seed and 0x53) shl 1))).inv()) - 1) % 128
            val frame = value as FaceFrame
            frameArgs[0] = frame
            // The owner's frameIndex becomes the Int that FaceFrame.dispatch returns for this
            // frame.
            collector.owner!!.frameIndex = FaceFrame.dispatch(frameArgs, 1628561489, -1628561487, System.identityHashCode(frame)) as Int
            val failedCounter = collector.owner!!.failedCounter
            val verified = collector.owner!!.verifiedCounter.get()
            val limit = -collector.owner!!.retryLimit
            // failedCounter becomes verifiedCounter minus retryLimit; for example, 5 verified with
            // a limit of 3 gives 2.
            failedCounter.set(verified + limit)

            val skip: Int
            // skip ends as 0 when lastIndex differs from faceCount. Otherwise it is 0 only if the
            // frame's count reaches faceCount, startTime is not before now, and active is true; in
            // every other case it is 1.
            if (collector.owner!!.lastIndex == collector.owner!!.faceCount) {
                guard = (phase + 11) % 128
                if (FaceFrame.dispatch(arrayOf<Any?>(frame), 1645124812, -1645124805, System.identityHashCode(frame)) as Int >= collector.owner!!.faceCount) {
                    val counter = phase
                    val next = (counter xor 0x74) + ((counter and 0x74) shl 1) - 1
                    guard = next % 128
                    val expired = if (next % 2 == 0) {
                        val startTime = collector.owner!!.startTime
                        val now = System.nanoTime()
                        val trap = 31 / 0
                        startTime < now
                    } else {
                        collector.owner!!.startTime < System.nanoTime()
                    }
                    // expired is true when startTime lies before the current System.nanoTime
                    // reading.
                    if (expired) {
                        val last = phase
                        guard = (((last and 0x63.inv()) or (last.inv() and 0x63)) + ((last and 0x63) shl 1)) % 128
                        skip = 1
                    } else {
                        val base = phase
                        val overlap = base and 0x3b
                        val remainder = (base or 0x3b) and overlap.inv()
                        val carry = -(-(overlap shl 1))
                        val sum = (remainder xor carry) + ((remainder and carry) shl 1)
                        guard = sum % 128
                        if (sum % 2 == 0) {
                            val isActive = collector.active
                            val trap = 75 / 0
                            if (isActive) {
                                val state = guard
                                phase = ((state xor 0x13) + ((state and 0x13) shl 1)) % 128
                                skip = 0
                            } else {
                                val last = phase
                                guard = (((last and 0x63.inv()) or (last.inv() and 0x63)) + ((last and 0x63) shl 1)) % 128
                                skip = 1
                            }
                        } else if (collector.active) {
                            val state = guard
                            phase = ((state xor 0x13) + ((state and 0x13) shl 1)) % 128
                            skip = 0
                        } else {
                            val last = phase
                            guard = (((last and 0x63.inv()) or (last.inv() and 0x63)) + ((last and 0x63) shl 1)) % 128
                            skip = 1
                        }
                    }
                } else {
                    val last = phase
                    guard = (((last and 0x63.inv()) or (last.inv() and 0x63)) + ((last and 0x63) shl 1)) % 128
                    skip = 1
                }
            } else {
                val state = guard
                phase = ((state xor 0x13) + ((state and 0x13) shl 1)) % 128
                skip = 0
            }

            // When this call returns 1, the owner gets the frame together with the active flag,
            // whatever skip holds.
            if (FaceFrame.dispatch(arrayOf<Any?>(frame), -1628694807, 1628694812, System.identityHashCode(frame)) as Int == 1) {
                val state = guard
                val overlap = state and 9
                phase = ((((state xor 9) or overlap) shl 1) - ((state or 9) and overlap.inv())) % 128
                collector.owner!!.onFrameResult(frame, collector.active)
                val counter = phase
                val doubled = ((counter xor 0x6d) or (counter and 0x6d)) shl 1
                val negated = -((counter.inv() and 0x6d) or (counter and 0x6d.inv()))
                guard = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
            } else {
                val next: Int
                // When skip is 1, the two FaceFrame calls run and their results are discarded, and
                // no owner callback fires.
                if ((skip xor 1) != 1) {
                    FaceFrame.dispatch(arrayOf<Any?>(frame), 1645124812, -1645124805, System.identityHashCode(frame)) as Int
                    FaceFrame.dispatch(arrayOf<Any?>(frame), -1628694807, 1628694812, System.identityHashCode(frame)) as Int
                    val counter = phase
                    next = (((counter xor 0x77) or (counter and 0x77)) shl 1) - ((counter.inv() and 0x77) or (counter and 0x77.inv()))
                } else {
                    phase = (guard + 69) % 128
                    // Reached only when skip is 0, so the face is reported only on the cases
                    // traced at the skip decision above.
                    collector.owner!!.onFaceDetected(frame)
                    val counter = phase
                    next = ((counter and 0x11.inv()) or (counter.inv() and 0x11)) + ((counter and 0x11) shl 1)
                }
                guard = next % 128
            }
            val unit = Unit
            val state = guard
            val mixed = state xor 0x35
            val carry = (state and 0x35) shl 1
            phase = (((mixed or carry) shl 1) - (carry xor mixed)) % 128
            // emit ignores this Unit result, so nothing flows back to the caller.
            return unit
        }
    }
}
