/*
 * Turns a page chosen in an adapter view into a jump of the activity's pdfView.
 */
package org.elvatro;

import android.view.View;
import android.widget.AdapterView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.PdfViewerHolder;

public final class PdfPageSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PdfViewerHolder pdfViewer;

    public PdfPageSelectionListener(PdfViewerHolder pdfViewerHolder) {
        this.pdfViewer = pdfViewerHolder;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The position is used directly as the page index, so item 3 opens page 3; the list must
        // be in page order.
        this.pdfViewer.activity.binding.pdfView.goToPage(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
