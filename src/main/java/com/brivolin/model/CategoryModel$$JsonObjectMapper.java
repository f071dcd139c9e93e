/*
 * Reads a JSON object into a CategoryModel and writes one back out, using the keys "Id",
 * "category_name" and "ResponseStatus". parse walks the object's tokens and passes each key and
 * its value to parseField, which picks the matching setter. serialize reads the getters and writes
 * a key only when its value is not null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams CategoryModel to and from JSON. The name key is snake case, unlike the other two.
 */
public final class CategoryModel$$JsonObjectMapper extends JsonMapper<CategoryModel> {
    @Override
    public CategoryModel parse(JsonParser jp) throws IOException {
        CategoryModel instance = new CategoryModel();
        // A fresh parser has no current token yet, so it is moved once onto the first token; a
        // parser already on the object keeps its place.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Any value other than an object, such as a JSON null or an array, gives null;
        // skipChildren first moves past an array or object so the caller's parser stays in step.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // If parseField left a nested object or array unread, this jumps to its closing token
            // so the next loop turn lands on a field name; a scalar value is left as it is, so
            // unknown keys are simply dropped.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(CategoryModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("Id".equals(fieldName)) {
            instance.setId(jp.getValueAsString(null));
        } else if ("category_name".equals(fieldName)) {
            instance.setCategory_name(jp.getValueAsString(null));
        } else if ("ResponseStatus".equals(fieldName)) {
            instance.setResponseStatus(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(CategoryModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getId() != null) {
            jg.writeStringField("Id", object.getId());
        }
        if (object.getCategory_name() != null) {
            jg.writeStringField("category_name", object.getCategory_name());
        }
        if (object.getResponseStatus() != null) {
            jg.writeStringField("ResponseStatus", object.getResponseStatus());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
