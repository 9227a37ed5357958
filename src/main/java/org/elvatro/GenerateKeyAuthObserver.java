/*
 * Holds typed references to the signature placement screen: a PDF view with its page controls, a
 * full-screen toggle, signature position views, an add-signature check box, and confirm and cancel
 * buttons. It does no work of its own. The constructor stores each view once in a final field, and
 * getRoot returns the top ConstraintLayout.
 */
package org.elvatro;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.MssPdfView;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomBackButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.CustomButton;
import org.elvatro.mss.msau.sdk.android.ui.activity.v3.util.LockableScrollView;

/**
 * View binding of the signature placement screen (activity_confirm_signature_on_pdf_msau).
 */
public final class GenerateKeyAuthObserver implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox addSignatureCheckBox;
    public final CustomBackButton cancel;
    public final MaterialCardView cardView2;
    public final CustomButton confirm;
    public final ImageView fullScreen;
    /**
     * Typed as LockableScrollView rather than a plain scroll view, so code holding the binding can
     * call that class's own methods without a cast.
     */
    public final LockableScrollView scrollView;
    public final ImageView nexPage;
    /**
     * Spinner for choosing a page; its items come from whatever adapter the screen sets, not from
     * this binding.
     */
    public final Spinner page;
    /**
     * The PDF view, page arrows and spinner are separate views, so the code using this binding
     * must keep them in step.
     */
    public final MssPdfView pdfView;
    public final ImageView previousPage;
    public final ImageView rectanglePosition;
    /**
     * The container and its image are kept as separate fields, so each can be moved or changed on
     * its own.
     */
    public final RelativeLayout signaturePosition;
    public final ImageView signaturePositionImg;

    public GenerateKeyAuthObserver(
            ConstraintLayout root,
            MaterialCheckBox addSignatureCheckBox,
            CustomBackButton cancel,
            MaterialCardView cardView2,
            CustomButton confirm,
            ImageView fullScreen,
            LockableScrollView scrollView,
            ImageView nexPage,
            Spinner page,
            MssPdfView pdfView,
            ImageView previousPage,
            ImageView rectanglePosition,
            RelativeLayout signaturePosition,
            ImageView signaturePositionImg) {
        // No argument is checked. Each argument is assigned once to a final field, so the binding
        // cannot be pointed at other views later, and a new inflation needs a new binding.
        this.root = root;
        this.addSignatureCheckBox = addSignatureCheckBox;
        this.cancel = cancel;
        this.cardView2 = cardView2;
        this.confirm = confirm;
        this.fullScreen = fullScreen;
        this.scrollView = scrollView;
        this.nexPage = nexPage;
        this.page = page;
        this.pdfView = pdfView;
        this.previousPage = previousPage;
        this.rectanglePosition = rectanglePosition;
        this.signaturePosition = signaturePosition;
        this.signaturePositionImg = signaturePositionImg;
    }

    /**
     * Returns the same ConstraintLayout that was passed as root.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
