package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Request body of the device registration call. No code in the tree fills it, so it has no fields.
 */
@JsonObject
public class SaveDeviceIdModel {
}
