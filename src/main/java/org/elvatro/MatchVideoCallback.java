/*
 * Holds typed references to the certificate issuing progress screen. Each step has a text view
 * paired with a RelativeLayout row: personal information confirmation, payment, key pair
 * generation, signing certificate information and creation at the issuing center. A
 * ConstraintLayout Group, paymentOperationStep, applies a visibility change to every view it
 * references. Fields are final and set once, and getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the certificate issuing progress screen (activity_processing_msau).
 */
public final class MatchVideoCallback implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView confirmPersonalInformation;
    /**
     * Each step has a text field and an Rl field; the row and its label are separate views, so
     * changing how a step looks may need both.
     */
    public final RelativeLayout confirmPersonalInformationRl;
    public final TextView createCertificateAtTheIssuingCenter;
    public final RelativeLayout createCertificateAtTheIssuingCenterRl;
    public final HeaderLayoutBinding header;
    public final TextView keyPairGeneration;
    public final RelativeLayout keyPairGenerationRl;
    public final TextView paymentOperation;
    public final RelativeLayout paymentOperationRl;
    /**
     * Setting visibility on a ConstraintLayout Group applies it to every view the group references
     * in the layout; the group draws nothing of its own.
     */
    public final Group paymentOperationStep;
    public final TextView signingCertificateInformation;
    public final RelativeLayout signingCertificateInformationRl;

    public MatchVideoCallback(
            ConstraintLayout root,
            TextView confirmPersonalInformation,
            RelativeLayout confirmPersonalInformationRl,
            TextView createCertificateAtTheIssuingCenter,
            RelativeLayout createCertificateAtTheIssuingCenterRl,
            HeaderLayoutBinding header,
            TextView keyPairGeneration,
            RelativeLayout keyPairGenerationRl,
            TextView paymentOperation,
            RelativeLayout paymentOperationRl,
            Group paymentOperationStep,
            TextView signingCertificateInformation,
            RelativeLayout signingCertificateInformationRl) {
        // Stored as given, without checks. Five TextView and five RelativeLayout parameters mean a
        // swapped pair still compiles, so the call must follow the parameter order.
        this.root = root;
        this.confirmPersonalInformation = confirmPersonalInformation;
        this.confirmPersonalInformationRl = confirmPersonalInformationRl;
        this.createCertificateAtTheIssuingCenter = createCertificateAtTheIssuingCenter;
        this.createCertificateAtTheIssuingCenterRl = createCertificateAtTheIssuingCenterRl;
        this.header = header;
        this.keyPairGeneration = keyPairGeneration;
        this.keyPairGenerationRl = keyPairGenerationRl;
        this.paymentOperation = paymentOperation;
        this.paymentOperationRl = paymentOperationRl;
        this.paymentOperationStep = paymentOperationStep;
        this.signingCertificateInformation = signingCertificateInformation;
        this.signingCertificateInformationRl = signingCertificateInformationRl;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
