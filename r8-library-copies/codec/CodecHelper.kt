// R8 copies of library internals cut out of CodecHelper (no public counterpart; not compiled; see README).
// Blocks are verbatim, in file order, each after a comment with its first-commit line range in
// src/main/java/codec/CodecHelper.kt. Blocks marked "project-looking" are code whose classes are absent from the tree
// and that nothing constructs (see /work/notes/dropped-vmph.txt).

// imports that the cut code used
import adapters.ViewModelProviderHelper
import analytics.EventLogger
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.B3_2
import com.google.android.gms.internal.measurement.C3_2
import com.google.android.gms.internal.measurement.D3_2
import com.google.android.gms.internal.measurement.D4_2
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.E4_2
import com.google.android.gms.internal.measurement.F4_2
import com.google.android.gms.internal.measurement.G4_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.I3_2
import com.google.android.gms.internal.measurement.J3
import com.google.android.gms.internal.measurement.K3_2
import com.google.android.gms.internal.measurement.f4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.q3_2
import com.google.android.gms.internal.measurement.r4_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.s4_2
import com.google.android.gms.internal.measurement.t4_2
import com.google.android.gms.internal.measurement.u4_2
import com.google.android.gms.internal.measurement.y4_2
import consumers.VehicleView
import continuations.UpdateContinuation
import media.ActivityExtras
import media.BrowserBinding
import media.CancelClickListener
import messaging.MessageTarget
import results.Defaults
import slide.ResultObserver
import suppliers.FlagSupplier
import triples.Patterns
import triples.StringTriple

// lines 60-170
    }

    override fun get(): Any? {
        when (kind) {
            7 -> {
                B3_2.b.get()
                // Each branch first calls get on its holder, then reads and casts one flag value;
                // a value of another type makes the cast throw.
                return D3_2.d.a() as Boolean
            }

            8 -> {
                E4_2.b.get()
                return G4_2.a.a() as Boolean
            }

            9 -> {
                j3_2.b.get()
                // The Long flag is narrowed to Int, so values beyond the Int range wrap.
                return (l3_2.P.a() as Long).toInt()
            }

            10 -> {
                j3_2.b.get()
                return l3_2.W.a() as Long
            }

            11 -> {
                j3_2.b.get()
                return l3_2.s.a() as Long
            }

            12 -> {
                H3_2.b.get()
                return J3.a.a() as Boolean
            }

            13 -> {
                j3_2.b.get()
                return l3_2.x.a() as Long
            }

            14 -> {
                f4_2.b.get()
                return h4_2.b.a() as Double
            }

            15 -> {
                j3_2.b.get()
                return l3_2.E.a() as Long
            }

            16 -> {
                j3_2.b.get()
                return l3_2.A.a() as String?
            }

            17 -> {
                j3_2.b.get()
                return l3_2.i.a() as String?
            }

            18 -> {
                I3_2.b.get()
                return K3_2.c.a() as Boolean
            }

            19 -> {
                C3_2.b.get()
                return E3_2.a.a() as Boolean
            }

            20 -> {
                D4_2.b.get()
                return F4_2.b.a() as Boolean
            }

            21 -> {
                s4_2.b.get()
                return u4_2.a.a() as Boolean
            }

            22 -> {
                r4_2.b.get()
                return t4_2.a.a() as Boolean
            }

            23 -> {
                q3_2.b.get()
                return s3_2.b.a() as Boolean
            }

            else -> {
                y4_2.b.get()
                return A4_2.b.a() as Boolean
            }
        }
    }

    override fun accept(o: Any?) {
    }

    override fun logEvent(bundle: Bundle) {
        // Priority 3 is Log.DEBUG, so the skip notice appears only when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun onRelease() {

// lines 222-239 (project-looking)

        fun parseTriple(message: String): StringTriple? {
            val result = runCatching {
                // The pattern must have at least three capture groups, which are unpacked as the
                // triple.
                val match = Regex(Patterns.triple.regex()).find(message, 0)
                if (match != null) {
                    val (s, s1, s2) = match.destructured
                    StringTriple(
                        s,
                        s1,
                        s2
                    )
                } else null
            }
            // A regex error caught by runCatching, like no match, yields null.
            return Defaults.orElse(result, null) as StringTriple?
        }
