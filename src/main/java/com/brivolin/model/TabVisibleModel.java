/*
 * Holds one set of tab-visibility flags and counts, together with an id, a school-user string and
 * several untyped values. LoganSquare fills and reads it through the annotated fields and their
 * getters and setters, and Parcelable lets it pass between Android components. The two routes
 * carry different data. JSON carries every annotated field, while the parcel carries only the id,
 * the boolean flags and the school-user string. writeToParcel and the Parcel constructor must keep
 * the same value order.
 */
package com.brivolin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class TabVisibleModel implements Parcelable {


    /**
     * The mapper matches the JSON key in each annotation, so the Java field name may differ from
     * it, as allowCalender does from AllowCalendar.
     */
    @JsonField(name = "Id")
    private String id;

    @JsonField(name = "AllowCalendar")
    private boolean allowCalender;

    @JsonField(name = "AllowCategories")
    private boolean allowCatagories;

    @JsonField(name = "AllowDeliveryReport")
    private boolean allowDeliveryReport;

    @JsonField(name = "AllowERPIntegration")
    private boolean allowErpIntegration;

    @JsonField(name = "AllowParentToParentChat")
    private boolean allowParentToParentChat;

    @JsonField(name = "AllowPrivateSoundingBoard")
    private boolean alllowPrivateSoundingBoard;

    @JsonField(name = "AllowPublicSoundingBoard")
    private boolean allowPublicSoundingBoard;

    @JsonField(name = "AllowSectionChat")
    private boolean allowSectionChat;

    @JsonField(name = "AllowStaff")
    private boolean allowStaff;

    /**
     * Starts as an empty list rather than null, so serialize emits an empty array until a setter
     * or a non-array JSON value sets it to null.
     */
    @JsonField(name = "Categories")
    private List<Object> categories = new ArrayList<Object>();

    @JsonField(name = "HasSections")
    private Object hasSections;

    @JsonField(name = "HighestSection")
    private Object highestSection;

    @JsonField(name = "SchoolUsers")
    private String schoolUsers = new String();

    @JsonField(name = "SelectedStandards")
    private Object selectedStandards;

    @JsonField(name = "ShowMoreSections")
    private boolean showMoreSections;

    @JsonField(name = "StaffCount")
    private int staffCount;

    @JsonField(name = "UsersAllowed")
    private int usersAllowed;

    /**
     * The JSON mapper creates instances through this constructor and then fills them with setters.
     */
    public TabVisibleModel() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: id, nine flags, schoolUsers,
     * showMoreSections. The parcel holds no names, so swapping two reads silently puts values into
     * the wrong fields. Fields not read here keep their initializers: categories becomes a new
     * empty list, the untyped values stay null and both counts stay 0.
     */
    protected TabVisibleModel(Parcel in) {
        id = in.readString();
        // Any nonzero byte reads as true, matching the 0x01 and 0x00 that writeToParcel writes.
        allowCalender = in.readByte() != 0x00;
        allowCatagories = in.readByte() != 0x00;
        allowDeliveryReport = in.readByte() != 0x00;
        allowErpIntegration = in.readByte() != 0x00;
        allowParentToParentChat = in.readByte() != 0x00;
        alllowPrivateSoundingBoard = in.readByte() != 0x00;
        allowPublicSoundingBoard = in.readByte() != 0x00;
        allowSectionChat = in.readByte() != 0x00;
        allowStaff = in.readByte() != 0x00;
        // Replaces the empty-string initializer, and a null written with writeString comes back as
        // null.
        schoolUsers = in.readString();
        showMoreSections = in.readByte() != 0x00;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The Id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The allowCalender
     */
    public boolean isAllowCalender() {
        return allowCalender;
    }

    /**
     * @param allowCalender The AllowCalendar
     */
    public void setAllowCalender(boolean allowCalender) {
        this.allowCalender = allowCalender;
    }

    /**
     * @return The allowCatagories
     */
    public boolean isAllowCatagories() {
        return allowCatagories;
    }

    /**
     * @param allowCatagories The AllowCategories
     */
    public void setAllowCatagories(boolean allowCatagories) {
        this.allowCatagories = allowCatagories;
    }

    /**
     * @return The allowDeliveryReport
     */
    public boolean isAllowDeliveryReport() {
        return allowDeliveryReport;
    }

    /**
     * @param allowDeliveryReport The AllowDeliveryReport
     */
    public void setAllowDeliveryReport(boolean allowDeliveryReport) {
        this.allowDeliveryReport = allowDeliveryReport;
    }

    /**
     * @return The allowErpIntegration
     */
    public boolean isAllowErpIntegration() {
        return allowErpIntegration;
    }

    /**
     * @param allowErpIntegration The AllowERPIntegration
     */
    public void setAllowErpIntegration(boolean allowErpIntegration) {
        this.allowErpIntegration = allowErpIntegration;
    }

    /**
     * @return The allowParentToParentChat
     */
    public boolean isAllowParentToParentChat() {
        return allowParentToParentChat;
    }

    /**
     * @param allowParentToParentChat The AllowParentToParentChat
     */
    public void setAllowParentToParentChat(boolean allowParentToParentChat) {
        this.allowParentToParentChat = allowParentToParentChat;
    }

    /**
     * @return The alllowPrivateSoundingBoard
     */
    public boolean isAlllowPrivateSoundingBoard() {
        return alllowPrivateSoundingBoard;
    }

    /**
     * @param alllowPrivateSoundingBoard The AllowPrivateSoundingBoard
     */
    public void setAlllowPrivateSoundingBoard(boolean alllowPrivateSoundingBoard) {
        this.alllowPrivateSoundingBoard = alllowPrivateSoundingBoard;
    }

    /**
     * @return The allowPublicSoundingBoard
     */
    public boolean isAllowPublicSoundingBoard() {
        return allowPublicSoundingBoard;
    }

    /**
     * @param allowPublicSoundingBoard The AllowPublicSoundingBoard
     */
    public void setAllowPublicSoundingBoard(boolean allowPublicSoundingBoard) {
        this.allowPublicSoundingBoard = allowPublicSoundingBoard;
    }

    /**
     * @return The allowSectionChat
     */
    public boolean isAllowSectionChat() {
        return allowSectionChat;
    }

    /**
     * @param allowSectionChat The AllowSectionChat
     */
    public void setAllowSectionChat(boolean allowSectionChat) {
        this.allowSectionChat = allowSectionChat;
    }

    /**
     * @return The allowStaff
     */
    public boolean isAllowStaff() {
        return allowStaff;
    }

    /**
     * @param allowStaff The AllowStaff
     */
    public void setAllowStaff(boolean allowStaff) {
        this.allowStaff = allowStaff;
    }

    /**
     * @return The categories
     */
    public List<Object> getCategories() {
        // Returns the stored list itself, so callers that modify it modify the model.
        return categories;
    }

    /**
     * @param categories The Categories
     */
    public void setCategories(List<Object> categories) {
        // Stores the given reference as is; null is allowed and makes serialize omit the
        // Categories key.
        this.categories = categories;
    }

    public String getSchoolUsers() {
        return schoolUsers;
    }

    public void setSchoolUsers(String schoolUsers) {
        this.schoolUsers = schoolUsers;
    }

    /**
     * @return The hasSections
     */
    public Object getHasSections() {
        return hasSections;
    }

    /**
     * @param hasSections The HasSections
     */
    public void setHasSections(Object hasSections) {
        this.hasSections = hasSections;
    }

    /**
     * @return The highestSection
     */
    public Object getHighestSection() {
        return highestSection;
    }

    /**
     * @param highestSection The HighestSection
     */
    public void setHighestSection(Object highestSection) {
        this.highestSection = highestSection;
    }

    /**
     * @return The selectedStandards
     */
    public Object getSelectedStandards() {
        return selectedStandards;
    }

    /**
     * @param selectedStandards The SelectedStandards
     */
    public void setSelectedStandards(Object selectedStandards) {
        this.selectedStandards = selectedStandards;
    }

    /**
     * @return The showMoreSections
     */
    public boolean isShowMoreSections() {
        return showMoreSections;
    }

    /**
     * @param showMoreSections The ShowMoreSections
     */
    public void setShowMoreSections(boolean showMoreSections) {
        this.showMoreSections = showMoreSections;
    }

    /**
     * @return The staffCount
     */
    public int getStaffCount() {
        // The parcel does not carry this count, so a model rebuilt from a parcel reports 0 here.
        return staffCount;
    }

    /**
     * @param staffCount The StaffCount
     */
    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    /**
     * @return The usersAllowed
     */
    public int getUsersAllowed() {
        return usersAllowed;
    }

    /**
     * @param usersAllowed The UsersAllowed
     */
    public void setUsersAllowed(int usersAllowed) {
        this.usersAllowed = usersAllowed;
    }

    /**
     * Instance accessor that returns the same shared static CREATOR.
     */
    public Creator<TabVisibleModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back, so add or move a
        // value in both places together.
        dest.writeString(id);
        // Each boolean travels as one byte, 0x01 for true and 0x00 for false.
        dest.writeByte((byte) (allowCalender ? 0x01 : 0x00));
        dest.writeByte((byte) (allowCatagories ? 0x01 : 0x00));
        dest.writeByte((byte) (allowDeliveryReport ? 0x01 : 0x00));
        dest.writeByte((byte) (allowErpIntegration ? 0x01 : 0x00));
        dest.writeByte((byte) (allowParentToParentChat ? 0x01 : 0x00));
        dest.writeByte((byte) (alllowPrivateSoundingBoard ? 0x01 : 0x00));
        dest.writeByte((byte) (allowPublicSoundingBoard ? 0x01 : 0x00));
        dest.writeByte((byte) (allowSectionChat ? 0x01 : 0x00));
        dest.writeByte((byte) (allowStaff ? 0x01 : 0x00));
        dest.writeString(schoolUsers);
        dest.writeByte((byte) (showMoreSections ? 0x01 : 0x00));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild instances, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<TabVisibleModel> CREATOR = new Creator<TabVisibleModel>() {
        @Override
        public TabVisibleModel createFromParcel(Parcel in) {
            return new TabVisibleModel(in);
        }

        @Override
        public TabVisibleModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new TabVisibleModel[size];
        }
    };
}
