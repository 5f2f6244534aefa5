/*
 * Stand-in for androidx.camera.core.impl.Config (CameraX camera-core, which the build does not
 * take from Maven): the app's copy of CameraX code only passes it on to a StreamSpec.
 */
package androidx.camera.core.impl;

public interface Config {}
