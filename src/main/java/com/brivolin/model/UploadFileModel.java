/*
 * Holds the fields of one upload request: three file descriptors as strings, a base64 string, a
 * profile id and two flags. LoganSquare reads and writes them under the keys named in the
 * annotations, through the getters and setters.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UploadFileModel {

    @JsonField(name = "filetype")
    private String fileType;

    @JsonField(name = "filename")
    private String fileName;

    /**
     * Kept as text rather than a number, so the mapper writes it as a JSON string.
     */
    @JsonField(name = "filesize")
    private String fileSize;

    /**
     * The JSON key isProfile maps to the field Profile, which isProfile() and setProfile() reach.
     */
    @JsonField(name = "isProfile")
    private boolean Profile;

    @JsonField(name = "isSchool")
    private boolean School;

    @JsonField(name = "profileId")
    private String profileId;

    @JsonField(name = "base64")
    private String base64;

    @Override
    public String toString() {
        // Strings are quoted even when null, so a null fileType prints as fileType='null'; base64
        // is printed in full.
        return "UploadFileModel{" +
                "fileType='" + fileType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", isProfile=" + Profile +
                ", isSchool=" + School +
                ", profileId='" + profileId + '\'' +
                ", base64='" + base64 + '\'' +
                '}';
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isProfile() {
        return Profile;
    }

    public void setProfile(boolean profile) {
        Profile = profile;
    }

    public boolean isSchool() {
        return School;
    }

    public void setSchool(boolean school) {
        School = school;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
