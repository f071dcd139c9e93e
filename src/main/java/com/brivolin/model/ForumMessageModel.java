/*
 * Holds one forum post: six strings and two counts, filled by the JSON mapper through the setters.
 * It also implements Parcelable, so it can travel between screens. writeToParcel writes the eight
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * is what Android calls to rebuild the object on the receiving side.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A forum post, read from the forum service and passed to the details screen as the "message"
 * Parcelable extra. Every field travels in the Parcel.
 */
@JsonObject
public class ForumMessageModel implements Parcelable {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "subject")
    private String subject;
    @JsonField(name = "message")
    private String message;
    @JsonField(name = "createdByUser")
    private String createdByUser;
    @JsonField(name = "createdDate")
    private String createdDate;
    /**
     * An int field starts at 0, so a post read without this key counts as having 0 comments.
     */
    @JsonField(name = "numberOfComments")
    private int numberOfComments;
    @JsonField(name = "numOfLikes")
    private int numOfLikes;
    @JsonField(name = "attachment")
    private String attachment;

    /**
     * The mapper creates instances with this no-argument constructor and then calls the setters.
     */
    public ForumMessageModel() {
    }

    /**
     * Reads in exactly the order of writeToParcel.
     */
    protected ForumMessageModel(Parcel in) {
        // Reads the strings and ints in exactly the order of writeToParcel; a null string written
        // there comes back as null.
        id = in.readString();
        subject = in.readString();
        message = in.readString();
        createdByUser = in.readString();
        createdDate = in.readString();
        // The two ints sit between createdDate and attachment; moving them in only one of the two
        // methods would shift every later value.
        numberOfComments = in.readInt();
        numOfLikes = in.readInt();
        attachment = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ForumMessageModel> CREATOR = new Creator<ForumMessageModel>() {
        @Override
        public ForumMessageModel createFromParcel(Parcel in) {
            return new ForumMessageModel(in);
        }

        @Override
        public ForumMessageModel[] newArray(int size) {
            // Returns an empty array of the requested size, for the Parcel to fill.
            return new ForumMessageModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor one for one.
        dest.writeString(id);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeString(createdByUser);
        dest.writeString(createdDate);
        // The counts are written as plain ints, so 0 and a missing value cannot be told apart.
        dest.writeInt(numberOfComments);
        dest.writeInt(numOfLikes);
        dest.writeString(attachment);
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(String createdByUser) {
        this.createdByUser = createdByUser;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public int getNumOfLikes() {
        return numOfLikes;
    }

    public void setNumOfLikes(int numOfLikes) {
        this.numOfLikes = numOfLikes;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
