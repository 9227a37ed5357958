package p;

/**
 * Stand-in for CameraX's OpenGlRenderer input format (not served). Only the members the glue classes use.
 */
public enum InputType {
    DEFAULT,
    YUV
}
