package com.jallelor.sdk.config

/**
 * The capture service's settings. Its users only pass it along (to CameraApi, DetectorCallback,
 * ServiceConfigEncoder, through Invoker.getSettings) and read no member of it, so it declares none.
 */
class ServiceConfig
