/*
 * Holds two integers read from JSON, SbCount and Status. The fields are public, so code can read
 * and set them without the getters and setters.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SBPushNotificatoinCountModel {

    @JsonField(name = "SbCount")
    public int SbCount;

    @JsonField(name = "Status")
    public int Status;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSbCount() {
        return SbCount;
    }

    public void setSbCount(int sbCount) {
        SbCount = sbCount;
    }
}
