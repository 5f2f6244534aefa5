/*
 * Stand-in for androidx.camera.core.impl.Quirk (CameraX camera-core, which the build does not
 * take from Maven): the app's copy of CameraX's Quirks list (app.core.SessionHolder's list form)
 * only looks its entries up by class.
 */
package androidx.camera.core.impl;

public interface Quirk {}
