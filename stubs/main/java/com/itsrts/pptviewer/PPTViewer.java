/*
 * Stand-in for the PPTViewer library's view (com.itsrts.pptviewer): the app only inflates and finds
 * it, so it is an empty view.
 */
package com.itsrts.pptviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PPTViewer extends View {

    public PPTViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
