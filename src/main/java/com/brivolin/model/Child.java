/*
 * Holds one child as sixteen string fields. Each field is bound to a JSON key by its @JsonField
 * name, and the mapper fills it through the setter. toString prints every field for logs.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A child of the signed-in parent, from the children list and from the local Child_List_Channels
 * table. Every value is kept as a string; the notification count is a number in text form.
 */
@JsonObject
public class Child {
    /**
     * Bound to the key "ChildId"; a numeric id from the server is stored as text, for example 12
     * as "12".
     */
    @JsonField(name = "ChildId")
    private String childId;
    @JsonField(name = "FirstName")
    private String firstName;
    @JsonField(name = "LastName")
    private String lastName;
    /**
     * Kept as the text the server sends; nothing here parses or checks it as a date.
     */
    @JsonField(name = "DateOfBirth")
    private String dob;
    @JsonField(name = "Gender")
    private String gender;
    @JsonField(name = "RelationId")
    private String relationId;
    @JsonField(name = "SchoolId")
    private String schoolId;
    /**
     * Bound to "SchoolName"; the extra "o" belongs only to the Java name, not to the JSON key.
     */
    @JsonField(name = "SchoolName")
    private String schooolName;
    @JsonField(name = "Tag")
    private String tag;
    @JsonField(name = "SectionId")
    private String sectionId;
    @JsonField(name = "StandardId")
    private String standardId;
    /**
     * Bound to "SectionLookUpId", which differs in case from this field's name.
     */
    @JsonField(name = "SectionLookUpId")
    private String sectionlookUpId;
    @JsonField(name = "StandardName")
    private String standardName;
    @JsonField(name = "SectionName")
    private String sectionName;
    /**
     * Stored as text, exactly as received.
     */
    @JsonField(name = "Logo")
    private String logo;
    /**
     * Bound to "SBNotificationCount"; because it is a string, a missing value is null instead of
     * 0.
     */
    @JsonField(name = "SBNotificationCount")
    private String sbNotificationCount;

    /**
     * Returns null until the mapper or a caller sets a value; serialize then leaves "ChildId" out.
     */
    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * The mapper's serialize reads this getter to write the "SchoolName" key.
     */
    public String getSchooolName() {
        return schooolName;
    }

    public void setSchooolName(String schooolName) {
        this.schooolName = schooolName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getSectionlookUpId() {
        return sectionlookUpId;
    }

    /**
     * Called by parseField for the "SectionLookUpId" key.
     */
    public void setSectionlookUpId(String sectionlookUpId) {
        this.sectionlookUpId = sectionlookUpId;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSBNotificationCount() {
        return sbNotificationCount;
    }

    public void setSBNotificationCount(String sbNotificationCount) {
        this.sbNotificationCount = sbNotificationCount;
    }

    /**
     * Prints all sixteen fields in declaration order, and an unset field prints as null.
     */
    @Override
    public String toString() {
        return "Child{" +
                "childId='" + childId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", dob='" + dob + '\'' +
                ", gender='" + gender + '\'' +
                ", relationId='" + relationId + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", schooolName='" + schooolName + '\'' +
                ", tag='" + tag + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", standardId='" + standardId + '\'' +
                ", sectionlookUpId='" + sectionlookUpId + '\'' +
                ", standardName='" + standardName + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", logo='" + logo + '\'' +
                ", sbNotificationCount='" + sbNotificationCount + '\'' +
                '}';
    }
}
