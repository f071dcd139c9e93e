/*
 * Holds one notice board entry as strings plus an unread count. The LoganSquare mapper fills it
 * from JSON through the @JsonField keys and the setters, and Android carries it between components
 * as a Parcelable. Flag-like values such as IsPriority or ShouldDelete stay as the strings
 * received, and nothing here interprets them. writeToParcel and the Parcel constructor must list
 * the fields in the same order, because a Parcel is read back by position.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class NoticeBoardModel implements Parcelable {
    @JsonField(name = "Id")
    private String id;
    @JsonField(name = "SchoolUserId")
    private String schoolUserId;
    @JsonField(name = "SchoolId")
    private String schoolId;
    /**
     * unRead is the only numeric field; as a primitive it cannot be absent and defaults to 0.
     */
    @JsonField(name = "unRead")
    private int unRead;
    @JsonField(name = "SchoolName")
    private String schoolName;
    @JsonField(name = "Attachments")
    private String attachments;
    @JsonField(name = "IsEntireSchool")
    private String isEntireSchool;
    @JsonField(name = "IsParticularClass")
    private String isParticularClass;
    @JsonField(name = "IsParticularParent")
    private String isParticularParent;
    @JsonField(name = "IsParticularSection")
    private String isParticularSection;
    @JsonField(name = "Subject")
    private String subject;
    @JsonField(name = "Message")
    private String message;
    @JsonField(name = "StandardId")
    private String standardId;
    @JsonField(name = "SectionId")
    private String sectionId;
    /**
     * ShouldDelete, DateTimeSent and IsPriority keep capitalized Java names, but their getters and
     * setters use the usual camel-case form, and those are the methods the mapper calls.
     */
    @JsonField(name = "ShouldDelete")
    private String ShouldDelete;
    @JsonField(name = "DateTimeSent")
    private String DateTimeSent;
    @JsonField(name = "IsPriority")
    private String IsPriority;
    @JsonField(name = "SMS")
    private String sms;



    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: schoolName and unRead come last
     * here even though they are declared near the top. Adding or moving a field on one side only
     * shifts every later read onto the wrong value.
     */
    protected NoticeBoardModel(Parcel in) {
        id = in.readString();
        schoolUserId = in.readString();
        schoolId = in.readString();
        attachments = in.readString();
        isEntireSchool = in.readString();
        isParticularClass = in.readString();
        isParticularParent = in.readString();
        isParticularSection = in.readString();
        subject = in.readString();
        message = in.readString();
        standardId = in.readString();
        sectionId = in.readString();
        ShouldDelete = in.readString();
        DateTimeSent = in.readString();
        IsPriority = in.readString();
        sms = in.readString();
        schoolName = in.readString();
        // readInt pairs with the final writeInt, while each readString returns null for a string
        // that was written as null.
        unRead = in.readInt();
    }

    /**
     * Android uses CREATOR when unparcelling, both to rebuild single instances and to size arrays
     * of this type through newArray.
     */
    public static final Creator<NoticeBoardModel> CREATOR = new Creator<NoticeBoardModel>() {
        @Override
        public NoticeBoardModel createFromParcel(Parcel in) {
            return new NoticeBoardModel(in);
        }

        @Override
        public NoticeBoardModel[] newArray(int size) {
            return new NoticeBoardModel[size];
        }
    };

    @Override
    public String toString() {
        // Prints all eighteen fields; a null string appears inside the quotes as 'null'.
        return "NoticeBoardModel{" +
                "id='" + id + '\'' +
                ", schoolUserId='" + schoolUserId + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", unRead=" + unRead +
                ", schoolName='" + schoolName + '\'' +
                ", attachments='" + attachments + '\'' +
                ", isEntireSchool='" + isEntireSchool + '\'' +
                ", isParticularClass='" + isParticularClass + '\'' +
                ", isParticularParent='" + isParticularParent + '\'' +
                ", isParticularSection='" + isParticularSection + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", standardId='" + standardId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", ShouldDelete='" + ShouldDelete + '\'' +
                ", DateTimeSent='" + DateTimeSent + '\'' +
                ", IsPriority='" + IsPriority + '\'' +
                ", sms='" + sms + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, and every field is written, nulls included, so the reader always
     * sees seventeen strings followed by one int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(schoolUserId);
        dest.writeString(schoolId);
        dest.writeString(attachments);
        dest.writeString(isEntireSchool);
        dest.writeString(isParticularClass);
        dest.writeString(isParticularParent);
        dest.writeString(isParticularSection);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeString(standardId);
        dest.writeString(sectionId);
        dest.writeString(ShouldDelete);
        dest.writeString(DateTimeSent);
        dest.writeString(IsPriority);
        dest.writeString(sms);
        dest.writeString(schoolName);
        dest.writeInt(unRead);
    }

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolUserId() {
        return schoolUserId;
    }

    public void setSchoolUserId(String schoolUserId) {
        this.schoolUserId = schoolUserId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getIsEntireSchool() {
        return isEntireSchool;
    }

    public void setIsEntireSchool(String isEntireSchool) {
        this.isEntireSchool = isEntireSchool;
    }

    public String getIsParticularClass() {
        return isParticularClass;
    }

    public void setIsParticularClass(String isParticularClass) {
        this.isParticularClass = isParticularClass;
    }

    public String getIsParticularParent() {
        return isParticularParent;
    }

    public void setIsParticularParent(String isParticularParent) {
        this.isParticularParent = isParticularParent;
    }

    public String getIsParticularSection() {
        return isParticularSection;
    }

    public void setIsParticularSection(String isParticularSection) {
        this.isParticularSection = isParticularSection;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getShouldDelete() {
        return ShouldDelete;
    }

    /**
     * The parameter is lowercase while the field is capitalized, so the plain assignment reaches
     * the field; giving both the same name would turn this into a self-assignment.
     */
    public void setShouldDelete(String shouldDelete) {
        ShouldDelete = shouldDelete;
    }

    public String getDateTimeSent() {
        return DateTimeSent;
    }

    public void setDateTimeSent(String dateTimeSent) {
        DateTimeSent = dateTimeSent;
    }

    public String getIsPriority() {
        return IsPriority;
    }

    public void setIsPriority(String isPriority) {
        IsPriority = isPriority;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    /**
     * The JSON mapper calls this no-argument constructor before setting fields; every string
     * starts null and unRead starts at 0.
     */
    public NoticeBoardModel() {
    }
}
