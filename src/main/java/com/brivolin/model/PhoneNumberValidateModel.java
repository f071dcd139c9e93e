/*
 * Holds a boolean status and a token string that the JSON mapper fills from the Status and TokenId
 * keys; when a key is absent, status stays false and tokenId stays null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class PhoneNumberValidateModel {
    @JsonField(name = "Status")
    private boolean status;

    @JsonField(name = "TokenId")
    private String tokenId;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
