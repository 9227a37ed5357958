package androidx.camera.core.impl;

import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for CameraX LiveDataObservable (not served): liveData = the observed live data. Only the members the glue
 * classes use.
 */
public class LiveDataHolder {
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();
}
