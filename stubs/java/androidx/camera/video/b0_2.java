// Stand-in for androidx.camera.video.VideoRecordEvent.Start (CameraX is not served), under the minified name the
// app uses (b0_2): the recording has started.
package androidx.camera.video;

public final class b0_2 extends d0_2 {
    b0_2() {
    }
}
