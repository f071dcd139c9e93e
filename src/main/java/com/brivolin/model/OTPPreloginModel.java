/*
 * Carries one nullable Boolean status, filled by the JSON mapper, so that true, false and absent
 * can all be told apart.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class OTPPreloginModel {
    @JsonField(name = "Status")
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
