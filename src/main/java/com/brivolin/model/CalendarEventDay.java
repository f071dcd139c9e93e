/*
 * Pairs a timestamp in milliseconds with a color int for one calendar day marker. It has value
 * equality on both fields and Parcel support. No setters exist, so values are fixed at
 * construction, and the no-argument form leaves both at 0.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CalendarEventDay implements Parcelable {

    public static final Creator<CalendarEventDay> CREATOR = new Creator<CalendarEventDay>() {

        public CalendarEventDay createFromParcel(Parcel in) {
            return new CalendarEventDay(in);
        }

        public CalendarEventDay[] newArray(int size) {
            return new CalendarEventDay[size];
        }
    };

    private long timeInMillis;
    private int color;

    public CalendarEventDay() {
    }

    public CalendarEventDay(long timeInMillis, int color) {
        this.timeInMillis = timeInMillis;
        this.color = color;
    }

    /**
     * Reads the long and then the int, matching the order in writeToParcel.
     */
    private CalendarEventDay(Parcel in) {
        timeInMillis = in.readLong();
        color = in.readInt();
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        CalendarEventDay other = (CalendarEventDay) obj;
        // Equal only when both color and time match, so two markers at the same instant with
        // different colors are distinct.
        if (color != other.color)
            return false;
        if (timeInMillis != other.timeInMillis)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by XOR of its high and low halves, then mixes in
        // color; for example time 1 and color 2 give 31 * 1 + 2 = 33.
        int result = (int) (timeInMillis ^ (timeInMillis >>> 32));
        result = 31 * result + color;
        return result;
    }

    @Override
    public String toString() {
        return "TPCalendarDayEvent{" +
                "timeInMillis=" + timeInMillis +
                ", color=" + color +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeInMillis);
        dest.writeInt(color);
    }
}
