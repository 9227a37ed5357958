/*
 * Inflates activity_pdf_full_screen_msau and gathers its header, page arrows, page spinner and
 * MssPdfView into final fields. inflate checks each required view in turn and throws
 * NullPointerException at the first null one. The header is wrapped with HeaderLayoutBinding.bind,
 * so the activity reaches its title and back button through it.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.camera.core.impl.utils.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import org.elvatro.HeaderLayoutBinding;
import org.elvatro.mss.msau.sdk.android.R;

/**
 * View binding of activity_pdf_full_screen_msau.
 */
public final class PdfFullScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final HeaderLayoutBinding header;
    public final ImageView nextButton;
    public final Spinner pageSpinner;
    public final MssPdfView pdfView;
    public final ImageView previousButton;

    public PdfFullScreenBinding(ConstraintLayout root, HeaderLayoutBinding header, ImageView nextButton,
            Spinner pageSpinner, MssPdfView pdfView, ImageView previousButton) {
        this.root = root;
        this.header = header;
        this.nextButton = nextButton;
        this.pageSpinner = pageSpinner;
        this.pdfView = pdfView;
        this.previousButton = previousButton;
    }

    public static PdfFullScreenBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the caller adds the root itself, as
        // PdfFullScreenActivity does with setContentView.
        View view = inflater.inflate(R.layout.activity_pdf_full_screen_msau, null, false);
        // id is reassigned before each lookup so that, when a result is null, the exception at the
        // end names that same view's id.
        int id = R.id.header;
        View header = h_2.o(view, id);
        if (header != null) {
            id = R.id.next_button;
            ImageView nextButton = (ImageView) h_2.o(view, id);
            if (nextButton != null) {
                id = R.id.page_spinner;
                Spinner pageSpinner = (Spinner) h_2.o(view, id);
                if (pageSpinner != null) {
                    id = R.id.pdfView;
                    MssPdfView pdfView = (MssPdfView) h_2.o(view, id);
                    if (pdfView != null) {
                        id = R.id.previous_button;
                        ImageView previousButton = (ImageView) h_2.o(view, id);
                        if (previousButton != null) {
                            // The root is cast to ConstraintLayout, so the layout's top-level
                            // element must be one, or this throws ClassCastException.
                            return new PdfFullScreenBinding((ConstraintLayout) view, HeaderLayoutBinding.bind(header),
                                    nextButton, pageSpinner, pdfView, previousButton);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the last tried id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
