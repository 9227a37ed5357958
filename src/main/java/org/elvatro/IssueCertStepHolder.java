/*
 * Groups one certificate-issuance progress step with the text view and container shown for it; all
 * three references are final and set once at construction.
 */
package org.elvatro;

import android.widget.RelativeLayout;
import android.widget.TextView;

import org.elvatro.mss.msau.sdk.network.dto.RA.IssueCertInProgressStep;

public final class IssueCertStepHolder {

    public final IssueCertInProgressStep step;

    public final TextView statusText;

    public final RelativeLayout container;

    public IssueCertStepHolder(IssueCertInProgressStep step, TextView statusText, RelativeLayout container) {
        this.step = step;
        this.statusText = statusText;
        this.container = container;
    }

    public final IssueCertInProgressStep getStep() {
        return this.step;
    }
}
