/*
 * Converts a UserProfile to and from JSON with Jackson's streaming API. parse steps through one
 * object key by key, and parseField copies each known key into the matching setter and ignores the
 * rest. serialize writes the fields back under the same keys. The four string fields are written
 * only when non-null, so a profile with no email simply omits EmailAddress.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams UserProfile to and from JSON. Gender and OffersOptedIn are always written.
 */
public final class UserProfile$$JsonObjectMapper extends JsonMapper<UserProfile> {
    @Override
    public UserProfile parse(JsonParser jp) throws IOException {
        UserProfile instance = new UserProfile();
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
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UserProfile instance, String fieldName, JsonParser jp) throws IOException {
        if ("Id".equals(fieldName)) {
            // A JSON null gives null here, while a number such as 42 is kept as the text "42".
            instance.setId(jp.getValueAsString(null));
        } else if ("FirstName".equals(fieldName)) {
            instance.setFirstName(jp.getValueAsString(null));
        } else if ("LastName".equals(fieldName)) {
            instance.setLastName(jp.getValueAsString(null));
        } else if ("EmailAddress".equals(fieldName)) {
            instance.setEmailAddress(jp.getValueAsString(null));
        } else if ("Gender".equals(fieldName)) {
            // getValueAsInt turns null or unparsable text into 0, and text such as "2" into 2.
            instance.setGender(jp.getValueAsInt());
        } else if ("OffersOptedIn".equals(fieldName)) {
            // This is true for JSON true, the text "true" or a nonzero integer, and false
            // otherwise, including for null.
            instance.setOffersOptedIn(jp.getValueAsBoolean());
        }
    }

    @Override
    public void serialize(UserProfile object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getId() != null) {
            jg.writeStringField("Id", object.getId());
        }
        if (object.getFirstName() != null) {
            jg.writeStringField("FirstName", object.getFirstName());
        }
        if (object.getLastName() != null) {
            jg.writeStringField("LastName", object.getLastName());
        }
        if (object.getEmailAddress() != null) {
            jg.writeStringField("EmailAddress", object.getEmailAddress());
        }
        jg.writeNumberField("Gender", object.getGender());
        jg.writeBooleanField("OffersOptedIn", object.isOffersOptedIn());
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
