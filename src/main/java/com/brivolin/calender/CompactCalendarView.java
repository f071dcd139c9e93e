package com.brivolin.calender;

/*
 * Stands in for the app's copy of the CompactCalendarView library (SundeepK/CompactCalendarView):
 * it extends the library's view and adds the month-step methods the app calls. The nested
 * CompactCalendarViewListener is the library's, inherited.
 */

import android.content.Context;
import android.util.AttributeSet;

/**
 * Month calendar view with event indicators.
 */
public class CompactCalendarView extends com.github.sundeepk.compactcalendarview.CompactCalendarView {

    public CompactCalendarView(Context context) {
        super(context);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Steps to the previous month (the library's scrollLeft, as the app never sets RTL).
     */
    public void showPreviousMonth() {
        scrollLeft();
    }

    /**
     * Steps to the next month (the library's scrollRight, as the app never sets RTL).
     */
    public void showNextMonth() {
        scrollRight();
    }
}
