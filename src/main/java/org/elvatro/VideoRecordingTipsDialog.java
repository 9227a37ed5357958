/*
 * Shows a non-cancelable dialog of six video-recording tips, styled with the session theme's
 * button colour. The constructor runs initViews, which inflates the layout and checks that each
 * required child exists. It then builds the binding, configures the window and tints the icon,
 * title and tips; a missing child aborts construction with a NullPointerException naming its id.
 * The got-it button gets a DismissClickListener, and onGotItClicked dismisses the dialog directly.
 */
package org.elvatro;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.elvatro.mss.msau.sdk.android.R;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.context.Factory;

public final class VideoRecordingTipsDialog extends Dialog {

    /**
     * Null until initViews completes all its lookups.
     */
    public RecordingTipsBinding binding;

    public VideoRecordingTipsDialog(BaseSdkActivity context) {
        super(context);
        // Views are built in the constructor, so the binding exists before the dialog is ever
        // shown.
        initViews();
    }

    public void initViews() {
        // Inflated with no parent, so the root gets no layout params from a container;
        // setContentView later places it in the window.
        View view = getLayoutInflater().inflate(R.layout.dialog_video_recording_tips_msau, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int missingId = R.id.content;
        // The content ConstraintLayout and, later, the ScrollView are only checked for presence
        // and are not kept in the binding.
        if ((ConstraintLayout) androidx.camera.core.impl.utils.h_2.o(view, missingId) != null) {
            missingId = R.id.got_it;
            CustomButton gotItButton = (CustomButton) androidx.camera.core.impl.utils.h_2.o(view, missingId);
            if (gotItButton != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                if (icon != null) {
                    missingId = R.id.msau_video_recording_tips_1;
                    TextView tips1 = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                    if (tips1 != null) {
                        missingId = R.id.msau_video_recording_tips_2;
                        TextView tips2 = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                        if (tips2 != null) {
                            missingId = R.id.msau_video_recording_tips_3;
                            TextView tips3 = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                            if (tips3 != null) {
                                missingId = R.id.msau_video_recording_tips_4;
                                TextView tips4 = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                if (tips4 != null) {
                                    missingId = R.id.msau_video_recording_tips_5;
                                    TextView tips5 = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                    if (tips5 != null) {
                                        missingId = R.id.msau_video_recording_tips_6;
                                        TextView tips6 = (TextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                        if (tips6 != null) {
                                            missingId = R.id.scrollView;
                                            if ((ScrollView) androidx.camera.core.impl.utils.h_2.o(view, missingId) != null) {
                                                missingId = R.id.title;
                                                AppCompatTextView title = (AppCompatTextView) androidx.camera.core.impl.utils.h_2.o(view, missingId);
                                                if (title != null) {
                                                    // The root is cast to CardView, so the layout's top
                                                    // element must be a CardView or this throws
                                                    // ClassCastException.
                                                    binding = new RecordingTipsBinding((CardView) view, gotItButton, icon,
                                                            tips1, tips2, tips3, tips4, tips5, tips6, title);
                                                    // Must come before setContentView; requesting a
                                                    // window feature after content is set throws
                                                    // AndroidRuntimeException.
                                                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    if (getWindow() != null) {
                                                        // A transparent window background lets only the card
                                                        // itself show, without the default dialog frame
                                                        // around it.
                                                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                    }
                                                    setContentView(binding.root);
                                                    // Back presses and outside touches do not close the
                                                    // dialog.
                                                    setCancelable(false);

                                                    // Read from the factory singleton each time the
                                                    // views are built and cast to MsauFactory;
                                                    // buttonBackgroundColor is a colour resource id,
                                                    // resolved below.
                                                    UiStyleConfiguration theme = ((MsauFactory) Factory.getInstance()).sessionHolder.ekycSession;

                                                    binding.icon.setImageTintList(ContextCompat.getColorStateList(getContext(), theme.buttonBackgroundColor));
                                                    binding.title.setTextColor(getContext().getResources().getColor(theme.buttonBackgroundColor));

                                                    // Each of the six tips is tinted with the same
                                                    // resolved colour through ViewTintHelper.
                                                    ViewTintHelper.applyTint(binding.tips1, getContext().getResources().getColor(theme.buttonBackgroundColor));
                                                    ViewTintHelper.applyTint(binding.tips2, getContext().getResources().getColor(theme.buttonBackgroundColor));
                                                    ViewTintHelper.applyTint(binding.tips3, getContext().getResources().getColor(theme.buttonBackgroundColor));
                                                    ViewTintHelper.applyTint(binding.tips4, getContext().getResources().getColor(theme.buttonBackgroundColor));
                                                    ViewTintHelper.applyTint(binding.tips5, getContext().getResources().getColor(theme.buttonBackgroundColor));
                                                    ViewTintHelper.applyTint(binding.tips6, getContext().getResources().getColor(theme.buttonBackgroundColor));

                                                    binding.gotItButton.setOnClickListener(new DismissClickListener(10, this));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId holds the id being checked at that
        // moment, so if tips3 is absent the message names msau_video_recording_tips_3, and the ids
        // before it are known to be present.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Takes a View so it can serve as a click handler; it only dismisses.
     */
    public void onGotItClicked(View view) {
        dismiss();
    }
}
