/*
 * Holds one event record that the generated mapper fills from JSON and that Android components
 * pass to each other as a Parcelable. Eleven string fields carry @JsonField names; the two flags
 * and Id have none and move only through the accessors and the parcel. Parcel data has no keys, so
 * the Parcel constructor must read values in exactly the order writeToParcel writes them.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class EventItemModel implements Parcelable {
    /**
     * Not bound to JSON, so it is set only through setIspinned or restored from a parcel; it
     * starts as false.
     */
    private boolean ispinned;

    /**
     * Also outside JSON; it starts as false and is kept in the parcel as one byte.
     */
    private boolean isBeofreToday;

    @JsonField(name = "Attachment")
    private String Attachment;

    @JsonField(name = "EndDate")
    private String EndDate;

    @JsonField(name = "EventDescription")
    private String EventDescription;

    @JsonField(name = "EventTitle")
    private String EventTitle;

    @JsonField(name = "SchoolId")
    private String SchoolId;

    @JsonField(name = "StartDate")
    private String StartDate;

    @JsonField(name = "Venue")
    private String Venue;

    @JsonField(name = "sectionName")
    private String sectionName;

    @JsonField(name = "standardName")
    private String standardName;

    @JsonField(name = "SectionId")
    private String SectionId;

    private String Id;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    /**
     * Declared below the accessors, which does not affect mapping, but in the parcel this field
     * comes last.
     */
    @JsonField(name = "StandardId")
    private String StandardId;

    /**
     * The mapper needs this constructor: it creates an empty instance and then sets fields one by
     * one.
     */
    public EventItemModel() {
        // Default constructor
    }

    /**
     * Creating an EventItemModel object from a Parcel
     */
    protected EventItemModel(Parcel in) {
        // The read order (pin byte, before-today byte, Id, then the eleven strings) must match
        // writeToParcel exactly. Swapping two reads would put values into the wrong fields. Any
        // nonzero byte reads as true, which fits the 1 or 0 that is written.
        ispinned = in.readByte() != 0;
        isBeofreToday = in.readByte() != 0;
        Id =in.readString();
        Attachment = in.readString();
        EndDate = in.readString();
        EventDescription = in.readString();
        EventTitle = in.readString();
        SchoolId = in.readString();
        StartDate = in.readString();
        Venue = in.readString();
        sectionName = in.readString();
        standardName = in.readString();
        SectionId = in.readString();
        StandardId = in.readString();

    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isBeofreToday() {
        return isBeofreToday;
    }

    public void setBeofreToday(boolean beofreToday) {
        isBeofreToday = beofreToday;
    }

    public boolean isIspinned() {
        return ispinned;
    }

    public void setIspinned(boolean ispinned) {
        this.ispinned = ispinned;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }


    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getEventDescription() {
        return EventDescription;
    }

    public void setEventDescription(String eventDescription) {
        EventDescription = eventDescription;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public void setEventTitle(String eventTitle) {
        EventTitle = eventTitle;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }


    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    /**
     * Returns 0 because the parcel holds only bytes and strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android rebuilds instances through this public static field named CREATOR; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<EventItemModel> CREATOR = new Creator<EventItemModel>() {
        @Override
        public EventItemModel createFromParcel(Parcel in) {
            return new EventItemModel(in);
        }

        @Override
        public EventItemModel[] newArray(int size) {
            return new EventItemModel[size];
        }
    };

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    /**
     * Returns the same shared CREATOR instance and creates nothing new.
     */
    public static Creator<EventItemModel> getCREATOR() {
        return CREATOR;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getStandardId() {
        return StandardId;
    }

    public void setStandardId(String standardId) {
        StandardId = standardId;
    }

    @Override
    public String toString() {
        // Lists every field, including the two flags and Id; null fields appear as 'null' inside
        // the quotes.
        return "EventItemModel{" +
                "ispinned=" + ispinned +
                ", isBeofreToday=" + isBeofreToday +
                ", Id='" + Id + '\'' +
                ", Attachment='" + Attachment + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", EventDescription='" + EventDescription + '\'' +
                ", EventTitle='" + EventTitle + '\'' +
                ", SchoolId='" + SchoolId + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", Venue='" + Venue + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", standardName='" + standardName + '\'' +
                ", sectionId='" + SectionId + '\'' +
                ", StandardId='" + StandardId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go in as one byte each, 1 or 0, to match the nonzero test on the read side.
        dest.writeByte((byte) (ispinned ? 1 : 0));
        dest.writeByte((byte) (isBeofreToday ? 1 : 0));
        // writeString accepts null and readString returns it unchanged, so a null field stays null
        // after a parcel round trip.
        dest.writeString(Id);
        dest.writeString(Attachment);
        dest.writeString(EndDate);
        dest.writeString(EventDescription);
        dest.writeString(EventTitle);
        dest.writeString(SchoolId);
        dest.writeString(StartDate);
        dest.writeString(Venue);
        dest.writeString(sectionName);
        dest.writeString(standardName);
        dest.writeString(SectionId);
        dest.writeString(StandardId);
    }
}
