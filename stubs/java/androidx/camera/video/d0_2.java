// Stand-in for androidx.camera.video.VideoRecordEvent (CameraX is not served), under the minified name the app
// uses (d0_2): an event of a recording, sent to the listener given to PendingRecording.start.
package androidx.camera.video;

public abstract class d0_2 {
    d0_2() {
    }
}
