/*
 * Holds a single file name, read and written under the JSON key filename. toString prints it
 * quoted, so an unset name shows as 'null'.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class UploadFileResponseModel {

    @JsonField(name = "filename")
    private String fileName;

    @Override
    public String toString() {
        return "UploadFileResponseModel{" +
                "fileName='" + fileName + '\'' +
                '}';
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
