/*
 * Collects overlay kinds in a list the helper owns. Adds keep their arrival order and keep
 * duplicates; nothing here removes an entry.
 */
package com.jallelor.sdk.preview

import android.app.Activity

/**
 * The capture screen's preview helper: the activity makes one per layout pass and hands it the
 * overlay kinds its active states carry (a face found, the capture completed).
 */
class CameraPreviewHelper(private val activity: Activity) {

    private val overlayListeners = mutableListOf<OverlayListener>()

    enum class OverlayListener {
        FACE_FOUND,
        COMPLETED,
    }

    companion object {
        @JvmStatic
        fun addOverlayListener(helper: CameraPreviewHelper, listener: OverlayListener) {
            helper.overlayListeners.add(listener)
        }

        /** Step 2 (the one the activity uses): args[0] the helper, args[1] the overlay kind to add. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, salt: Int, extra: Int): Any? =
            when (key + salt) {
                // Only a key-plus-salt sum of 2 reaches addOverlayListener, for example key 1 with
                // salt 1. The branch returns Unit, extra is never read, and any other sum throws
                // IllegalArgumentException.
                2 -> addOverlayListener(args[0] as CameraPreviewHelper, args[1] as OverlayListener)
                else -> throw IllegalArgumentException("unknown step")
            }
    }
}
