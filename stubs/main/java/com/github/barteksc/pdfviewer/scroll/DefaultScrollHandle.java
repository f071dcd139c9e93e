/*
 * Stand-in for the AndroidPdfViewer library's DefaultScrollHandle; the stand-in PDFView does not
 * scroll, so the handle holds nothing.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
