/*
 * Holds one forum comment, which the generated mapper fills from JSON and Android components pass
 * to each other as a Parcelable. The Parcel constructor must read values in the same order and
 * with the same types that writeToParcel writes them. forumId and updatedDate each have two getter
 * and setter pairs that differ only in letter case and share one field.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ForumCommentsModel implements Parcelable {

    @JsonField(name = "commentedByName")
    private String commentedByName;
    @JsonField(name = "commentedById")
    private String commentedById;
    @JsonField(name = "commentedOn")
    private String commentedOn;
    @JsonField(name = "isActive")
    private boolean active = true;

    @JsonField(name = "message")
    private String message;
    @JsonField(name = "attachment")
    private String attachment = "";
    @JsonField(name = "forumId")
    private String forumId;
    @JsonField(name = "numberUploaded")
    private int numberUploaded;
    @JsonField(name = "updatedDate")
    private String updatedDate;
    @JsonField(name = "schoolId")
    private String schoolId;

    /**
     * The mapper uses this constructor; it keeps the field defaults, so active is true and
     * attachment is "".
     */
    public ForumCommentsModel() {

    }

    /**
     * Read order: three strings, the active byte, message, attachment, forumId, an int,
     * updatedDate, then schoolId. This must match writeToParcel, because each read takes the next
     * value whatever its field.
     */
    protected ForumCommentsModel(Parcel in) {
        commentedByName = in.readString();
        commentedById = in.readString();
        commentedOn = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        active = in.readByte() != 0;
        message = in.readString();
        attachment = in.readString();
        forumId = in.readString();
        numberUploaded = in.readInt();
        updatedDate = in.readString();
        schoolId = in.readString();
    }

    public String getCommentedByName() {
        return commentedByName;
    }

    public void setCommentedByName(String commentedByName) {
        this.commentedByName = commentedByName;
    }

    public String getCommentedById() {
        return commentedById;
    }

    public void setCommentedById(String commentedById) {
        this.commentedById = commentedById;
    }

    public String getCommentedOn() {
        return commentedOn;
    }

    public void setCommentedOn(String commentedOn) {
        this.commentedOn = commentedOn;
    }

    public boolean isActive() {
        return active;
    }

    // The given value is ignored; the flag keeps its current value.
    public void setActive(boolean active) {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    /**
     * Returns the same field as getForumId; the mapper uses this lower-case spelling on both the
     * read and write paths.
     */
    public String getForumid() {
        return forumId;
    }

    public void setForumid(String forumid) {
        this.forumId = forumid;
    }

    public int getNumberUploaded() {
        return numberUploaded;
    }

    public void setNumberUploaded(int numberUploaded) {
        this.numberUploaded = numberUploaded;
    }

    /**
     * Returns the same field as getUpdatedDate; the mapper reads and writes through this spelling.
     */
    public String getUpdateddate() {
        return updatedDate;
    }

    public void setUpdateddate(String updateddate) {
        this.updatedDate = updateddate;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }


    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Android rebuilds comments through this static CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ForumCommentsModel> CREATOR = new Parcelable.Creator<ForumCommentsModel>() {
        @Override
        public ForumCommentsModel createFromParcel(Parcel in) {
            return new ForumCommentsModel(in);
        }

        @Override
        public ForumCommentsModel[] newArray(int size) {
            return new ForumCommentsModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentedByName);
        dest.writeString(commentedById);
        dest.writeString(commentedOn);
        // active is stored as a single byte, 1 or 0.
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(message);
        dest.writeString(attachment);
        dest.writeString(forumId);
        // Written as an int at this position so that readInt gets it back at the same place.
        dest.writeInt(numberUploaded);
        dest.writeString(updatedDate);
        dest.writeString(schoolId);
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
