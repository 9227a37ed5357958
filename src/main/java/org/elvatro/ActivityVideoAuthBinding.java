/*
 * Holds typed references to the views of the video authentication layout, built by the static
 * inflate method and then read through public final fields. inflate creates the layout without a
 * parent and resolves each required child id in a fixed order. It passes the results to the
 * constructor, and the first id that yields null aborts with a NullPointerException naming that
 * resource. The header area is wrapped in its own HeaderLayoutBinding rather than exposed view by
 * view. getRoot returns the inflated ConstraintLayout itself.
 */
package org.elvatro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.OverlayView;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.register.authenticate.ekyc.video.SquareProgressBarView;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.TimerTextView;
import org.elvatro.mss.msau.sdk.android.ui.view.AutoFitTextureView;
import org.elvatro.mss.msau.sdk.android.ui.view.MsauTextView;

public final class ActivityVideoAuthBinding implements ViewBinding {

    /**
     * Filled from the layout id cardView2, not from an id called cardView.
     */
    public final MaterialCardView cardView;
    public final CustomButton confirmButton;
    /**
     * Nested binding that HeaderLayoutBinding.bind creates over the view under R.id.header, so the
     * header's children are reached through this object rather than as fields here.
     */
    public final HeaderLayoutBinding header;

    public final OverlayView overlayView;

    public final ImageView playButton;
    public final PlayerView playerView;

    public final RelativeLayout preparingLayout;

    public final PreviewView previewView;
    public final ConstraintLayout rootLayout;

    public final ImageView recordButton;

    /**
     * Kept as a plain View: inflate applies no cast to it, so any view type under recordingCircle
     * is accepted.
     */
    public final View recordingCircle;

    public final ImageView resetCameraButton;

    public final SquareProgressBarView squareProgressBar;

    public final ImageView stopRecordButton;
    /**
     * Typed as RelativeLayout although its id is switch_camera_button; inflate casts whatever sits
     * under that id to RelativeLayout.
     */
    public final RelativeLayout switchCameraLayout;
    /**
     * Taken from the generic layout id textView.
     */
    public final TextView titleText;

    public final TextView timeText;

    public final AutoFitTextureView textureView;
    /**
     * Taken from the layout id videoCaptchaTextView.
     */
    public final MsauTextView captchaTextView;

    /**
     * Stores each argument as given, with no null checks of its own. The parameter order differs
     * from the field order, so callers must match arguments by position, not by the order the
     * fields are declared in.
     */
    public ActivityVideoAuthBinding(
            ConstraintLayout rootLayout,
            MaterialCardView cardView,
            CustomButton confirmButton,
            HeaderLayoutBinding header,
            OverlayView overlayView,
            ImageView playButton,
            PlayerView playerView,
            RelativeLayout preparingLayout,
            PreviewView previewView,
            ImageView recordButton,
            View recordingCircle,
            ImageView resetCameraButton,
            SquareProgressBarView squareProgressBar,
            ImageView stopRecordButton,
            RelativeLayout switchCameraLayout,
            TextView titleText,
            TextView timeText,
            AutoFitTextureView textureView,
            MsauTextView captchaTextView) {

        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.confirmButton = confirmButton;
        this.header = header;
        this.overlayView = overlayView;
        this.playButton = playButton;
        this.playerView = playerView;
        this.preparingLayout = preparingLayout;
        this.previewView = previewView;
        this.recordButton = recordButton;
        this.recordingCircle = recordingCircle;
        this.resetCameraButton = resetCameraButton;
        this.squareProgressBar = squareProgressBar;
        this.stopRecordButton = stopRecordButton;
        this.switchCameraLayout = switchCameraLayout;
        this.titleText = titleText;
        this.timeText = timeText;
        this.textureView = textureView;
        this.captchaTextView = captchaTextView;
    }

    /**
     * Satisfies ViewBinding by returning the ConstraintLayout that inflate cast from the inflated
     * layout.
     */
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the returned root is
     * detached and its layout params are not resolved against any container.
     */
    public static ActivityVideoAuthBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(
                R.layout.activity_video_auth_msau, null, false);

