/*
 * Reads a JSON contact into a SchoolContactsModel and writes one back out, using the keys
 * "DeptName", "Name" and "PhoneNumber". parse moves through the object's tokens and passes each
 * key and value pair to parseField, which picks the matching setter and ignores unknown keys.
 * serialize writes the three keys in that order.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams SchoolContactsModel to and from JSON. Null strings are left out on write.
 */
public final class SchoolContactsModel$$JsonObjectMapper extends JsonMapper<SchoolContactsModel> {
    @Override
    public SchoolContactsModel parse(JsonParser jp) throws IOException {
        SchoolContactsModel instance = new SchoolContactsModel();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object, such as a JSON null, gives null; an array is skipped
        // whole so the outer stream stays aligned.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips an unread nested value under an unknown key, so the next turn starts on a key.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SchoolContactsModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("DeptName".equals(fieldName)) {
            instance.setDeptName(jp.getValueAsString(null));
        } else if ("Name".equals(fieldName)) {
            instance.setName(jp.getValueAsString(null));
        } else if ("PhoneNumber".equals(fieldName)) {
            // The key "PhoneNumber" goes to setPhonenumber; a number sent without quotes, such as
            // 12345, is stored as the text "12345".
            instance.setPhonenumber(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(SchoolContactsModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        // Passing false lets the fields be added to an object the caller has already opened.
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getDeptName() != null) {
            jg.writeStringField("DeptName", object.getDeptName());
        }
        if (object.getName() != null) {
            jg.writeStringField("Name", object.getName());
        }
        // A contact without a number is written with no "PhoneNumber" key at all.
        if (object.getPhonenumber() != null) {
            jg.writeStringField("PhoneNumber", object.getPhonenumber());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
