// R8 copies of library internals cut out of DialogCallback (no public counterpart; not compiled; see README).
// Library roles no project file uses this class for (the app constructs it only as a dialog button callback): firebase Deferred handler (handle), ExoPlayer
// ExtractorsFactory/Bundleable creators (createExtractors, fromBundle, release), Crashlytics JSON parsers (a), firebase-common VersionExtractor (extract)
// and ExecutorsRegistrar component factory (create). The original class header and the imports only they used come first.
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor as C_2
import com.google.common.collect.ImmutableList as a0_2
import M4.Z_2
import com.google.android.exoplayer2.source.TrackGroup as l0_2
import com.google.android.exoplayer2.source.TrackGroupArray as m0_2
import V6.D_2
import V6.G_2
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.firebase.inject.Deferred
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentContainer
import java.io.IOException
import com.google.android.exoplayer2.extractor.ExtractorsFactory as n_2

class DialogCallback(val type: Int) : n_2, C_2<Context>, Y_2, i_2, Id3Decoder.FramePredicate, Bundleable.Creator<Bundleable>, Deferred.DeferredHandler<Any?>, N6.f_2, ComponentFactory<Any> {

    override fun handle(provider: Provider<Any?>) {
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

    override fun createExtractors(): Array<k_2> {
        return arrayOf(ExtractorFactoryImpl())
    }

    fun release(target: Any) {
        (target as Z_2).b.a()
    }

    /**
     * Each type reads its own keys from the Bundle. Lists or arrays that are absent become empty
     * instead of failing.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        when(type){
            10 -> {
                val sampleBundles = bundle.getParcelableArrayList<Bundle>(l0_2.f)
                // A missing sample list gives the empty collection a0_2.e.
                val samples = if (sampleBundles == null) {
                    a0_2.of()
                } else {
                    BundleableUtil.fromBundleList(O_2.CREATOR, sampleBundles)
                }
                return l0_2(bundle.getString(l0_2.g, ""), *samples.toArray(arrayOfNulls<O_2>(0)))
            }
            11 -> {
                val tracks = bundle.getParcelableArrayList<Bundle>(m0_2.e)
                return if (tracks == null) m0_2()
                else m0_2(*BundleableUtil.fromBundleList(l0_2.CREATOR, tracks).toArray(arrayOfNulls<l0_2>(0)))
            }
            12 -> {
                val groupBundles = bundle.getParcelableArrayList<Bundle>(AdPlaybackState.i)
                val loopingAdInfos: Array<AdPlaybackState.AdGroup?>
                if (groupBundles == null) {
                    // A missing group list gives a zero-length array, never null.
                    loopingAdInfos = arrayOfNulls(0)
                } else {
                    loopingAdInfos = arrayOfNulls(groupBundles.size)
                    for (index in 0 until groupBundles.size) {
                        loopingAdInfos[index] = AdPlaybackState.AdGroup.CREATOR.fromBundle(groupBundles[index]) as AdPlaybackState.AdGroup
                    }
                }
                val adGroupTimesUs = bundle.getLong(AdPlaybackState.j, 0L)
                // The default is Long.MIN_VALUE + 1 (-9223372036854775807) when the key is absent.
                val contentDurationUs = bundle.getLong(AdPlaybackState.k, -9223372036854775807L)
                val adResumePositionUs = bundle.getInt(AdPlaybackState.l, 0)
                return AdPlaybackState(null, loopingAdInfos, adGroupTimesUs, contentDurationUs, adResumePositionUs)
            }
            else -> {
                // An absent long or int reads 0 and an absent boolean reads false, by Bundle
                // defaults. An absent array becomes empty.
                return AdPlaybackState.AdGroup(
                    bundle.getLong(AdPlaybackState.AdGroup.i),
                    bundle.getInt(AdPlaybackState.AdGroup.j),
                    bundle.getInt(AdPlaybackState.AdGroup.p),
                    bundle.getIntArray(AdPlaybackState.AdGroup.l) ?: IntArray(0),
                    bundle.getParcelableArrayList<Uri>(AdPlaybackState.AdGroup.k)
                        ?.toTypedArray() ?: emptyArray<Uri>(),
                    bundle.getLongArray(AdPlaybackState.AdGroup.m) ?: LongArray(0),
                    bundle.getLong(AdPlaybackState.AdGroup.n),
                    bundle.getBoolean(AdPlaybackState.AdGroup.o)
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
                    missingFields = missingFields + " buildId"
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
    override fun extract(context: Context): String {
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

    /**
     * Types 16 to 18 return a value from an ExecutorsRegistrar field. Any other type returns
     * O6.k_2.INSTANCE.
     */
    override fun create(container: ComponentContainer): Any {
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

