// R8 copies of library internals cut out of taskdispatch.CaseDispatcher (no public counterpart; not compiled; see README).

// --- apply(), kinds 19 (CameraX capture-result read of FrameScope), 26 (Firebase Sessions SessionEvent encoder) and else (CameraX default config): library internals, no public counterpart
            19 -> {
                // Kind 19 casts its input and reads the shared frame state, but always answers
                // false.
                val result = input as TotalCaptureResult
                val f = FrameScope.state
                return false
            }

            26 -> {
                // An input that is not a SessionEvent throws ClassCastException before anything is
                // encoded.
                val event = input as SessionEvent
                // The encoder writes the event straight into the in-memory stream created below.
                val encoder = SessionEvents.encoder
                // The event is encoded into memory, so an IOException can only come from the
                // encoder; the partly written bytes are still returned.
                val baos = ByteArrayOutputStream()
                try {
                    encoder.encode(event, baos)
                } catch (e: IOException) {
                    // encoding into memory; whatever was written is returned
                }
                // If nothing was written, this returns an empty array, never null.
                return baos.toByteArray()
            }

            else -> {
                // The fallback branch requires a List input, otherwise the cast throws; it always
                // returns null.
                val list = input as List<*>
                val v = CameraDefaults.defaultConfig
                return null
            }

// --- createExtractors() (ExtractorsFactory role): ExoPlayer extractor factory lambdas over library-internal extractors
    override fun createExtractors(): Array<Extractor> {
        // Each call builds new extractor instances, so callers never share one.
        when (kind) {
            21 -> {
                // Only kind 21 gets the stream extractor; every other kind gets the container
                // extractor.
                return arrayOf<Extractor>(StreamExtractor())
            }

            else -> {
                // For example, kinds 0, 17 and 22 all land here. Either way the returned array
                // holds exactly one extractor.
                return arrayOf<Extractor>(ContainerExtractor())
            }
        }
    }


// --- checkCapture() (CaptureResultCheck role): CameraX Camera2 convergence check lambdas
    override fun checkCapture(c: TotalCaptureResult): Boolean {
        // The result is whatever ConvergenceCheck returns; kind only chooses the flag it is given.
        when (kind) {
            17 -> {
                // Kind 17 runs the convergence check with false; all other kinds use true.
                return ConvergenceCheck.check(
                    c,
                    false
                )
            }
        }
        // Every kind except 17 reaches this call with true; for example, 19 and 21 both do.
        return ConvergenceCheck.check(
            c,
            true
        )
    }


// --- import of a library-copy type
import camera.ConvergenceCheck

// --- import of a library-copy type
import camera.FrameScope

// --- import of a library-copy type
import capture.CaptureResultCheck

// --- import of a library-copy type
import containers.ContainerExtractor

// --- import of a library-copy type
import core.CameraDefaults

// --- import of a library-copy type
import extractor.ExtractorsFactory

// --- import of a library-copy type
import sessionencoding.SessionEvents

// --- import of a library-copy type
import sessions.SessionEvent

// --- import of a library-copy type
import streams.StreamExtractor

