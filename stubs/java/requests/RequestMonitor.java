package requests;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX camera2 RequestMonitor (not served): requestFutures = the futures of the requests still in
 * flight. Only the members the glue classes use.
 */
public class RequestMonitor {
    public final List<Object> requestFutures = new ArrayList<>();
}
