package app.media.bridge

import B6.C_2
import E6.H_2
import E6.a0_2
import M4.Z_2
import M4.l0_2
import M4.m0_2
import V6.D_2
import V6.G_2
import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.Surface
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import j4.O_2
import java.io.IOException
import java.util.ArrayList
import bluetooth.o_2
import p4.k_2
import p4.n_2
import p4.x_2
import q3.i_2
import q3.j_2
import app.core.Y_2
import app.core.j0_2

/**
 * `type` picks the branch each method takes. An instance gives meaningful results only from the
 * methods that handle its type.
 */
class DialogCallback(val type: Int) : n_2, C_2, Y_2, i_2, H4.g_2, j4.f_2, m7.a_2, N6.f_2, W6.b_2 {
    private fun consume(provider: m7.b_2) {}

    override fun f(provider: m7.b_2) {
        when (type) {
            14 -> {}
            else -> {
                A.d_2.K(provider.get())
                // For every type except 14 this always throws, after passing the provided value
                // on.
                throw NullPointerException()
            }
        }
    }

    override fun h(dialog: j_2, action: q3.d_2) {
        when (type) {
            // Types 20, 22, 23, 25 and 26 dismiss the dialog. Every other type leaves it open.
            20, 22, 23, 25, 26 -> dialog.dismiss()
            3 -> QrCodeActivity.passCode
            else -> {}
        }
    }


    override fun c(): Array<k_2> {
        return arrayOf(ExtractorFactoryImpl())
    }

    fun release(target: Any) {
        (target as Z_2).b.a()
    }

