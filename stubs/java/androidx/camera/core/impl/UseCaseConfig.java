package androidx.camera.core.impl;

/**
 * Stand-in for CameraX androidx.camera.core.impl.UseCaseConfig (not served): k0 = the session config unpacker option,
 * P() = getCaptureType, o() = getConfig. Only the members the glue classes use.
 */
public interface UseCaseConfig {
    c_2 k0 = new c_2("camerax.core.useCase.sessionConfigUnpacker");

    H0_2 P();

    Config o();
}
