/*
 * Holds one notice board message and carries it two ways: as JSON through the JsonField
 * annotations, and across Android Parcels through writeToParcel and CREATOR. writeToParcel writes
 * the fields in a fixed order and the Parcel constructor reads them back in that same order, so
 * the two lists must change together. A mismatch shifts every later value onto the wrong field.
 * The four audience flags travel as single bytes, the other fields as strings and ints.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class NoticeBoardMessageModel implements Parcelable {

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<NoticeBoardMessageModel> CREATOR = new Creator<NoticeBoardMessageModel>() {
        @Override
        public NoticeBoardMessageModel createFromParcel(Parcel in) {
            return new NoticeBoardMessageModel(in);
        }

        @Override
        public NoticeBoardMessageModel[] newArray(int size) {
            return new NoticeBoardMessageModel[size];
        }
    };
    /**
     * Kept as one string; the mapper stores null here when the JSON value is null, an object or an
     * array.
     */
    @JsonField(name = "Attachments")
    private String attachments;
    @JsonField(name = "unRead")
    private int unRead;
    @JsonField(name = "Id")
    private String id;
    @JsonField(name = "Subject")
    private String subject;
    @JsonField(name = "DateTimeSent")
    private String dateTimeSent;
    @JsonField(name = "Type")
    private int type;
    @JsonField(name = "Classes")
    private String classes;
    @JsonField(name = "Sections")
    private String sections;
    @JsonField(name = "IsEntireSchool")
    private boolean EntireSchool;
    @JsonField(name = "IsParticularSection")
    private boolean ParticularSection;
    @JsonField(name = "IsParticularClass")
    private boolean ParticularClass;
    @JsonField(name = "SchoolName")
    private String schoolName;
    @JsonField(name = "IsParticularParent")
    private boolean ParticularParent;
    @JsonField(name = "imageId")
    private int imageId;

    /**
     * The mapper calls this no-argument constructor and then fills fields through the setters;
     * unset fields stay null, 0 or false.
     */
    public NoticeBoardMessageModel() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them; a change on one side only would
     * misassign every later field.
     */
    protected NoticeBoardMessageModel(Parcel in) {
        attachments = in.readString();
        unRead = in.readInt();
        id = in.readString();
        subject = in.readString();
        dateTimeSent = in.readString();
        type = in.readInt();
        classes = in.readString();
        sections = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for each flag.
        EntireSchool = in.readByte() != 0;
        ParticularSection = in.readByte() != 0;
        ParticularClass = in.readByte() != 0;
        schoolName = in.readString();
        ParticularParent = in.readByte() != 0;
        imageId = in.readInt();
    }

    @Override
    public String toString() {
        return "NoticeBoardMessageModel{" +
                "attachments='" + attachments + '\'' +
                ", unRead=" + unRead +
                ", id='" + id + '\'' +
                ", subject='" + subject + '\'' +
                ", dateTimeSent='" + dateTimeSent + '\'' +
                ", type=" + type +
                ", classes='" + classes + '\'' +
                ", sections='" + sections + '\'' +
                ", EntireSchool=" + EntireSchool +
                ", ParticularSection=" + ParticularSection +
                ", ParticularClass=" + ParticularClass +
                ", schoolName='" + schoolName + '\'' +
                ", ParticularParent=" + ParticularParent +
                ", imageId=" + imageId +
                '}';
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDateTimeSent() {
        return dateTimeSent;
    }

    public void setDateTimeSent(String dateTimeSent) {
        this.dateTimeSent = dateTimeSent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public boolean isEntireSchool() {
        return EntireSchool;
    }

    public void setEntireSchool(boolean entireSchool) {
        EntireSchool = entireSchool;
    }

    public boolean isParticularSection() {
        return ParticularSection;
    }

    public void setParticularSection(boolean particularSection) {
        ParticularSection = particularSection;
    }

    public boolean isParticularClass() {
        return ParticularClass;
    }

    public void setParticularClass(boolean particularClass) {
        ParticularClass = particularClass;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public boolean isParticularParent() {
        return ParticularParent;
    }

    public void setParticularParent(boolean particularParent) {
        ParticularParent = particularParent;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public int describeContents() {
        // Zero declares no special objects, such as file descriptors, among the parceled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel.writeString accepts null and readString returns it as null, so null strings
        // survive the trip.
        dest.writeString(attachments);
        dest.writeInt(unRead);
        dest.writeString(id);
        dest.writeString(subject);
        dest.writeString(dateTimeSent);
        dest.writeInt(type);
        dest.writeString(classes);
        dest.writeString(sections);
        // Each flag is packed into one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (EntireSchool ? 1 : 0));
        dest.writeByte((byte) (ParticularSection ? 1 : 0));
        dest.writeByte((byte) (ParticularClass ? 1 : 0));
        dest.writeString(schoolName);
        dest.writeByte((byte) (ParticularParent ? 1 : 0));
        // imageId is last on both sides; a new field must be written and read at the same position
        // in both methods.
        dest.writeInt(imageId);
    }
}
