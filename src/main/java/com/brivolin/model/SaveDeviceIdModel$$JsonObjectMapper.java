/*
 * Reads and writes the single "DeviceId" key of a SaveDeviceIdModel. parse advances through the
 * object and passes each key to parseField, which takes only "DeviceId". serialize writes the id
 * only when it is set.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams the device registration body. A null device id is left out of the body.
 */
public final class SaveDeviceIdModel$$JsonObjectMapper extends JsonMapper<SaveDeviceIdModel> {
    @Override
    public SaveDeviceIdModel parse(JsonParser jp) throws IOException {
        SaveDeviceIdModel instance = new SaveDeviceIdModel();
        // A new parser has no current token yet, so it is moved once onto the opening brace.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // After an unknown key's nested object or array, this jumps to its end, so only
            // "DeviceId" can affect the result.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SaveDeviceIdModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("DeviceId".equals(fieldName)) {
            instance.setDeviceId(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(SaveDeviceIdModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        // With false, the caller opens and closes the enclosing object itself.
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getDeviceId() != null) {
            jg.writeStringField("DeviceId", object.getDeviceId());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
