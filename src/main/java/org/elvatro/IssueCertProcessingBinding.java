/*
 * Holds typed references to a certificate issuing progress screen: a status text, a percent text,
 * linear and circular progress indicators and the shared header. Fields are final and set once,
 * and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * View binding of the Keshavarzi certificate issuing progress screen (keshavarzi_activity_issue_cert_processing).
 */
public final class IssueCertProcessingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView statusText;
    public final HeaderLayoutBinding header;
    /**
     * The percent text and the linear indicator are separate views; nothing here ties them
     * together, so code that updates progress has to set both.
     */
    public final TextView percentText;
    public final LinearProgressIndicator linearProgress;
    public final CircularProgressIndicator circularProgress;

    public IssueCertProcessingBinding(
            ConstraintLayout root,
            TextView statusText,
            HeaderLayoutBinding header,
            TextView percentText,
            LinearProgressIndicator linearProgress,
            CircularProgressIndicator circularProgress) {
        // Stored as given, without null checks. statusText and percentText are both TextView, so
        // their order at the call site matters.
        this.root = root;
        this.statusText = statusText;
        this.header = header;
        this.percentText = percentText;
        this.linearProgress = linearProgress;
        this.circularProgress = circularProgress;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
