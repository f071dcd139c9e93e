/*
 * Reads and writes the single Status number of a SimpleStatusModel with Jackson's streaming parser
 * and generator. parse walks one JSON object and hands each key to parseField. serialize writes
 * Status, and adds the enclosing braces only when asked.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams SimpleStatusModel to and from JSON. A missing or null Status stays 0.
 */
public final class SimpleStatusModel$$JsonObjectMapper extends JsonMapper<SimpleStatusModel> {
    @Override
    public SimpleStatusModel parse(JsonParser jp) throws IOException {
        SimpleStatusModel instance = new SimpleStatusModel();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any value other than an object, such as null or an array, is skipped whole and yields
        // null rather than a model.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips the nested content of a value that parseField ignored, such as an object under
            // an unknown key, so the loop next lands on a key.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SimpleStatusModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("Status".equals(fieldName)) {
            instance.setStatus(jp.getValueAsInt());
        }
    }

    @Override
    public void serialize(SimpleStatusModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        jg.writeNumberField("Status", object.getStatus());
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
