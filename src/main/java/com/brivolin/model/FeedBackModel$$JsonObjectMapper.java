/*
 * Reads and writes the single "FeedBack" key of a FeedBackModel. parse walks the object and passes
 * each key to parseField, which keeps only "FeedBack" and ignores every other key. serialize
 * writes that key when its text is set.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams the feedback request body. A null text is left out of the body.
 */
public final class FeedBackModel$$JsonObjectMapper extends JsonMapper<FeedBackModel> {
    @Override
    public FeedBackModel parse(JsonParser jp) throws IOException {
        FeedBackModel instance = new FeedBackModel();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Input that is not an object, such as a JSON null or an array, gives null; skipChildren
        // steps over an array or object first.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Moves past any nested value under an unknown key, so the next turn begins on a field
            // name.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(FeedBackModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("FeedBack".equals(fieldName)) {
            instance.setFeedBack(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(FeedBackModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        // With false, the field is added to an object the caller has already opened.
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getFeedBack() != null) {
            jg.writeStringField("FeedBack", object.getFeedBack());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
