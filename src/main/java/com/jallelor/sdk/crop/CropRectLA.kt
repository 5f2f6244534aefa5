package com.jallelor.sdk.crop

import android.graphics.Rect
import android.graphics.RectF

/**
 * Represents crop region.
 *
 * @param cropRect [Rect] region should be cropped to
 * @param cropRectFNormalised [RectF] normalised region
 */
data class CropRectLA(val cropRect: Rect, val cropRectFNormalised: RectF)
