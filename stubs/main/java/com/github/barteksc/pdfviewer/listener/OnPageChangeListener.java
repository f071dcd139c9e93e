/*
 * Stand-in for the AndroidPdfViewer library's OnPageChangeListener. The stand-in PDFView shows no
 * pages, so it never calls this.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
