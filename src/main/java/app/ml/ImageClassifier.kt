package app.ml

import android.content.Context
import android.graphics.Bitmap
import com.dorlemex.documentdetector.controller.utils.JniHelper
import org.tensorflow.lite.support.image.ImageProcessor.Builder
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * Fields are typed Any (lazies of the model's input shape, size, buffer and normalizer), so every
 * use must cast to what the constructor put there.
 */
class ImageClassifier {
    private val context: Any?
    private val classifier: Any?
    private val width: Any?
    private val height: Any?
    private val modelBuffer: Any?
    private var normalizer: Any? = null
    var interpreter: Any? = null
    var retryOnFailure: Boolean = false

    constructor(context: Context) {
        this.context = context
        // The input shape is read from the interpreter ([1, height, width, channels]), so height is
        // index 1 and width index 2 of that shape array.
        classifier = lazy { (interpreter as Interpreter).getInputTensor(0).shape() }
        width = lazy { ((classifier as Lazy<*>).value as IntArray)[2] }
        height = lazy { ((classifier as Lazy<*>).value as IntArray)[1] }
        modelBuffer = lazy {
            val context = this.context as Context
            requireNotNull(context) { "Context should not be null." }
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
        // Scales pixels to [-1, 1], MobileNetV2's input range (the build's own constants are not in the tree).
        normalizer = lazy { NormalizeOp(127.5f, 127.5f) }
        // Built eagerly; a missing or unreadable model (or no native runtime) leaves it null, and
        // classify then answers its failure code.
        interpreter = runCatching { Interpreter((modelBuffer as Lazy<*>).value as MappedByteBuffer, Interpreter.Options().setNumThreads(1)) }.getOrNull()
    }

    /**
     * The image is resized to the model's height and
     * width and then normalized, in that order.
     */
    fun preprocessImage(bitmap: Bitmap): TensorImage {
        val dataType = (interpreter as Interpreter).getInputTensor(0).dataType()

        val inputImage = TensorImage(dataType)
        inputImage.load(bitmap)
        val imageProcessor = Builder()
        imageProcessor.add(ResizeOp(
                ((height as Lazy<*>).value as Number).toInt(),
                ((width as Lazy<*>).value as Number).toInt(),
                ResizeOp.ResizeMethod.BILINEAR
        ))
        imageProcessor.add((normalizer as Lazy<*>).value as NormalizeOp)

        return imageProcessor.build().process(inputImage)
    }

    /**
     * Runs the model on the bitmap and turns its 48 x 48 mask into a quality code.
     */
    fun classify(bitmap: Bitmap): Int {
        try {
            val inputImage = preprocessImage(bitmap)
            // The output is a 1 x 48 x 48 x 1 tensor, so outputHeight and outputWidth below come
            // out as 48 and 48.
            val outputBuffer = TensorBuffer.createFixedSize(intArrayOf(1, 48, 48, 1), DataType.FLOAT32)
            val interpreter = this.interpreter as Interpreter
            interpreter.run(inputImage.buffer, outputBuffer.buffer)

            val outputHeight = outputBuffer.shape[1]
            val outputWidth = outputBuffer.shape[2]
            return JniHelper.check(outputHeight, outputWidth, bitmap.width, bitmap.height, outputBuffer.floatArray)
        } catch (error: Throwable) {
            // Any failure rebuilds the interpreter once and retries, clearing the flag so a second
            // failure cannot recurse.
            return if (retryOnFailure) {
                retryOnFailure = false
                interpreter = runCatching { Interpreter((modelBuffer as Lazy<*>).value as MappedByteBuffer, Interpreter.Options().setNumThreads(1)) }.getOrNull()
                classify(bitmap)
            } else {
                // Result reported when classification fails
                1000
            }
        }
    }
}
