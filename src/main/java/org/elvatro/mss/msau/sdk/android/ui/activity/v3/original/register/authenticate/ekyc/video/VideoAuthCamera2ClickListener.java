/*
 * Routes a click on any view to one of nine VideoAuthCamera2Activity handlers, chosen by the
 * action index fixed at construction. Indexes 0 to 7 each map to a named handler, and any other
 * value, such as 8 or -1, confirms.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video;

import android.view.View;

public final class VideoAuthCamera2ClickListener implements View.OnClickListener {
    public final int action;
    public final VideoAuthCamera2Activity activity;

    public VideoAuthCamera2ClickListener(VideoAuthCamera2Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // One class serves every button, so each creator's index must match this table; reordering
        // the cases silently rewires buttons.
        switch (action) {
            case 0:
                activity.playRecordedVideo(view);
                return;
            case 1:
                activity.onSignatureClick(view);
                return;
            case 2:
                activity.onBackClick(view);
                return;
            case 3:
                activity.onInfoClick(view);
                return;
            case 4:
                activity.onRecordClick(view);
                return;
            case 5:
                activity.onStopClick(view);
                return;
            case 6:
                activity.onSwitchCameraClick(view);
                return;
            case 7:
                activity.onResetClick(view);
                return;
            default:
                activity.onConfirmClick(view);
                return;
        }
    }
}
