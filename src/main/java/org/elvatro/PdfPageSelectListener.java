/*
 * Turns a page pick in an AdapterView into navigation: the selected position goes unchanged to
 * goToPage on the host activity's PDF view, and clearing the selection does nothing.
 */
package org.elvatro;

import android.view.View;
import android.widget.AdapterView;

import org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf.FullScreenPdfListener;

public final class PdfPageSelectListener implements AdapterView.OnItemSelectedListener {

    public final FullScreenPdfListener host;

    public PdfPageSelectListener(FullScreenPdfListener host) {
        this.host = host;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long n) {
        host.activity.binding.pdfView.goToPage(position);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
