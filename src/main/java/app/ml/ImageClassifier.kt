package app.ml

import B6.p_2
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import com.dorlemex.documentdetector.controller.utils.JniHelper
import com.google.android.gms.internal.measurement.I1_2
import app.dispatch2.h_2
import bluetooth.C_2
import l4.O_2
import l4.S_2
import l4.i_2
import l4.k_2
import l4.l_2
import org.tensorflow.lite.a_2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.Executor

/**
 * Fields are typed Any because each constructor stores different kinds of objects in them, so
 * every use must cast to what its constructor put there.
 */
class ImageClassifier {
    // These slots are shared by the three constructors; what they hold depends on the constructor used
    private val context: Any?
    private val classifier: Any?
    private val width: Any?
    private val height: Any?
    private val modelBuffer: Any?
    private var normalizer: Any? = null
    private var interpreter: Any? = null
    private var retryOnFailure: Boolean = false

    constructor(context: Context) {
        this.context = context
        // The input shape is read from the interpreter, so width is index 1 and height index 2 of
        // that shape array.
        classifier = lazy { (interpreter as a_2).b().b() }
        width = lazy { ((classifier as Lazy<*>).value as IntArray)[1] }
        height = lazy { ((classifier as Lazy<*>).value as IntArray)[2] }
        modelBuffer = lazy {
            val context = this.context as Context
            a.a_2.r(context, "Context should not be null.")
            // The model is memory-mapped straight from the asset, which requires the asset to be
            // stored uncompressed in the APK.
            context.assets.openFd("MobNetV2.tflite").use { fileDescriptor ->
                FileInputStream(fileDescriptor.fileDescriptor).use { stream ->
                    stream.channel.map(
                            FileChannel.MapMode.READ_ONLY,
                            fileDescriptor.startOffset,
                            fileDescriptor.declaredLength
                    )
                }
            }
        }
        normalizer = lazy { Ra.a_2() }
        // Built eagerly, so a missing or unreadable model makes this constructor throw.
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
    }

    /**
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
     * width and then normalized, in that order.
     */
    fun preprocessImage(bitmap: Bitmap): Sa.e_2 {
        val dataType = (interpreter as a_2).b().a()

        val inputImage = Sa.e_2(dataType)
        var processed: Any = inputImage
        inputImage.b = v7.c_2(bitmap)
        val imageProcessor = I1_2(29, 0.toByte())
        imageProcessor.e(Ta.a_2(
                ((height as Lazy<*>).value as Number).toInt(),
                ((width as Lazy<*>).value as Number).toInt()
        ))
        imageProcessor.e(Ta.b_2((normalizer as Lazy<*>).value as Ra.a_2))
        val imageOperators = imageProcessor.b as ArrayList<Pa.a_2>
        Collections.unmodifiableMap(imageProcessor.c as HashMap<*, *>)
        for (imageOperator in imageOperators) {
            processed = imageOperator.apply(processed)
        }

        return processed as Sa.e_2
    }

    /**
     * Only valid after the single-context constructor.
     */
    fun classify(bitmap: Bitmap): Int {
        try {
            val inputImage = preprocessImage(bitmap)
            // The output is a 1 x 48 x 48 x 1 tensor, so outputHeight and outputWidth below come
            // out as 48 and 48.
            val outputBuffer = Ua.a_2.f(intArrayOf(1, 48, 48, 1), 1)
            val interpreter = this.interpreter as a_2
            val container = inputImage.b ?: throw IllegalStateException("No image has been loaded yet.")
            interpreter.f(container.a(inputImage.a_3).a_3, outputBuffer.a_3)

            val outputHeight = outputBuffer.k()[1]
            val outputWidth = outputBuffer.k()[2]
            return JniHelper.check(outputHeight, outputWidth, bitmap.width, bitmap.height, outputBuffer.i())
        } catch (error: Throwable) {
            // Any failure rebuilds the interpreter once and retries, clearing the flag so a second
            // failure cannot recurse.
            return if (retryOnFailure) {
                interpreter = a_2((modelBuffer as Lazy<*>).value as MappedByteBuffer, p_2(5).apply { b = 1 })
                retryOnFailure = false
                classify(bitmap)
            } else {
                // Result reported when classification fails
                1000
            }
        }
    }
}
