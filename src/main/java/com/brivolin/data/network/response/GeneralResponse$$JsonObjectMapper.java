/*
 * LoganSquare mapper for GeneralResponse: parse walks one JSON object token by token and returns a
 * new instance, and serialize writes at most the braces.
 */
package com.brivolin.data.network.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams GeneralResponse. It has no fields, so every key is skipped and an empty object is
 * written.
 */
public final class GeneralResponse$$JsonObjectMapper extends JsonMapper<GeneralResponse> {
    @Override
    public GeneralResponse parse(JsonParser jp) throws IOException {
        GeneralResponse instance = new GeneralResponse();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any value that is not an object, such as an array, a scalar or null, is skipped whole
        // and gives null instead of an empty instance.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // After parseField, skipChildren steps over a nested object or array value so the loop
            // resumes at the next key; for a scalar it does nothing.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(GeneralResponse instance, String fieldName, JsonParser jp) throws IOException {
    }

    @Override
    public void serialize(GeneralResponse object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
