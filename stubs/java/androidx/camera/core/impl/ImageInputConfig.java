package androidx.camera.core.impl;

/**
 * Stand-in for CameraX androidx.camera.core.impl.ImageInputConfig (not served): T = the input format option.
 * Only the members the glue classes use.
 */
public interface ImageInputConfig {
    c_2 T = new c_2("camerax.core.imageInput.inputFormat");
}
