/*
 * Holds a camera's name, type and orientation, each as text.
 */
package app.databinding

data class CameraInfo(
    val cameraName: String,
    val cameraType: String,
    val cameraOrientation: String
)
