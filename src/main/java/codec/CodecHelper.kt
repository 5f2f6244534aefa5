package codec

import adapters.ViewModelProviderHelper
import analytics.EventLogger
import android.content.Context
import android.media.MediaCodec
import android.os.Bundle
import android.util.Log
import bluetooth.LogUtil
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
import com.ncorti.slidetoact.SlideToActView
import consumers.VehicleView
import continuations.UpdateContinuation
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult as ModuleSelection
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions as VersionSource
import java.io.IOException
import media.ActivityExtras
import media.BrowserBinding
import media.CancelClickListener
import messaging.MessageTarget
import results.Defaults
import slide.ResultObserver
import suppliers.FlagSupplier
import com.google.android.gms.tasks.Continuation
import tasks.Task
import triples.Patterns
import triples.StringTriple

class CodecHelper(val kind: Int) : CancelClickListener, VersionPolicy, EventLogger,
    ResultObserver, VehicleView, UpdateContinuation, FlagSupplier, MessageTarget, Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        return null
    }

    override fun onSlideComplete(view: SlideToActView) {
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
    }

    override fun handleMessage(what: Int, payload: Any?) {
    }

    override fun toString(): String {
        when (kind) {
            5 -> return "EmptyConsumer"
            else -> return super.toString()
        }
    }

    @Throws(IOException::class)
    override fun createAdapter(configuration: ActivityExtras): BrowserBinding {
        var mediaCodec: MediaCodec? = null
        try {
            mediaCodec = createCodec(configuration)
            LogUtil.beginSection("configureCodec")
            // Flags 0 configures the codec as a decoder, not an encoder.
            mediaCodec.configure(
                configuration.mediaFormat,
                configuration.surface,
                configuration.crypto,
                0
            )
            // Each beginSection is closed before the next opens, so trace sections never nest.
            LogUtil.endSection()
            LogUtil.beginSection("startCodec")
            mediaCodec.start()
            LogUtil.endSection()
            return ViewModelProviderHelper(mediaCodec)
        } catch (e: IOException) {
            // A codec created before a failure is released before rethrowing; if createCodec
            // itself throws, mediaCodec is still null and nothing is released.
            mediaCodec?.release()
            throw e
        } catch (e: RuntimeException) {
            mediaCodec?.release()
            throw e
        }
    }

    companion object {
        @Throws(IOException::class)
        fun createCodec(configuration: ActivityExtras): MediaCodec {
            val name = configuration.codecInfo.name
            LogUtil.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            LogUtil.endSection()
            return codec
        }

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
    }

    override fun selectModule(context: Context, s: String, versions: VersionSource): ModuleSelection {
        val selection = ModuleSelection()
        selection.localVersion = versions.zza(context, s)
        val localVersion = selection.localVersion
        // -1 picks the local module, 1 the remote one, 0 neither
        var choice = 1
        var preferred = 0
        val remote: Int
        // A zero local version makes the remote lookup pass true instead of false.
        if (localVersion != 0) {
            remote = versions.zzb(
                context,
                s,
                false
            )
            selection.remoteVersion = remote
        } else {
            remote = versions.zzb(
                context,
                s, true
            )
            selection.remoteVersion = remote
        }
        val local = selection.localVersion
        // With no local and no remote version the selection is 0 and no module is chosen.
        if (local == 0) {
            if (remote == 0) {
                choice = 0
                selection.selection = choice
                return selection
            }
        } else {
            preferred = local
        }
        // Ties go to the local module: local 5 with remote 5 gives -1; local 0 with remote 3
        // compares 0 with 3 and gives 1.
        if (preferred >= remote) {
            choice = -1
        }
        selection.selection = choice
        return selection
    }
}
