package com.jallelor.sdk

import android.graphics.Bitmap

/** What a failed session hands the app: why it failed and the last frame it captured, if any. */
class FailureResult(val reason: FailureReason, val frame: Bitmap?)
