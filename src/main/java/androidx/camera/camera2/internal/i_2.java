/*
 * Packs many small camera callbacks into one Runnable: the kind in a picks the task, b holds the
 * object it acts on and c the value it uses, and run casts both to the types that task expects.
 * Because the fields are set once in the constructor, every run of an instance performs the same
 * task. A kind paired with a target or argument of the wrong type makes run throw
 * ClassCastException.
 */
package androidx.camera.camera2.internal;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.ArrayMap;
import android.view.Surface;

import androidx.camera.core.impl.F0_2;
import androidx.camera.core.impl.S_2;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.w0_2;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import logging.CameraLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class i_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The target comes first in the parameter list but is stored in b, after the kind in a.
     */
    public i_2(Object target, int kind, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        // Each kind runs one of the tasks merged into this class.
        switch (a) {
            case 0: {
                n camera = (n) b;
                q_2 listener = (q_2) c;
                // The listener is dropped from both the set and the map of the camera's registry
                // so neither keeps a reference to it.
                l_2 registry = camera.z;
                ((HashSet) registry.b).remove(listener);
                ((ArrayMap) registry.c).remove(listener);
                break;
            }
            case 1: {
                n camera = (n) b;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) c;
                // The value of camera.p() is read when this task runs and captured in the k_2 task
                // built from it.
                long elapsed = camera.p();
                androidx.camera.core.impl.utils.futures.h_2.g(androidx.camera.extensions.internal.e_2.B(new k_2(camera, elapsed)), completer);
                break;
            }
            case 2: {
                m_2 dispatcher = (m_2) b;
                TotalCaptureResult result = (TotalCaptureResult) c;
                // Finished listeners are collected first and removed after the loop, because
                // removing from the HashSet while iterating it would throw
                // ConcurrentModificationException.
                HashSet completed = new HashSet();
                HashSet listeners = (HashSet) dispatcher.b;
                Iterator it = listeners.iterator();
                while (it.hasNext()) {
                    Camera2CameraControlImpl.CaptureResultListener listener = (Camera2CameraControlImpl.CaptureResultListener) it.next();
                    // A listener that returns true from a is treated as done with this result and
                    // drops out; one returning false stays for later results.
                    if (listener.a(result)) {
                        completed.add(listener);
                    }
                }
                if (!completed.isEmpty()) {
                    listeners.removeAll(completed);
                }
                break;
            }
            case 3: {
                Surface surface = (Surface) b;
                SurfaceTexture texture = (SurfaceTexture) c;
                // The surface and the texture are released together so neither outlives the other.
                surface.release();
                texture.release();
                break;
            }
            case 4: {
                E_2 callback = (E_2) b;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) c;
                j0 key = callback.w;
                // Without a key the future completes with false instead of querying callback.a.
                if (key == null) {
                    completer.set(false);
                    break;
                }
                String keyStr = E_2.x(key);
                completer.set(callback.a.w(keyStr));
                break;
            }
            case 5: {
                E_2 callback = (E_2) b;
                String useCaseName = (String) c;
                callback.u("Use case " + useCaseName + " INACTIVE", null);
                LinkedHashMap attached = (LinkedHashMap) callback.a.c;
                if (attached.containsKey(useCaseName)) {
                    F0_2 state = (F0_2) attached.get(useCaseName);
                    // Clearing f marks the use case inactive; the entry is removed only when e is
                    // also false, so an entry with e still set stays in the map.
                    state.f = false;
                    if (!state.e) {
                        attached.remove(useCaseName);
                    }
                }
                // L runs whether or not the use case name was present in the map.
                callback.L();
                break;
            }
            case 6: {
                ((SessionConfig.ErrorListener) b).a((w0_2) c);
                break;
            }
            case 7: {
                o0_2 holder = (o0_2) b;
                S_2 s = (S_2) c;
                androidx.camera.core.impl.utils.h_2.m(holder.e);
                if (s != null) {
                    // A null s is skipped, so in that case only holder.e is passed to h_2.m.
                    s.b();
                }
                break;
            }
            case 8: {
                t0_2 base = (u0_2) b;
                SynchronizedCaptureSession session = (SynchronizedCaptureSession) c;

                j0 configKey = base.b;
                Object obj = configKey.b;

                // Both removals happen under the lock held in configKey.b, so any code locking the
                // same object sees them as one step.
                synchronized (obj) {
                    ((LinkedHashSet) configKey.c).remove(base);
                    ((LinkedHashSet) configKey.d).remove(base);
                }

                // base.q runs before the closed notification below, whatever the state of g.
                base.q(session);

                // The f listener is told only when g is set; otherwise the event is only logged.
                // requireNonNull throws if g is set but f is null.
                if (base.g != null) {
                    Objects.requireNonNull(base.f);
                    base.f.m(session);
                } else {
                    CameraLog.log("SyncCaptureSessionBase", "[" + base + "] Cannot call onClosed() when the CameraCaptureSession is not correctly configured.");
                }

                break;
            }
            default: {
                t0_2 wrapper = (t0_2) b;
                SynchronizedCaptureSession session = (SynchronizedCaptureSession) c;
                // Throws NullPointerException when f is null, before the session is passed on.
                Objects.requireNonNull(wrapper.f);

                wrapper.f.q(session);
                break;
            }
        }
    }
}
