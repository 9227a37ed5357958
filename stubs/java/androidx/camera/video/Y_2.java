// Stand-in for androidx.camera.video.VideoRecordEvent.Finalize (CameraX is not served), under the minified name
// the app uses (Y_2): the recording has ended. b is the error code (getError()): 0 none, 1 unknown,
// 4 source inactive, 8 no valid data, as in CameraX.
package androidx.camera.video;

public final class Y_2 extends d0_2 {
    public final int b;

    Y_2(int error) {
        this.b = error;
    }
}
