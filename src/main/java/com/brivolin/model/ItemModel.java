/*
 * Carries one item record (subject, description, author, dates, parent and child names and ids,
 * counts and flags). It moves this data in two ways: as JSON under the @JsonField names that its
 * mapper reads and writes, and between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must list the same fields, with the same types, in the same order, because a
 * Parcel is read back by position. CREATOR is the entry point Android uses to rebuild an instance.
 * Every property is otherwise a plain get/set pair with no validation.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ItemModel implements Parcelable {

    @JsonField(name = "Id")
    private String id;
    @JsonField(name = "Subject")
    private String subject;
    @JsonField(name = "CategoryName")
    private String catogaryName;
    @JsonField(name = "CreatedById")
    private String createdById;

    @JsonField(name = "CreatedByName")
    private String createdByName;
    @JsonField(name = "DidRead")
    private String didRead;
    @JsonField(name = "CreatedDate")
    private String createdDate;
    @JsonField(name = "ParentName")
    private String parentName;
    @JsonField(name = "ChildName")
    private String childName;
    /**
     * The count fields are ints, so when the JSON omits a count it stays at 0, and an absent count
     * cannot be told apart from a zero one.
     */
    @JsonField(name = "CommentsCount")
    private int commentsCount;
    @JsonField(name = "LikesCount")
    private int likesCount;
    @JsonField(name = "AttachmentCount")
    private int attachmentCount;
    @JsonField(name = "Description")
    private String description;
    /**
     * staffReplied and parentReplied are public and also have accessors. They hold the
     * IsStaffReplied and IsParentReplied values as strings rather than booleans, so a JSON true
     * arrives as the text true.
     */
    @JsonField(name = "IsStaffReplied")
    public String staffReplied;
    @JsonField(name = "IsParentReplied")
    public String parentReplied;
    @JsonField(name = "StandardId")
    private String standardId;
    @JsonField(name = "SectionId")
    private String sectionId;
    /**
     * isActive is the only boolean property; its accessors are isActive() and setActive(), which
     * the mapper uses for the key IsActive.
     */
    @JsonField(name = "IsActive")
    private boolean isActive;
    @JsonField(name = "UpdatedDate")
    private String updatedDate;
    @JsonField(name = "Relation")
    private String relation;
    @JsonField(name = "Attachment")
    private String attachment;
    @JsonField(name = "Schoolid")
    private String schooldId;
    @JsonField(name = "SBcount")
    private int SBcount;
    @JsonField(name = "CategoryKey")
    private String categoryKey;
    @JsonField(name = "Type")
    private String messageType;
    @JsonField(name = "ParentId")
    private String ParentId;
    @JsonField(name = "ChildId")
    private String ChildId;

    /**
     * Builds a one-line dump of every property for logging. The text begins with the label
     * SBMessageChatModel. Most strings appear in single quotes, but didRead, staffReplied and
     * parentReplied do not.
     */
    @Override
    public String toString() {
        return "SBMessageChatModel{" +
                "id='" + id + '\'' +
                ", subject='" + subject + '\'' +
                ", catogaryName='" + catogaryName + '\'' +
                ", createdById='" + createdById + '\'' +
                ", createdByName='" + createdByName + '\'' +
                ", didRead=" + didRead +
                ", createdDate='" + createdDate + '\'' +
                ", parentName='" + parentName + '\'' +
                ", childName='" + childName + '\'' +
                ", commentsCount=" + commentsCount +
                ", likesCount=" + likesCount +
                ", attachmentCount=" + attachmentCount +
                ", description='" + description + '\'' +
                ", staffReplied=" + staffReplied +
                ", parentReplied=" + parentReplied +
                ", standardId='" + standardId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", active=" + isActive +
                ", updatedDate='" + updatedDate + '\'' +
                ", relation='" + relation + '\'' +
                ", attachment='" + attachment + '\'' +
                ", schooldId='" + schooldId + '\'' +
                ", parentId='" + ParentId + '\'' +
                ", categoryKey='" + categoryKey + '\'' +
                ", messageType='" + messageType + '\'' +
                ", SBcount='" + SBcount + '\'' +
                ", childId='" + ChildId + '\'' +
                '}';
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * The mapper's parse starts from this no-argument constructor, so every field begins at null,
     * 0 or false, and only keys present in the JSON overwrite them.
     */
    public ItemModel() {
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

    public String getCatogaryName() {
        return catogaryName;
    }

    public void setCatogaryName(String catogaryName) {
        this.catogaryName = catogaryName;
    }

    public String getCreatedById() {
        return createdById;
    }

    public void setCreatedById(String createdById) {
        this.createdById = createdById;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public String getDidRead() {
        return didRead;
    }

    public void setDidRead(String didRead) {
        this.didRead = didRead;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStaffReplied() {
        return staffReplied;
    }

    public void setStaffReplied(String staffReplied) {
        this.staffReplied = staffReplied;
    }

    public String getParentReplied() {
        return parentReplied;
    }

    public void setParentReplied(String parentReplied) {
        this.parentReplied = parentReplied;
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

    public boolean isActive() {
        return isActive;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getSchooldId() {
        return schooldId;
    }

    public void setSchooldId(String schooldId) {
        this.schooldId = schooldId;
    }

    public int getSBcount() {
        return SBcount;
    }

    public void setSBcount(int SBcount) {
        this.SBcount = SBcount;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * read consumes the next slot, so inserting, removing or reordering a field here without the
     * same change there shifts every later value into the wrong field or type.
     */
    protected ItemModel(Parcel in) {
        id = in.readString();
        subject = in.readString();
        catogaryName = in.readString();
        createdById = in.readString();
        createdByName = in.readString();
        didRead = in.readString();
        createdDate = in.readString();
        parentName = in.readString();
        childName = in.readString();
        commentsCount = in.readInt();
        likesCount = in.readInt();
        attachmentCount = in.readInt();
        description = in.readString();
        staffReplied = in.readString();
        parentReplied = in.readString();
        standardId = in.readString();
        sectionId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isActive = in.readByte() != 0;
        updatedDate = in.readString();
        relation = in.readString();
        attachment = in.readString();
        schooldId = in.readString();
        // ParentId, categoryKey, messageType, ChildId and SBcount come last, in the same order as
        // at the end of writeToParcel.
        ParentId = in.readString();
        categoryKey = in.readString();
        messageType = in.readString();
        ChildId = in.readString();
        SBcount = in.readInt();
    }

    /**
     * Returns 0 because the parcel holds only strings, ints and one byte, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every property in the fixed order that the Parcel constructor mirrors; the flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(subject);
        dest.writeString(catogaryName);
        dest.writeString(createdById);
        dest.writeString(createdByName);
        dest.writeString(didRead);
        dest.writeString(createdDate);
        dest.writeString(parentName);
        dest.writeString(childName);
        dest.writeInt(commentsCount);
        dest.writeInt(likesCount);
        dest.writeInt(attachmentCount);
        dest.writeString(description);
        dest.writeString(staffReplied);
        dest.writeString(parentReplied);
        dest.writeString(standardId);
        dest.writeString(sectionId);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(updatedDate);
        dest.writeString(relation);
        dest.writeString(attachment);
        dest.writeString(schooldId);
        dest.writeString(ParentId);
        dest.writeString(categoryKey);
        dest.writeString(messageType);
        dest.writeString(ChildId);
        dest.writeInt(SBcount);
    }

    /**
     * Android calls createFromParcel to rebuild one ItemModel, and newArray to create an array of
     * the given size whose elements all start as null.
     */
    public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {
        @Override
        public ItemModel createFromParcel(Parcel in) {
            return new ItemModel(in);
        }

        @Override
        public ItemModel[] newArray(int size) {
            return new ItemModel[size];
        }
    };

}
