package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import java.util.Arrays;

import org.elvatro.PageNumberAdapter;
import org.elvatro.PdfPageSelectionListener;
import org.elvatro.mss.msau.sdk.android.R;
import androidx.core.content.ContextCompat;

/**
 * Page events of the signature placement screen: fills its page spinner and grays the page arrows
 * at the ends of the document, as FullScreenPdfListener does for the full-screen viewer.
 */
public final class PdfViewerHolder implements MssPdfView.PdfListener {

    public final ConfirmSignatureOnPdfActivity activity;

    public PdfViewerHolder(ConfirmSignatureOnPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int pageNumber, int pagesCount) {
        // Pages are 1-based and spinner positions 0-based.
        if (pageNumber >= 1 && pageNumber <= pagesCount) {
            activity.binding.page.setSelection(pageNumber - 1);
        }
        activity.binding.previousPage.setImageTintList(ContextCompat.getColorStateList(activity,
                pageNumber == 1 ? R.color.gray_msau : activity.theme.buttonBackgroundColor));
        activity.binding.nexPage.setImageTintList(ContextCompat.getColorStateList(activity,
                pageNumber == pagesCount ? R.color.gray_msau : activity.theme.buttonBackgroundColor));
    }

    @Override
    public void onPageDimensions(int width, int height) {
    }

    @Override
    public void onPagesCountReady(int pagesCount) {
        String[] pages = new String[pagesCount];
        for (int i = 0; i < pagesCount; ++i) {
            pages[i] = activity.getString(R.string.page_msau_, String.valueOf(i + 1));
        }
        activity.binding.page.setAdapter(new PageNumberAdapter(activity, Arrays.asList(pages)));
        activity.binding.page.setOnItemSelectedListener(new PdfPageSelectionListener(this));
    }
}
