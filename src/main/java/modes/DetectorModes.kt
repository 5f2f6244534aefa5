package modes

import com.dorlemex.documentdetector.input.DocumentDetector

/** The capture modes a document detector is set up for. */
object DetectorModes {
    /** Whether the detector's upload settings enable the upload flow. */
    @JvmStatic
    fun isUploadMode(detector: DocumentDetector): Boolean = detector.uploadSettings?.enableUpload == true
}
