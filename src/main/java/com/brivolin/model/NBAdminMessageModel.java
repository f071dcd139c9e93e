/*
 * Holds one message record as seven strings: id, date-time, subject, message text, attachment,
 * name and icon. It carries them as JSON under its @JsonField keys, and between Android components
 * as a Parcelable. The Parcel constructor reads the strings in the same order that writeToParcel
 * writes them, and CREATOR is how Android reaches that constructor.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class NBAdminMessageModel implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild one instance from a Parcel, and newArray to create
     * an array of the requested size with null elements.
     */
    public static final Parcelable.Creator<NBAdminMessageModel> CREATOR = new Parcelable.Creator<NBAdminMessageModel>() {
        @Override
        public NBAdminMessageModel createFromParcel(Parcel source) {
            return new NBAdminMessageModel(source);
        }

        @Override
        public NBAdminMessageModel[] newArray(int size) {
            return new NBAdminMessageModel[size];
        }
    };
    @JsonField(name = "Id")
    private String id;
    @JsonField(name = "DateTime")
    private String dateTime;
    @JsonField(name = "Message")
    private String message;
    @JsonField(name = "Subject")
    private String subject;
    /**
     * The JSON key is plural while the field name is singular. getAttachment/setAttachment and
     * getAttachments/setAttachments all read or write this one field.
     */
    @JsonField(name = "Attachments")
    private String attachment;
    @JsonField(name = "Name")
    private String name;
    @JsonField(name = "Icon")
    private String icon;

    /**
     * Lists every field for logging. It also appends CREATOR, which prints the creator object's
     * default Object text rather than any message data.
     */
    @Override
    public String toString() {
        return "NBAdminMessageModel{" +
                "id='" + id + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", message='" + message + '\'' +
                ", subject='" + subject + '\'' +
                ", attachment='" + attachment + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", CREATOR=" + CREATOR +
                '}';
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAttachments() {
        return attachment;
    }

    public void setAttachments(String attachment) {
        this.attachment = attachment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The mapper's parse uses this constructor and then fills in only the keys present in the
     * JSON, leaving the other fields null.
     */
    public NBAdminMessageModel() {
    }

    /**
     * Reads id, dateTime, message, subject, attachment, name and icon in that order. Changing the
     * order here without the same change in writeToParcel puts values into the wrong fields.
     */
    protected NBAdminMessageModel(Parcel in) {
        this.id = in.readString();
        this.dateTime = in.readString();
        this.message = in.readString();
        this.subject = in.readString();
        this.attachment = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
    }

    /**
     * Sets all seven fields at once, taking them in the same order the Parcel uses.
     */
    public NBAdminMessageModel(String id, String dateTime, String message, String subject, String attachment, String name, String icon) {
        this.id = id;
        this.dateTime = dateTime;
        this.message = message;
        this.subject = subject;
        this.attachment = attachment;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in the order the Parcel constructor reads them. A null string is
     * written as null and reads back as null, and the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.dateTime);
        dest.writeString(this.message);
        dest.writeString(this.subject);
        dest.writeString(this.attachment);
        dest.writeString(this.name);
        dest.writeString(this.icon);
    }
}
