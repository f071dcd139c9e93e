package com.brivolin.data.network.response;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.brivolin.model.OTPPreloginModel;

/**
 * Reply of api/Account/Prelogin2, the same endpoint OTPPreloginModel maps. The "Status" key and
 * its parsing stay in OTPPreloginModel; this class adds the boolean getter sign-in calls.
 */
@JsonObject
public class LoginResponse extends OTPPreloginModel {

    /**
     * A missing or JSON null Status reads as false.
     */
    public boolean isStatus() {
        return Boolean.TRUE.equals(getStatus());
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "status=" + getStatus() +
                '}';
    }
}
