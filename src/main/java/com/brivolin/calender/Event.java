package com.brivolin.calender;

/*
 * Stands in for the Event class of the app's copy of the CompactCalendarView library
 * (SundeepK/CompactCalendarView): the library's Event under the app's package, so that
 * CompactCalendarView.addEvent takes it.
 */

/**
 * A calendar event indicator: its colour and its time in milliseconds.
 */
public class Event extends com.github.sundeepk.compactcalendarview.domain.Event {

    public Event(int color, long timeInMillis) {
        super(color, timeInMillis);
    }
}
