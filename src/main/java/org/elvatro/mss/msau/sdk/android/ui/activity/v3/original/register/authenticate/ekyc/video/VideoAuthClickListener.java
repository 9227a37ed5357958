package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.view.View;

// Routes a click to the activity handler selected by handlerIndex.
public final class VideoAuthClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 select the first to eighth handlers; any other value, including a negative
     * one, falls to onNinthClick.
     */
    public final int handlerIndex;
    public final VideoAuthCameraXActivity activity;

    public VideoAuthClickListener(VideoAuthCameraXActivity videoAuthCameraXActivity, int i) {
        this.handlerIndex = i;
        this.activity = videoAuthCameraXActivity;
    }

    @Override
    public final void onClick(View view) {
        // Dispatch is by number only, so swapping two indices silently swaps which activity
        // handler a view triggers.
        switch (this.handlerIndex) {
            case 0:
                this.activity.onFirstClick(view);
                return;
            case 1:
                this.activity.onSecondClick(view);
                return;
            case 2:
                this.activity.onThirdClick(view);
                return;
            case 3:
                this.activity.onFourthClick(view);
                return;
            case 4:
                this.activity.onFifthClick(view);
                return;
            case 5:
                this.activity.onSixthClick(view);
                return;
            case 6:
                this.activity.onSeventhClick(view);
                return;
            case 7:
                this.activity.onEighthClick(view);
                return;
            default:
                this.activity.onNinthClick(view);
                return;
        }
    }
}
