/*
 * Keeps a full-screen PDF screen's page controls in step with the viewer. When the page count
 * arrives, it fills the activity's page spinner with one label per page and attaches a
 * PdfPageSelectListener built with this object. On each page change it selects the matching
 * spinner entry and greys the previous or next button at the first or last page. Both callbacks
 * write to the activity's binding, and the spinner only has entries once onPagesCountReady has set
 * its adapter.
 */
package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import java.util.Arrays;

import org.elvatro.PageNumberAdapter;
import org.elvatro.PdfPageSelectListener;
import org.elvatro.mss.msau.sdk.android.R;
import androidx.core.content.ContextCompat;

// Implement PdfListener interface
public final class FullScreenPdfListener implements MssPdfView.PdfListener {


    public final PdfFullScreenActivity activity;

    public FullScreenPdfListener(PdfFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int pageNumber, int pagesCount) {
        // Page numbers are 1-based and spinner positions are 0-based, so page 3 of 5 selects
        // position 2. An out-of-range number leaves the spinner as it is but still updates both
        // button tints.
        if (pageNumber >= 1 && pageNumber <= pagesCount) {
            activity.binding.pageSpinner.setSelection(pageNumber - 1);
        }
        if (pageNumber == 1) {
            activity.binding.previousButton.setImageTintList(ContextCompat.getColorStateList(activity, R.color.gray_msau));
        } else {
            activity.binding.previousButton.setImageTintList(ContextCompat.getColorStateList(activity, activity.theme.buttonBackgroundColor));
        }
        // With a single page, both this check and the first-page check match, so both buttons turn
        // grey.
        if (pageNumber == pagesCount) {
            activity.binding.nextButton.setImageTintList(ContextCompat.getColorStateList(activity, R.color.gray_msau));
        } else {
            activity.binding.nextButton.setImageTintList(ContextCompat.getColorStateList(activity, activity.theme.buttonBackgroundColor));
        }
    }

    @Override
    public void onPageDimensions(int width, int height) {
    }

    @Override
    public void onPagesCountReady(int pagesCount) {
        // For a count of 3 this builds three labels from page_msau_ with "1", "2" and "3". A count
        // of 0 gives an empty list.
        String[] portionMonth = new String[pagesCount];
        for (int i = 0; i < pagesCount; ++i) {
            portionMonth[i] = activity.getString(R.string.page_msau_, String.valueOf(i + 1));
        }
        PageNumberAdapter adapter = new PageNumberAdapter(activity, Arrays.asList(portionMonth));
        activity.binding.pageSpinner.setAdapter(adapter);
        activity.binding.pageSpinner.setOnItemSelectedListener(new PdfPageSelectListener(this));

    }

}
