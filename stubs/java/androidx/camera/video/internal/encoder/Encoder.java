package androidx.camera.video.internal.encoder;

/**
 * Stand-in for CameraX androidx.camera.video.internal.encoder.Encoder (not served). Only the members the glue classes under app/ use.
 */
public interface Encoder {
    interface ByteBufferInput {
    }
}
