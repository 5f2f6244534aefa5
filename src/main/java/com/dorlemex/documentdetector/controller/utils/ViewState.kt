package com.dorlemex.documentdetector.controller.utils

/** How the capture screen's status line is shown: normal, success or error colors. */
enum class ViewState { NORMAL, SUCCESS, ERROR }
