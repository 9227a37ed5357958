package org.elvatro.mss.msau.sdk.android.ui.activity.v3.original.pdf;

/**
 * How MssPdfView moves through a document. PAGE shows one page at a time, changed with
 * nextPage, previousPage and goToPage.
 */
public enum ScrollMode {
    PAGE
}
