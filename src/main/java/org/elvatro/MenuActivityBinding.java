/*
 * Holds typed references to the main menu: LinearLayout entries for frequently asked questions,
 * signature cartable, certificates, transactions, profile and settings, plus a new requests count,
 * a progress indicator, the header and a nested certificate status binding. Fields are final and
 * set once, and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding of the main menu (activity_menu_msau).
 */
public final class MenuActivityBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Nested binding of the certificate status card; its views are reached through it, not through
     * this class.
     */
    public final CertStatusBinding certStatus;
    public final LinearLayout frequentlyQuestions;
    public final HeaderLayoutBinding header;
    /**
     * Only the row containers are exposed, not their icons or labels, so click handlers and state
     * must be set on the row.
     */
    public final LinearLayout signatureCartable;
    public final LinearLayout yourCerts;
    public final LinearLayout yourTransactions;
    /**
     * Holds whatever text code sets, so formatting the count and hiding it at zero are left to the
     * caller.
     */
    public final TextView newRequestsCount;
    public final LinearLayout profile;
    public final CircularProgressIndicator progressBar;
    public final LinearLayout settings;

    public MenuActivityBinding(
            ConstraintLayout root,
            CertStatusBinding certStatus,
            LinearLayout frequentlyQuestions,
            HeaderLayoutBinding header,
            LinearLayout signatureCartable,
            LinearLayout yourCerts,
            LinearLayout yourTransactions,
            TextView newRequestsCount,
            LinearLayout profile,
            CircularProgressIndicator progressBar,
            LinearLayout settings) {
        // No argument is checked. Six parameters are LinearLayout, so passing them out of order
        // compiles and binds the wrong menu entry.
        this.root = root;
        this.certStatus = certStatus;
        this.frequentlyQuestions = frequentlyQuestions;
        this.header = header;
        this.signatureCartable = signatureCartable;
        this.yourCerts = yourCerts;
        this.yourTransactions = yourTransactions;
        this.newRequestsCount = newRequestsCount;
        this.profile = profile;
        this.progressBar = progressBar;
        this.settings = settings;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
