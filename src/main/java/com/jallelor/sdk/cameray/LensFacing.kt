/*
 * Three lens positions; Camera2Session passes the chosen one into its CameraProfile.
 */
package com.jallelor.sdk.cameray

/**
 * Which camera a capture uses.
 */
enum class LensFacing {
    FRONT,
    BACK,
    EXTERNAL
}
