package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file one page at a time, rendered with PdfRenderer into a zoomable image. Page
 * events reach the listener on the main thread through PdfListenerDispatcher; page numbers given
 * to the listener start at 1, while goToPage takes a 0-based index.
 */
public class MssPdfView extends FrameLayout {

    public interface PdfListener {
        void onPageChanged(int pageNumber, int pagesCount);

        void onPageDimensions(int width, int height);

        void onPagesCountReady(int pagesCount);
    }

    private final ZoomageView pageView;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private PdfListener listener;
    private int currentPage = -1;

    public MssPdfView(Context context) {
        this(context, null);
    }

    public MssPdfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MssPdfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageView = new ZoomageView(context);
        addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens the file and shows its first page. A file that cannot be read as a PDF throws.
     */
    public void setPdfFile(File file, ScrollMode scrollMode, PdfListener listener) throws IOException {
        close();
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
        this.listener = new PdfListenerDispatcher(listener);
        this.listener.onPagesCountReady(renderer.getPageCount());
        goToPage(0);
    }

    public void disableZoom() {
        pageView.zoomable = false;
    }

    public void nextPage() {
        goToPage(currentPage + 1);
    }

    public void previousPage() {
        goToPage(currentPage - 1);
    }

    /**
     * Shows the page at the 0-based index. An index outside the document, or the page already
     * shown, changes nothing.
     */
    public void goToPage(int index) {
        if (renderer == null || index < 0 || index >= renderer.getPageCount() || index == currentPage) {
            return;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Rendered at the view's width (the screen's before the first layout), keeping the
        // page's aspect ratio.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = Math.max(1, (int) ((long) width * pageHeight / Math.max(1, pageWidth)));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // PdfRenderer leaves the page background transparent.
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        currentPage = index;
        pageView.setImageBitmap(bitmap);
        listener.onPageDimensions(pageWidth, pageHeight);
        listener.onPageChanged(index + 1, renderer.getPageCount());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    private void close() {
        currentPage = -1;
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        renderer = null;
        descriptor = null;
    }
}
