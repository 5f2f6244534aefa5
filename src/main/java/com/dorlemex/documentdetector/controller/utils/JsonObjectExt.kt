package com.dorlemex.documentdetector.controller.utils

import app.json.JsonObject

/** The string under [key], or null when the key is absent or holds JSON null. */
fun JsonObject.optStringOrNull(key: String): String? = if (json.has(key) && !json.isNull(key)) json.getString(key) else null
