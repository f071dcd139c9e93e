package com.brivolin.data.network.response;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.brivolin.model.PhoneNumberValidateModel;

/**
 * Reply of api/Account/Validate2, the same endpoint PhoneNumberValidateModel maps. The keys
 * ("Status", "TokenId") and their parsing stay in PhoneNumberValidateModel, which this class
 * holds. It cannot extend it: sign-in needs a numeric getStatus(), and the parent's getStatus()
 * returns boolean.
 */
@JsonObject
public class OtpValidationResponse {
    private PhoneNumberValidateModel validateModel = new PhoneNumberValidateModel();

    PhoneNumberValidateModel getValidateModel() {
        return validateModel;
    }

    /**
     * 1 for a true status, 0 otherwise.
     */
    public int getStatus() {
        return validateModel.getStatus() ? 1 : 0;
    }

    public String getToken() {
        return validateModel.getTokenId();
    }
}
