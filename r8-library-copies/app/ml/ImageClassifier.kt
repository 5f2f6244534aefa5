// R8 copies of library internals cut out of ImageClassifier (no public counterpart; not compiled; see README).

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings

        interpreter = a_2((modelBuffer as Lazy<*>).value as MappedByteBuffer, p_2(5).apply { b = 1 })
    }

    constructor(context: Context, classifier: h_2) {
        this.context = context.applicationContext
        this.classifier = classifier
        val looper = Looper.myLooper()
        // Uses the calling thread's looper, falling back to the main looper on threads without
        // one.
        width = Handler(looper ?: Looper.getMainLooper(), null)
        val sdkInt = C_2.a
        // Left null below API 23; below API 21 the next slot is null too.
        height = if (sdkInt >= 23) k_2(this) else null
        modelBuffer = if (sdkInt >= 21) B8.a_2(this, 4) else null
        val uriFor: Uri? = if (i_2.a()) {
            Settings.Global.getUriFor("external_surround_sound_enabled")
        } else {
            null
        }
        // The content observer is created only when a settings URI was found.
        normalizer = if (uriFor != null) {
            l_2(this, width as Handler, (this.context as Context).contentResolver, uriFor)
        } else {
            null
        }
    }

    constructor(
            assetManager: AssetManager,
            listenerExecutor: Executor,
            onResultListener: M0.b_2,
            file: String,
            deviceLayouts: File
    ) {
        this.context = listenerExecutor
        this.classifier = onResultListener
        this.modelBuffer = file
        this.height = deviceLayouts
        // Picks a value per SDK level from 26 to 34; every other level gets null.
        width = when (Build.VERSION.SDK_INT) {
            26 -> M0.c_2.g
            27 -> M0.c_2.f
            28, 29, 30 -> M0.c_2.e
            31, 32, 33, 34 -> M0.c_2.d
            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun updateAudioCapabilities(instance: ImageClassifier, capabilities: i_2) {
            // Runs only while retryOnFailure is set and the capabilities actually changed, so
            // repeated identical updates do nothing.
            if (instance.retryOnFailure && capabilities != instance.interpreter) {
                instance.interpreter = capabilities
                val audioSink = (instance.classifier as h_2).b as O_2
                // Fails unless called on the looper stored in the sink.
                k5.a_2.n(audioSink.f0 === Looper.myLooper())
                if (capabilities != audioSink.e()) {
                    audioSink.w = capabilities
                    val sinkListener = audioSink.r
                    if (sinkListener != null) {
                        val renderer: j4.e_2 = sinkListener.b as S_2
                        val rendererListener = synchronized(renderer.a) { renderer.n }
                        if (rendererListener != null) {
                            val trackSelector = rendererListener as h5.p_2
                            val enabled = synchronized(trackSelector.c) { trackSelector.f.Q0 }
                            if (enabled) {
                                val invalidationListener = trackSelector.a
                                if (invalidationListener != null) {
                                    invalidationListener.h.d(26)
                                }
                            }
                        }
                    }
                }
            }
        }

     * Returns null instead of throwing when the asset is missing; a "compressed" message also
     * triggers a callback to the result listener.
     */
    @Throws(IOException::class)
    fun openAssetStream(assetManager: AssetManager, assetPath: String): FileInputStream? {
        var stream: FileInputStream?
        try {
            stream = assetManager.openFd(assetPath).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            if (message != null && message.contains("compressed")) {
                (classifier as M0.b_2).g()
            }
            stream = null
        }
        return stream
    }

    /**
     * The event is run on the executor supplied to the five-argument constructor, so only that
     * constructor can serve it.
     */
    fun dispatchEvent(i: Int, serializable: Serializable?) {
        val task = M0.a_2(this, i, serializable, 0)
        (context as Executor).execute(task)
    }

    /**
     * Requires the single-context constructor; the image is resized to the model's height and

        imageProcessor.e(Ta.b_2((normalizer as Lazy<*>).value as Ra.a_2))
        val imageOperators = imageProcessor.b as ArrayList<Pa.a_2>
        Collections.unmodifiableMap(imageProcessor.c as HashMap<*, *>)
        for (imageOperator in imageOperators) {
            processed = imageOperator.apply(processed)
        }
