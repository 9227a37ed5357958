package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * Bridges callbacks from the page's JavaScript to the wrapped listener. JavaScript interface
 * methods run on a WebView background thread, so each call is reposted to the main looper before
 * the listener can touch views.
 */
public final class PdfListenerDispatcher implements MssPdfView.PdfListener {

    public final MssPdfView.PdfListener listener;

    public PdfListenerDispatcher(MssPdfView.PdfListener listener) {
        this.listener = listener;
    }

    /** Called from JavaScript when the page changes; the listener is notified on the main thread. */
    @JavascriptInterface
    @Override
    public void onPageChanged(int pageNumber, int pagesCount) {
        // A null listener turns every callback into a no-op, and nothing is posted.
        if (listener != null) {
            // A zero delay still queues the call for a later main-loop turn, so the listener never
            // runs inline inside the JavaScript call.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> notifyPageChanged(listener, pageNumber, pagesCount),
                    0
            );
        }
    }

    /** Called from JavaScript when page dimensions are ready; the listener is notified on the main thread. */
    @JavascriptInterface
    @Override
    public void onPageDimensions(int width, int height) {
        Log.e("onPageDimensions0", "width: " + width + "- height:" + height);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> notifyPageDimensions(listener, width, height),
                    0
            );
        }
    }

    /** Called from JavaScript when the total pages count is ready; the listener is notified on the main thread. */
    @JavascriptInterface
    @Override
    public void onPagesCountReady(int pagesCount) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> notifyPagesCountReady(listener, pagesCount),
                    0
            );
        }
    }

    public static void notifyPageChanged(MssPdfView.PdfListener listener, int pageNumber, int pagesCount) {
        listener.onPageChanged(pageNumber, pagesCount);
    }

    public static void notifyPageDimensions(MssPdfView.PdfListener listener, int width, int height) {
        listener.onPageDimensions(width, height);
    }

    public static void notifyPagesCountReady(MssPdfView.PdfListener listener, int pagesCount) {
        listener.onPagesCountReady(pagesCount);
    }

}
