/*
 * Holds one event's description, dates, title, type, image source and fbKey as strings. The JSON
 * mapper fills them through the annotated keys, and Android passes the object between components
 * as a Parcelable. The dates stay as the text received, and nothing here parses them.
 * writeToParcel and the Parcel constructor must keep one order, because parcels are read back by
 * position.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PinnedEventsModel implements Parcelable {
    @JsonField(name = "event_desc")
    private String event_desc;

    @JsonField(name = "event_end_date")
    private String event_end_date;

    @JsonField(name = "event_start_date")
    private String event_start_date;

    @JsonField(name = "event_title")
    private String event_title;

    @JsonField(name = "event_type")
    private String event_type;

    @JsonField(name = "image_src")
    private String image_src;

    @JsonField(name = "fbKey")
    private String fbKey;


    /**
     * Sets six of the seven fields; fbKey stays null until setFbKey is called or the value comes
     * from JSON or a parcel.
     */
    public PinnedEventsModel(String event_desc, String event_end_date, String event_start_date, String event_title, String event_type, String image_src) {
        this.event_desc = event_desc;
        this.event_end_date = event_end_date;
        this.event_start_date = event_start_date;
        this.event_title = event_title;
        this.event_type = event_type;
        this.image_src = image_src;
    }

    /**
     * The JSON mapper needs this no-argument form to create an instance before filling it.
     */
    public PinnedEventsModel() {
    }

    /**
     * Reads in the same order that writeToParcel writes, with fbKey last; a new field must be
     * added at the same position on both sides.
     */
    protected PinnedEventsModel(Parcel in) {
        event_desc = in.readString();
        event_end_date = in.readString();
        event_start_date = in.readString();
        event_title = in.readString();
        event_type = in.readString();
        image_src = in.readString();
        fbKey = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to size arrays when
     * unparcelling lists.
     */
    public static final Creator<PinnedEventsModel> CREATOR = new Creator<PinnedEventsModel>() {
        @Override
        public PinnedEventsModel createFromParcel(Parcel in) {
            return new PinnedEventsModel(in);
        }

        @Override
        public PinnedEventsModel[] newArray(int size) {
            return new PinnedEventsModel[size];
        }
    };

    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are written even when null, which keeps the seven-slot sequence fixed for the
     * reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_desc);
        dest.writeString(event_end_date);
        dest.writeString(event_start_date);
        dest.writeString(event_title);
        dest.writeString(event_type);
        dest.writeString(image_src);
        dest.writeString(fbKey);
    }

    public String getEvent_desc() {
        return event_desc;
    }

    public void setEvent_desc(String event_desc) {
        this.event_desc = event_desc;
    }

    public String getEvent_end_date() {
        return event_end_date;
    }

    public void setEvent_end_date(String event_end_date) {
        this.event_end_date = event_end_date;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public void setEvent_start_date(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public String getEvent_title() {
        return event_title;
    }

    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getImage_src() {
        return image_src;
    }

    public void setImage_src(String image_src) {
        this.image_src = image_src;
    }

    public String getFbKey() {
        return fbKey;
    }

    public void setFbKey(String fbKey) {
        this.fbKey = fbKey;
    }
}
