/*
 * Converts UploadFileResponseModel to and from JSON, reading and writing only the filename key.
 * parse walks one object and hands each key to parseField; every other key and any nested value is
 * skipped.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UploadFileResponseModel$$JsonObjectMapper extends JsonMapper<UploadFileResponseModel> {
    @Override
    public UploadFileResponseModel parse(JsonParser jp) throws IOException {
        UploadFileResponseModel instance = new UploadFileResponseModel();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any value that is not an object, such as JSON null, is skipped, and parsing returns
        // null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UploadFileResponseModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("filename".equals(fieldName)) {
            instance.setFileName(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(UploadFileResponseModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }

        // A null name writes no key, so the output is an empty object when writeStartAndEnd is
        // true.
        if (object.getFileName() != null) {
            jg.writeStringField("filename", object.getFileName());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