    override fun l(renderer: j0_2) {
        // Texture name 0 followed by detachFromGLContext leaves the SurfaceTexture free to be
        // attached to a GL context later. The buffer size matches renderer.b.
        val surfaceTexture = SurfaceTexture(0)
        surfaceTexture.setDefaultBufferSize(renderer.b.width, renderer.b.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        renderer.a(surface, M5.f_2.h(), D.c_2(0, surface, surfaceTexture))
    }

    /**
     * Each type reads its own keys from the Bundle. Lists or arrays that are absent become empty
     * instead of failing.
     */
    override fun e(bundle: Bundle): j4.g_2 {
        when(type){
            10 -> {
                val sampleBundles = bundle.getParcelableArrayList<Bundle>(l0_2.f)
                // A missing sample list gives the empty collection a0_2.e.
                val samples = if (sampleBundles == null) {
                    val emptyIterator = H_2.b
                    a0_2.e
                } else {
                    k5.a_2.y(O_2.s1, sampleBundles)
                }
                return l0_2(bundle.getString(l0_2.g, ""), *samples.toArray(arrayOfNulls<O_2>(0)))
            }
            11 -> {
                val tracks = bundle.getParcelableArrayList<Bundle>(m0_2.e)
                return if (tracks == null) m0_2()
                else m0_2(*k5.a_2.y(l0_2.h, tracks).toArray(arrayOfNulls<l0_2>(0)))
            }
            12 -> {
                val groupBundles = bundle.getParcelableArrayList<Bundle>(N4.b_2.i)
                val loopingAdInfos: Array<N4.a_2?>
                if (groupBundles == null) {
                    // A missing group list gives a zero-length array, never null.
                    loopingAdInfos = arrayOfNulls(0)
                } else {
                    loopingAdInfos = arrayOfNulls(groupBundles.size)
                    for (index in 0 until groupBundles.size) {
                        loopingAdInfos[index] = N4.a_2.q.e(groupBundles[index]) as N4.a_2
                    }
                }
                val adGroupTimesUs = bundle.getLong(N4.b_2.j, 0L)
                // The default is Long.MIN_VALUE + 1 (-9223372036854775807) when the key is absent.
                val contentDurationUs = bundle.getLong(N4.b_2.k, -9223372036854775807L)
                val adResumePositionUs = bundle.getInt(N4.b_2.l, 0)
                return N4.b_2(null, loopingAdInfos, adGroupTimesUs, contentDurationUs, adResumePositionUs)
            }
            else -> {
                // An absent long or int reads 0 and an absent boolean reads false, by Bundle
                // defaults. An absent array becomes empty.
                return N4.a_2(
                    bundle.getLong(N4.a_2.i),
                    bundle.getInt(N4.a_2.j),
                    bundle.getInt(N4.a_2.p),
                    bundle.getIntArray(N4.a_2.l) ?: IntArray(0),
                    bundle.getParcelableArrayList<Uri>(N4.a_2.k)
                        ?.toTypedArray() ?: emptyArray<Uri>(),
                    bundle.getLongArray(N4.a_2.m) ?: LongArray(0),
                    bundle.getLong(N4.a_2.n),
                    bundle.getBoolean(N4.a_2.o)
                )
            }
        }
    }

    @Throws(IOException::class)
    override fun a(reader: JsonReader): Any {
        when(type){
            28 -> {
                reader.beginObject()
                var arch: String? = null
                var libraryName: String? = null
                var buildId: String? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "libraryName" -> {
                            libraryName = reader.nextString()
                            if (libraryName == null) {
                                throw NullPointerException("Null libraryName")
                            }
                        }
                        "arch" -> {
                            arch = reader.nextString()
                            if (arch == null) {
                                throw NullPointerException("Null arch")
                            }
                        }
                        "buildId" -> {
                            buildId = reader.nextString()
                            if (buildId == null) {
                                throw NullPointerException("Null buildId")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Missing names are appended in a fixed order. With arch and libraryName absent,
                // the message reads "Missing required properties: arch libraryName".
                var missingFields = ""
                if (arch == null) {
                    missingFields = " arch"
                }
                if (libraryName == null) {
                    missingFields = missingFields + " libraryName"
                }
                if (buildId == null) {
                    missingFields = j4.b_2.l(missingFields, " buildId")
                }
                if (missingFields.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missingFields)
                }

                return D_2(arch, libraryName, buildId)
            }
            else -> {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            filename = reader.nextString()
                            if (filename == null) {
                                throw NullPointerException("Null filename")
                            }
                        }
                        "contents" -> {
                            // The contents are base64 with no line wrapping. Malformed input makes
                            // Base64.decode throw IllegalArgumentException.
                            contents = Base64.decode(reader.nextString(), Base64.NO_WRAP)
                            if (contents == null) {
                                throw NullPointerException("Null contents")
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                var missingFields = ""
                if (filename == null) {
                    missingFields = " filename"
                }
                if (contents == null) {
                    missingFields = missingFields + " contents"
                }
                if (missingFields.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missingFields)
                }
                return G_2(filename, contents)
            }
        }
    }

    /**
     * Returns "" rather than null when the value cannot be read.
     */
    fun getDeviceInfo(context: Context): String {
        when(type){
            5 -> {
                return context?.applicationInfo?.targetSdkVersion?.let { sdkVersion ->
                    sdkVersion.toString()
                } ?: ""

            }
            6 -> {
                return context?.applicationInfo?.minSdkVersion?.let { sdkVersion ->
                    sdkVersion.toString()
                } ?: ""

            }
            7 -> {
                // Features are tested in this order and the first match wins. A device reporting
                // both television and watch gives "tv".
                return when {
                    context?.packageManager?.hasSystemFeature("android.hardware.type.television") == true -> "tv"
                    context?.packageManager?.hasSystemFeature("android.hardware.type.watch") == true -> "watch"
                    context?.packageManager?.hasSystemFeature("android.hardware.type.automotive") == true -> "auto"
                    context?.packageManager?.hasSystemFeature("android.hardware.type.embedded") == true -> "embedded"
                    else -> ""
                }
            }
            else -> {
                // With no installer recorded, the result is "".
                return context?.packageManager?.getInstallerPackageName(context.packageName)?.let {
                    installerPackageName ->
                    FirebaseCommonRegistrar.a(installerPackageName)
                } ?: ""
            }
        }

    }

    override fun b(
        value: Int,
        track: Int,
        collectType: Int,
        collectIndex: Int,
        sampleFlags: Int,
    ): Boolean {
        // Always false, whatever the arguments or type.
        return false
    }

    /**
     * Types 16 to 18 return a value from an ExecutorsRegistrar field. Any other type returns
     * O6.k_2.INSTANCE.
     */
    override fun d(container: Y6.b_2): Any {
        return when (type) {
            16 -> ExecutorsRegistrar.a.get()
            17 -> ExecutorsRegistrar.c.get()
            18 -> ExecutorsRegistrar.b.get()
            else -> {
                ExecutorsRegistrar.a
                O6.k_2.INSTANCE
            }
        }
    }

    companion object{
        @JvmStatic
        fun createExtractor(trackType: Int, format: O_2, emsgEnabled: Boolean, captionFormats: ArrayList<O_2>, trackOutput: x_2): O4.d_2? {
            val mimeType = format.k
            // Returns null, with no extractor, whenever o_2.l accepts the MIME type.
            if (o_2.l(mimeType)) {
                return null
            }
            // WebM and Matroska prefixes use v4.d_2(1). Every other type, including a null MIME
            // type, uses x4.i_2.
            val extractor: k_2 = if (mimeType != null && (mimeType.startsWith("video/webm") || mimeType.startsWith(
                    "audio/webm"
                ) || mimeType.startsWith("application/webm") || mimeType.startsWith("video/x-matroska") || mimeType.startsWith(
                    "audio/x-matroska"
                ) || mimeType.startsWith(
                    "application/x-matroska"
                )
            )) v4.d_2(1) else {
                // Flag 4 is passed only when emsgEnabled is true.
                val flags = if (emsgEnabled) 4 else 0
                x4.i_2(flags, null, null, captionFormats, trackOutput)
            }
            return O4.d_2(extractor, trackType, format)
        }
    }
}
