/*
 * Reacts to texture values from a flow. A null texture stops the host controller, and a non-null
 * texture is bound and then previewed.
 */
package com.jallelor.sdk.float_

import android.graphics.SurfaceTexture
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class TextureCollector(
    private val scope: CoroutineScope,
    private val host: CameraController2,
) : FlowCollector<SurfaceTexture?> {
    override suspend fun emit(value: SurfaceTexture?) {
        scope.logTag()
        if (value == null) {
            host.stop()
        } else {
            // Each non-null value is bound first and only then passed to startPreview.
            host.bindTexture(value)
            host.startPreview(value)
        }
    }
}
