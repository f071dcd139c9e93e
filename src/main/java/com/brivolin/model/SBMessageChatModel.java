/*
 * Holds one message record: ids, names, dates, three counts and read, reply and active flags.
 * LoganSquare fills and writes it through its generated mapper. Because every field is private,
 * that mapper goes through the getters and setters shown here. As an Android Parcelable, it can be
 * passed between components: writeToParcel writes all 25 fields, and the protected constructor
 * reads them back in the same order. toString prints all 25 fields.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SBMessageChatModel implements Parcelable {

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers and booleans are not. A null
        // string prints as 'null', quotes included.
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
                ", parentReplied=" + parentReplied +
                ", standardId='" + standardId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", active=" + active +
                ", updatedDate='" + updatedDate + '\'' +
                ", relation='" + relation + '\'' +
                ", attachment='" + attachment + '\'' +
                ", schooldId='" + schooldId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", categoryKey='" + categoryKey + '\'' +
                ", messageType='" + messageType + '\'' +
                ", childId='" + childId + '\'' +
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
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @JsonField(name="CategoryKey")
    private String categoryKey;
    @JsonField(name="ChildId")
    private String childId;
    @JsonField(name="ParentId")
    private String parentId;

    @JsonField(name = "Id")
    private String id;

    @JsonField(name = "Subject")
    private String subject;

    /**
     * Its JSON key is "CategoryName", while the field and its accessors spell it catogaryName.
     */
    @JsonField(name = "CategoryName")
    private String catogaryName;

    @JsonField(name = "CreatedById")
    private String createdById;

    @JsonField(name = "CreatedByName")
    private String createdByName;

    /**
     * Starts false and stays false unless JSON or a parcel sets it.
     */
    @JsonField(name = "DidRead")
    private boolean didRead;
    /**
     * Stored under the JSON key "Type".
     */
    @JsonField(name="Type")
    private String messageType ;
    @JsonField(name = "CreatedDate")
    private String createdDate;

    @JsonField(name = "ParentName")
    private String parentName;

    @JsonField(name = "ChildName")
    private String childName;

    /**
     * The counts start at 0. The mapper also leaves 0 for a missing key and stores 0 for a JSON
     * null, so the two cases look the same here.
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
     * JSON key IsParentReplied; the accessors are isParentReplied and setParentReplied.
     */
    @JsonField(name = "IsParentReplied")

    private boolean parentReplied;

    @JsonField(name = "StandardId")

    private String standardId;

    @JsonField(name = "SectionId")
    private String sectionId;

    /**
     * JSON key IsActive; the accessors are isActive and setActive.
     */
    @JsonField(name = "IsActive")
    private boolean active;

    @JsonField(name = "UpdatedDate")
    private String updatedDate;

    @JsonField(name = "Relation")
    private String relation;

    @JsonField(name = "Attachment")
    private String attachment;

    /**
     * JSON key "Schoolid" maps to the field schooldId.
     */
    @JsonField(name = "Schoolid")
    private String schooldId;

    /**
     * The mapper creates an empty model with this constructor before calling the setters.
     */
    public SBMessageChatModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so adding, removing or reordering a field in one method but not the other shifts
     * every later value into the wrong field.
     */
    protected SBMessageChatModel(Parcel in) {
        id = in.readString();
        subject = in.readString();
        catogaryName = in.readString();
        createdById = in.readString();
        createdByName = in.readString();
        // Each boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        didRead = in.readByte() != 0;
        createdDate = in.readString();
        parentName = in.readString();
        childName = in.readString();
        commentsCount = in.readInt();
        likesCount = in.readInt();
        attachmentCount = in.readInt();
        description = in.readString();
        parentReplied = in.readByte() != 0;
        standardId = in.readString();
        sectionId = in.readString();
        active = in.readByte() != 0;
        updatedDate = in.readString();
        relation = in.readString();
        attachment = in.readString();
        schooldId = in.readString();
        // These four come last on both sides, after schooldId, and must stay in the same order as
        // in writeToParcel.
        categoryKey = in.readString();
        childId = in.readString();
        parentId = in.readString();
        messageType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(subject);
        dest.writeString(catogaryName);
        dest.writeString(createdById);
        dest.writeString(createdByName);
        dest.writeByte((byte) (didRead ? 1 : 0));
        dest.writeString(createdDate);
        dest.writeString(parentName);
        dest.writeString(childName);
        // The three counts are written as full ints, so any int value, negative ones included,
        // comes back unchanged.
        dest.writeInt(commentsCount);
        dest.writeInt(likesCount);
        dest.writeInt(attachmentCount);
        dest.writeString(description);
        dest.writeByte((byte) (parentReplied ? 1 : 0));
        dest.writeString(standardId);
        dest.writeString(sectionId);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(updatedDate);
        dest.writeString(relation);
        dest.writeString(attachment);
        dest.writeString(schooldId);
        dest.writeString(categoryKey);
        dest.writeString(childId);
        dest.writeString(parentId);
        // messageType is written last, so the constructor reads it last as well.
        dest.writeString(messageType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<SBMessageChatModel> CREATOR = new Creator<SBMessageChatModel>() {
        @Override
        public SBMessageChatModel createFromParcel(Parcel in) {
            return new SBMessageChatModel(in);
        }

        @Override
        public SBMessageChatModel[] newArray(int size) {
            return new SBMessageChatModel[size];
        }
    };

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

    public boolean isDidRead() {
        return didRead;
    }

    public void setDidRead(boolean didRead) {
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

    public boolean isParentReplied() {
        return parentReplied;
    }

    public void setParentReplied(boolean parentReplied) {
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
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    /**
     * Returns the same shared CREATOR instance each time.
     */
    public static Creator<SBMessageChatModel> getCREATOR() {
        return CREATOR;
    }
}
