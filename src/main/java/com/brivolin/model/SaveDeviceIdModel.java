package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Request body of the device registration call: the OneSignal player id of this device, which
 * the server addresses the parent's pushes to.
 */
@JsonObject
public class SaveDeviceIdModel {
    @JsonField(name = "DeviceId")
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
