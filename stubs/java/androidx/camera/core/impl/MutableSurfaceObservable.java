package androidx.camera.core.impl;

/**
 * Stand-in for the mutable CameraX observable of surfaces (not served). No members of its own are used by the glue
 * classes.
 */
public class MutableSurfaceObservable extends SurfaceObservable {
}
