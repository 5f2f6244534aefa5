/*
 * Holds the document camera's shared state as public fields assigned by its owner, then acts in
 * two steps. start decides whether still capture is possible by setting imageCapture, and load
 * writes one photo per call. The owner must assign activity before start and executor before load,
 * since both are force-unwrapped. If load runs before start has set imageCapture, it does nothing.
 */
package camera

import android.view.View
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import java.io.File
import app.camera.CameraSessionHolder
import com.dorlemex.documentdetector.DocumentDetectorActivity
import com.dorlemex.documentdetector.input.DocumentDetector
import java.util.concurrent.ExecutorService

/**
 * The document screen's camera: the preview view it shows in, the focus action for the preview's
 * centre, and the bound camera ([camera], null until one is bound). The capture controller fills the
 * fields and posts [launch.LaunchRunnable] to the preview, which calls [start].
 */
class CameraController {
    @JvmField
    var executor: ExecutorService? = null
    @JvmField
    var activity: DocumentDetectorActivity? = null
    @JvmField
    var previewView: View? = null
    @JvmField
    var listener: CaptureListener? = null
    @JvmField
    var focusAction: FocusMeteringAction? = null
    @JvmField
    var detector: DocumentDetector? = null
    @JvmField
    var camera: CameraSessionHolder? = null

    /** The still-photo use case, once a camera is bound. */
    @JvmField
    var imageCapture: ImageCapture? = null

    /**
     * Binds the device's back camera for still photos. CameraX's camera provider (camera-lifecycle) is
     * not in the build (camera-core/view are stand-ins in stubs/android): the camera is found through
     * the system's camera service; without a back camera nothing is bound. [camera] (focus control)
     * stays null.
     */
    fun start() {
        // A null camera service ends start quietly, leaving imageCapture null so that load does
        // nothing.
        val manager = activity!!.getSystemService(CameraManager::class.java) ?: return
        // One back-facing lens anywhere in the list is enough, and which one it is goes
        // unrecorded.
        val back = manager.cameraIdList.any {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        }
        if (back) imageCapture = ImageCapture()
    }

    /**
     * Takes the next photo into [dir] as [name].jpg and hands it to [callback] (an
     * ImageCapture.OnImageSavedCallback) on [executor]. Without a bound camera no photo is taken.
     */
    fun load(name: String, dir: File?, flag: Boolean, callback: Any?) {
        val capture = imageCapture ?: return
        // The file is dir/name.jpg (name "front" gives front.jpg). The callback must be an
        // ImageCapture.OnImageSavedCallback: another type or null makes the cast throw before any
        // photo is taken.
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(File(dir, "$name.jpg")).build(), executor!!, callback as ImageCapture.OnImageSavedCallback)
    }
}
