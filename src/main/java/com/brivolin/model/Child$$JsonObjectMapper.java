/*
 * Reads a JSON child object into a Child and writes one back out, with sixteen keys, each tied to
 * one setter and one getter. parse moves token by token through the object and passes every key
 * and value pair to parseField. parseField compares the key against each name in turn and ignores
 * any key it does not know. serialize writes the same keys in the same order and leaves out every
 * value that is null. Several Java names differ from their JSON keys, for example "DateOfBirth"
 * goes to dob and "SchoolName" goes to schooolName.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams Child to and from JSON. Every value is read as text, the notification count included.
 */
public final class Child$$JsonObjectMapper extends JsonMapper<Child> {
    @Override
    public Child parse(JsonParser jp) throws IOException {
        Child instance = new Child();
        // On a new parser there is no current token yet, so it is advanced once; a parser already
        // positioned on the object is not moved.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // A JSON null, an array or a bare value gives null instead of a Child; skipChildren steps
        // over an array so the enclosing stream can go on.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        // Each turn starts on a field name; the next call moves to its value, and the loop stops
        // at the object's closing brace.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips any nested object or array that parseField did not read, so the next turn
            // starts on a key. A repeated key calls its setter again, so the last value wins.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Child instance, String fieldName, JsonParser jp) throws IOException {
        if ("ChildId".equals(fieldName)) {
            instance.setChildId(jp.getValueAsString(null));
        } else if ("FirstName".equals(fieldName)) {
            instance.setFirstName(jp.getValueAsString(null));
        } else if ("LastName".equals(fieldName)) {
            instance.setLastName(jp.getValueAsString(null));
        } else if ("DateOfBirth".equals(fieldName)) {
            // The date is stored as the text sent, without parsing; serialize writes it back under
            // "DateOfBirth".
            instance.setDob(jp.getValueAsString(null));
        } else if ("Gender".equals(fieldName)) {
            instance.setGender(jp.getValueAsString(null));
        } else if ("RelationId".equals(fieldName)) {
            instance.setRelationId(jp.getValueAsString(null));
        } else if ("SchoolId".equals(fieldName)) {
            instance.setSchoolId(jp.getValueAsString(null));
        } else if ("SchoolName".equals(fieldName)) {
            // The key "SchoolName" fills the field named schooolName; renaming the accessor means
            // changing both this line and serialize.
            instance.setSchooolName(jp.getValueAsString(null));
        } else if ("Tag".equals(fieldName)) {
            instance.setTag(jp.getValueAsString(null));
        } else if ("SectionId".equals(fieldName)) {
            instance.setSectionId(jp.getValueAsString(null));
        } else if ("StandardId".equals(fieldName)) {
            instance.setStandardId(jp.getValueAsString(null));
        } else if ("SectionLookUpId".equals(fieldName)) {
            // The key is spelled "SectionLookUpId", but the accessor is setSectionlookUpId.
            instance.setSectionlookUpId(jp.getValueAsString(null));
        } else if ("StandardName".equals(fieldName)) {
            instance.setStandardName(jp.getValueAsString(null));
        } else if ("SectionName".equals(fieldName)) {
            instance.setSectionName(jp.getValueAsString(null));
        } else if ("Logo".equals(fieldName)) {
            instance.setLogo(jp.getValueAsString(null));
        } else if ("SBNotificationCount".equals(fieldName)) {
            // A numeric count is turned into text, so 3 becomes "3" and 0 becomes "0"; a JSON null
            // leaves the field null.
            instance.setSBNotificationCount(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(Child object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller that has already opened an object add these fields to it.
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        // A null getter result leaves its key out entirely instead of writing a JSON null.
        if (object.getChildId() != null) {
            jg.writeStringField("ChildId", object.getChildId());
        }
        if (object.getFirstName() != null) {
            jg.writeStringField("FirstName", object.getFirstName());
        }
        if (object.getLastName() != null) {
            jg.writeStringField("LastName", object.getLastName());
        }
        if (object.getDob() != null) {
            jg.writeStringField("DateOfBirth", object.getDob());
        }
        if (object.getGender() != null) {
            jg.writeStringField("Gender", object.getGender());
        }
        if (object.getRelationId() != null) {
            jg.writeStringField("RelationId", object.getRelationId());
        }
        if (object.getSchoolId() != null) {
            jg.writeStringField("SchoolId", object.getSchoolId());
        }
        if (object.getSchooolName() != null) {
            jg.writeStringField("SchoolName", object.getSchooolName());
        }
        if (object.getTag() != null) {
            jg.writeStringField("Tag", object.getTag());
        }
        if (object.getSectionId() != null) {
            jg.writeStringField("SectionId", object.getSectionId());
        }
        if (object.getStandardId() != null) {
            jg.writeStringField("StandardId", object.getStandardId());
        }
        if (object.getSectionlookUpId() != null) {
            jg.writeStringField("SectionLookUpId", object.getSectionlookUpId());
        }
        if (object.getStandardName() != null) {
            jg.writeStringField("StandardName", object.getStandardName());
        }
        if (object.getSectionName() != null) {
            jg.writeStringField("SectionName", object.getSectionName());
        }
        if (object.getLogo() != null) {
            jg.writeStringField("Logo", object.getLogo());
        }
        // The count goes out as a JSON string, for example "3", not as a number.
        if (object.getSBNotificationCount() != null) {
            jg.writeStringField("SBNotificationCount", object.getSBNotificationCount());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
