/*
 * Turns one click callback into nine different actions on the video authentication activity. Each
 * instance is built with a fixed index and, on a click, passes the clicked view to exactly one
 * activity method chosen by that index.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.view.View;

// Routes a click to the activity handler selected by handlerIndex.
public final class VideoAuthClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 select the first to eighth handlers; any other value, including a negative
     * one, falls to onStopClick.
     */
    public final int handlerIndex;
    public final VideoAuthCameraXActivity activity;

    /**
     * The activity is not null-checked here, so a null activity fails only on the first click.
     */
    public VideoAuthClickListener(VideoAuthCameraXActivity videoAuthCameraXActivity, int i) {
        this.handlerIndex = i;
        this.activity = videoAuthCameraXActivity;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns right after its call, so one click never reaches a second handler.
        switch (this.handlerIndex) {
            case 0:
                this.activity.onSwitchCameraClick(view);
                return;
            case 1:
                this.activity.onRetakeClick(view);
                return;
            case 2:
                this.activity.onConfirmClick(view);
                return;
            case 3:
                this.activity.onPlayClick(view);
                return;
            case 4:
                this.activity.openHumanSignature(view);
                return;
            case 5:
                this.activity.onBackClick(view);
                return;
            case 6:
                this.activity.onInfoClick(view);
                return;
            case 7:
                this.activity.onRecordClick(view);
                return;
            default:
                this.activity.onStopClick(view);
                return;
        }
    }
}