        // Holds the id of the check in progress; when a lookup returns null it still names that
        // id, so the exception reports the first missing view in check order.
        int id;
        // Each break missingId skips the return and falls through to the throw after the block;
        // only a pass through every check reaches the constructor. Example: if cardView2 and
        // confirm resolve but header does not, id is R.id.header at the break and the message ends
        // in id/header.
        missingId: {
            // 1. CardView
            id = R.id.cardView2;
            // The cast runs before the null check, so a view of the wrong type under this id
            // throws ClassCastException instead of the missing-view exception.
            MaterialCardView cardView = (MaterialCardView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (cardView == null) {
                break missingId;
            }

            // 2. confirmButton
            id = R.id.confirm;
            CustomButton confirmButton = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (confirmButton == null) {
                break missingId;
            }

            // 3. header layout
            id = R.id.header;
            View headerView = androidx.camera.core.impl.utils.h_2.o(view, id);
            if (headerView == null) {
                break missingId;
            }
            // bind runs only after the null check, so it never receives a null header view.
            HeaderLayoutBinding headerBinding = HeaderLayoutBinding.bind(headerView);

            // 4. OverlayView
            id = R.id.overlay_view;
            OverlayView overlayView = (OverlayView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (overlayView == null) {
                break missingId;
            }

            // 5. play-btn (ImageView)
            id = R.id.play_btn;
            ImageView playButton = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (playButton == null) {
                break missingId;
            }

            // 6. PlayerView
            id = R.id.player_view;
            PlayerView playerView = (PlayerView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (playerView == null) {
                break missingId;
            }

            // 7. preparing layout
            id = R.id.preparing;
            RelativeLayout preparingLayout = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (preparingLayout == null) {
                break missingId;
            }

            // 8. PreviewView
            id = R.id.previewView;
            PreviewView previewView = (PreviewView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (previewView == null) {
                break missingId;
            }

            // 9. read_text
            id = R.id.read_text;
            MsauTextView readText = (MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (readText == null) {
                break missingId;
            }

            // 10. record-btn
            id = R.id.record_btn;
            ImageView recordButton = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (recordButton == null) {
                break missingId;
            }

            // 11. recorder circle view
            id = R.id.recordingCircle;
            View recordingCircle = androidx.camera.core.impl.utils.h_2.o(view, id);
            if (recordingCircle == null) {
                break missingId;
            }

            // 12. reset camera button
            id = R.id.reset_camera;
            ImageView resetCameraButton = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (resetCameraButton == null) {
                break missingId;
            }

            // 13. square progress bar
            id = R.id.square_progress_bar;
            SquareProgressBarView progressBar = (SquareProgressBarView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (progressBar == null) {
                break missingId;
            }

            // 14. stop record button
            id = R.id.stop_record_btn;
            ImageView stopRecordButton = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (stopRecordButton == null) {
                break missingId;
            }

            // 15. switch camera layout
            id = R.id.switch_camera_button;
            RelativeLayout switchCameraLayout = (RelativeLayout) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (switchCameraLayout == null) {
                break missingId;
            }

            // 16. text title view
            id = R.id.textView;
            TextView titleText = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (titleText == null) {
                break missingId;
            }

            // 17. recorder time view
            id = R.id.textView_time;
            TextView timeText = (TextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (timeText == null) {
                break missingId;
            }

            // 18. texture view
            id = R.id.texture_view;
            AutoFitTextureView textureView = (AutoFitTextureView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (textureView == null) {
                break missingId;
            }

            // 19. timer text view
            id = R.id.timerTextView2;
            TimerTextView timerText = (TimerTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (timerText == null) {
                break missingId;
            }

            // 20. captcha text view
            id = R.id.videoCaptchaTextView;
            MsauTextView captchaTextView = (MsauTextView) androidx.camera.core.impl.utils.h_2.o(view, id);
            if (captchaTextView == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout; any other
            // type throws ClassCastException here.
            return new ActivityVideoAuthBinding(
                    (ConstraintLayout) view,
                    cardView,
                    confirmButton,
                    headerBinding,
                    overlayView,
                    playButton,
                    playerView,
                    preparingLayout,
                    previewView,
                    recordButton,
                    recordingCircle,
                    resetCameraButton,
                    progressBar,
                    stopRecordButton,
                    switchCameraLayout,
                    titleText,
                    timeText,
                    textureView,
                    captchaTextView
            );
        }
        // getResourceName returns the package:type/entry form, so with record_btn missing the
        // message ends in id/record_btn.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
