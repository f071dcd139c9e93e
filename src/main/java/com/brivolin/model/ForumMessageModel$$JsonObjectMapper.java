/*
 * Reads a JSON forum post into a ForumMessageModel and writes one back out. parse advances through
 * the object and passes each key and value pair to parseField, which sets six strings and two
 * ints. serialize writes each string only when it is not null. The two counts are written on every
 * call, because an int has no null value.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams ForumMessageModel to and from JSON. Keys are camelCase, as in ForumCommentsModel from the
 * same forum service.
 */
public final class ForumMessageModel$$JsonObjectMapper extends JsonMapper<ForumMessageModel> {
    @Override
    public ForumMessageModel parse(JsonParser jp) throws IOException {
        ForumMessageModel instance = new ForumMessageModel();
        // A new parser has no current token, so it is advanced once onto the opening brace.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // A non-object value, such as a JSON null, gives null; an array is skipped as a whole
        // first.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // A nested object or array that parseField did not read is skipped here, so the loop
            // stays on keys.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ForumMessageModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("id".equals(fieldName)) {
            instance.setId(jp.getValueAsString(null));
        } else if ("subject".equals(fieldName)) {
            instance.setSubject(jp.getValueAsString(null));
        } else if ("message".equals(fieldName)) {
            instance.setMessage(jp.getValueAsString(null));
        } else if ("createdByUser".equals(fieldName)) {
            instance.setCreatedByUser(jp.getValueAsString(null));
        } else if ("createdDate".equals(fieldName)) {
            instance.setCreatedDate(jp.getValueAsString(null));
        } else if ("numberOfComments".equals(fieldName)) {
            // getValueAsInt returns the number as an int; a JSON null gives 0, and a numeric
            // string such as "5" gives 5.
            instance.setNumberOfComments(jp.getValueAsInt());
        } else if ("numOfLikes".equals(fieldName)) {
            // Read the same way as numberOfComments, so a missing key leaves the field at 0.
            instance.setNumOfLikes(jp.getValueAsInt());
        } else if ("attachment".equals(fieldName)) {
            instance.setAttachment(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(ForumMessageModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getId() != null) {
            jg.writeStringField("id", object.getId());
        }
        if (object.getSubject() != null) {
            jg.writeStringField("subject", object.getSubject());
        }
        if (object.getMessage() != null) {
            jg.writeStringField("message", object.getMessage());
        }
        if (object.getCreatedByUser() != null) {
            jg.writeStringField("createdByUser", object.getCreatedByUser());
        }
        if (object.getCreatedDate() != null) {
            jg.writeStringField("createdDate", object.getCreatedDate());
        }
        // Written unconditionally: a post with no comments goes out as "numberOfComments":0, not
        // with the key left out.
        jg.writeNumberField("numberOfComments", object.getNumberOfComments());
        jg.writeNumberField("numOfLikes", object.getNumOfLikes());
        // A post without an attachment has no "attachment" key in the output.
        if (object.getAttachment() != null) {
            jg.writeStringField("attachment", object.getAttachment());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
