package androidx.camera.video;

/**
 * Stand-in for a CameraX Recorder lambda holding its recorder (not served). Only the members the glue classes use.
 */
public class RecorderHolder {
    public Object recorder;
}
