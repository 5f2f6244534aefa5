package com.jallelor.sdk

import android.graphics.Bitmap

/** What a successful session hands the app: the last frame it captured, if any. */
class SuccessResult(val frame: Bitmap?)
