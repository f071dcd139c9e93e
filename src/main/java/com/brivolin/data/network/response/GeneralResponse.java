package com.brivolin.data.network.response;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Reply of the device registration call. No caller reads it, so it has no fields.
 */
@JsonObject
public class GeneralResponse {
}
