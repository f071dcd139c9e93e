/*
 * Orders events by their time in milliseconds, earliest first; equal times compare as equal.
 */
package com.brivolin.calender;

import java.util.Comparator;

public class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event o1, Event o2) {
        return o1.getTimeInMillis()<o2.getTimeInMillis()?-1
                :o1.getTimeInMillis()==o2.getTimeInMillis()?0
                :1;
    }
}
