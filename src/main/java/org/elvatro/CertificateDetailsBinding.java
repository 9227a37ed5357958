/*
 * Gives the details screen direct fields for every view that shows a certificate's owner, status,
 * issuer, key and validity data. The constructor only stores its arguments, and getRoot returns
 * the top LinearLayout. The header is reached through its own nested binding, not as a plain view.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the Keshavarzi certificate details screen
 * (keshavarzi_activity_certificate_details_msau).
 */
public final class CertificateDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView certificateOwner;
    public final TextView certificatesStatus;
    public final ImageView certificatesStatusIcon;
    public final ProgressBar certificatesStatusLoading;
    public final ProgressBar certificatesStatusProgressBar;
    /**
     * Not a view but the binding of the included header layout, so the header's views are reached
     * through this object.
     */
    public final HeaderLayoutBinding header;
    public final TextView issuerDn;
    public final TextView keyId;
    public final TextView keyLength;
    public final TextView validateFrom;
    public final TextView validateTo;
    public final TextView certificateSerial;
    /**
     * An ImageView, separate from the certificateSerial TextView before it.
     */
    public final ImageView serialCopy;

    /**
     * Fourteen positional arguments: eight TextViews, two ProgressBars and two ImageViews.
     * Swapping two views of one type still compiles, so the order must match the field list
     * exactly.
     */
    public CertificateDetailsBinding(
            LinearLayout root,
            TextView certificateOwner,
            TextView certificatesStatus,
            ImageView certificatesStatusIcon,
            ProgressBar certificatesStatusLoading,
            ProgressBar certificatesStatusProgressBar,
            HeaderLayoutBinding header,
            TextView issuerDn,
            TextView keyId,
            TextView keyLength,
            TextView validateFrom,
            TextView validateTo,
            TextView certificateSerial,
            ImageView serialCopy) {
        this.root = root;
        this.certificateOwner = certificateOwner;
        this.certificatesStatus = certificatesStatus;
        this.certificatesStatusIcon = certificatesStatusIcon;
        this.certificatesStatusLoading = certificatesStatusLoading;
        this.certificatesStatusProgressBar = certificatesStatusProgressBar;
        this.header = header;
        this.issuerDn = issuerDn;
        this.keyId = keyId;
        this.keyLength = keyLength;
        this.validateFrom = validateFrom;
        this.validateTo = validateTo;
        this.certificateSerial = certificateSerial;
        this.serialCopy = serialCopy;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
