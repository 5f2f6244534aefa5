package camera

import android.view.View
import androidx.camera.core.FocusMeteringAction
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

    /**
     * Binds the camera to the preview. CameraX's camera provider (camera-lifecycle) is not in the
     * build (camera-core/view are stand-ins in stubs/android), so no camera is bound and [camera]
     * stays null.
     */
    fun start() {
        camera = null
    }

    /**
     * Takes the next photo into [dir] under [name] and hands it to [callback]. Without a bound camera
     * (see [start]: CameraX's ImageCapture is not in the build) no photo is taken.
     */
    fun load(name: String, dir: File?, flag: Boolean, callback: Any?) {
        if (camera == null) return
    }
}
