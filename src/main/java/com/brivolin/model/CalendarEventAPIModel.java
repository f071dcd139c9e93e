/*
 * Holds one page of calendar event results: a total page count and a list of EventItemModel,
 * mapped from the JSON keys "TotalPages" and "items". It is also Parcelable, but only totalPages
 * crosses a Parcel, so an instance rebuilt from a Parcel has a null items list.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class CalendarEventAPIModel implements Parcelable {
    @JsonField(name = "TotalPages")
    private int totalPages;
    @JsonField(name = "items")
    private List<EventItemModel> items;


    /**
     * Must read in the same order that writeToParcel writes.
     */
    protected CalendarEventAPIModel(Parcel in) {
        totalPages = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPages);
    }

    @Override
    public String toString() {
        return "CalendarEventAPIModel{" +
                "totalPages=" + totalPages +
                ", items=" + items +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<EventItemModel> getItems() {
        return items;
    }

    public void setItems(List<EventItemModel> items) {
        this.items = items;
    }

    public static final Creator<CalendarEventAPIModel> CREATOR = new Creator<CalendarEventAPIModel>() {
        @Override
        public CalendarEventAPIModel createFromParcel(Parcel in) {
            return new CalendarEventAPIModel(in);
        }

        @Override
        public CalendarEventAPIModel[] newArray(int size) {
            return new CalendarEventAPIModel[size];
        }
    };

    /**
     * No-argument constructor that the JSON mapper uses to create instances before filling them
     * through the setters.
     */
    public CalendarEventAPIModel() {

    }
}
