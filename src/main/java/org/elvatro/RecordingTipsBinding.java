/*
 * Holds the tips dialog's views in final fields set once by the constructor, and getRoot returns
 * the CardView passed as root as the dialog's content view.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;

/**
 * View binding of the video recording tips dialog (dialog_video_recording_tips_msau).
 */
public final class RecordingTipsBinding implements ViewBinding {
    public final CardView root;
    public final CustomButton gotItButton;
    public final ImageView icon;
    /**
     * The tips are six separate TextView fields rather than a list, so code that handles every tip
     * has to name all six.
     */
    public final TextView tips1;
    public final TextView tips2;
    public final TextView tips3;
    public final TextView tips4;
    public final TextView tips5;
    public final TextView tips6;
    public final AppCompatTextView title;

    /**
     * tips1 through tips6 share one type, so the compiler cannot catch a misordered tip argument;
     * nulls are stored without checks.
     */
    public RecordingTipsBinding(
            CardView root,
            CustomButton gotItButton,
            ImageView icon,
            TextView tips1,
            TextView tips2,
            TextView tips3,
            TextView tips4,
            TextView tips5,
            TextView tips6,
            AppCompatTextView title) {
        this.root = root;
        this.gotItButton = gotItButton;
        this.icon = icon;
        this.tips1 = tips1;
        this.tips2 = tips2;
        this.tips3 = tips3;
        this.tips4 = tips4;
        this.tips5 = tips5;
        this.tips6 = tips6;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
