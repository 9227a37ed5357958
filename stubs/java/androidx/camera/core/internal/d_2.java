package androidx.camera.core.internal;

import androidx.core.util.Consumer;

/**
 * Stand-in for a CameraX internal (an output-closed listener) (not served). Only the members the glue classes under app/ use.
 */
public final class d_2 implements Consumer<Object> {
    public final Object owner;
    public final int kind;
    public final Object output;

    public d_2(Object owner, int kind, Object output) {
        this.owner = owner;
        this.kind = kind;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
    }
}
