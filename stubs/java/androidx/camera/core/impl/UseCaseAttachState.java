package androidx.camera.core.impl;

import java.util.LinkedHashMap;

/**
 * Stand-in for CameraX androidx.camera.core.impl.UseCaseAttachState (not served): c = the attach info of each use
 * case by name; w() = isUseCaseAttached. Only the members the glue classes use.
 */
public class UseCaseAttachState {
    public final LinkedHashMap<String, F0_2> c = new LinkedHashMap<>();

    public boolean w(String useCaseName) {
        F0_2 info = c.get(useCaseName);
        return info != null && info.e;
    }
}
