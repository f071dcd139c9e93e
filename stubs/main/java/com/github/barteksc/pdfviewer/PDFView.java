/*
 * Stand-in for the AndroidPdfViewer library's PDFView (com.github.barteksc.pdfviewer): renders no
 * PDF, only shows a plain white page area. The loading chain is accepted and load() does nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.InputStream;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator();
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator();
    }

    /**
     * Loading settings; each setter returns the same Configurator.
     */
    public class Configurator {

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        /**
         * Does nothing here, so listeners given to onLoad or onPageChange are never called; the
         * library's PDFView loads and shows the document at this call.
         */
        public void load() {
        }
    }
}
