/*
 * Stand-in for the AndroidPdfViewer library's OnLoadCompleteListener. The stand-in PDFView loads
 * nothing, so it never calls this.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
