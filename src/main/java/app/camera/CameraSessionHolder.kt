package app.camera

import androidx.camera.core.Camera

/** A camera session and the camera bound in it; tap-to-focus (TouchHandler kind 1) reaches the camera's control through it. */
class CameraSessionHolder(val camera: Camera)
