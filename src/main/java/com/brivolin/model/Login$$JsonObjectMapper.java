/*
 * Reads and writes the two keys of a Login, "UserName" and "Password". parse walks the object and
 * passes each key to parseField, which calls the setter for that key and skips every other key.
 * serialize writes the keys in the same order.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams the Login request body. A null user name or password is left out of the body.
 */
public final class Login$$JsonObjectMapper extends JsonMapper<Login> {
    @Override
    public Login parse(JsonParser jp) throws IOException {
        Login instance = new Login();
        // A new parser has no current token, so it is advanced once onto the first token.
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
            // Skips any nested object or array left unread under an unknown key, so the loop
            // resumes on the next key.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Login instance, String fieldName, JsonParser jp) throws IOException {
        if ("UserName".equals(fieldName)) {
            // A numeric user name, such as a phone number sent as a JSON number, is kept as its
            // text.
            instance.setUserName(jp.getValueAsString(null));
        } else if ("Password".equals(fieldName)) {
            instance.setPassword(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(Login object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        // Passing false lets the caller add these two fields to an object it has already opened.
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        if (object.getUserName() != null) {
            jg.writeStringField("UserName", object.getUserName());
        }
        if (object.getPassword() != null) {
            jg.writeStringField("Password", object.getPassword());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
