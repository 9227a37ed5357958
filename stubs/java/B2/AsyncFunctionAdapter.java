package B2;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.lifecycle.d_2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for a CameraX futures lambda (an AsyncFunction running the camera provider's init function) (not
 * served). Only the members the glue classes use.
 */
public class AsyncFunctionAdapter implements AsyncFunction {
    private final d_2 function;

    public AsyncFunctionAdapter(int kind, d_2 function) {
        this.function = function;
    }

    @Override
    public ListenableFuture apply(Object input) {
        return (ListenableFuture) function.invoke(input);
    }
}
