package androidx.camera.core.impl;

import androidx.lifecycle.Observer;

/**
 * Stand-in for CameraX LiveDataObservable's observer adapter (not served): a LiveData observer that hands values on
 * to an Observable.Observer. Only the members the glue classes use.
 */
public abstract class DataObserver implements Observer<Object> {
}
