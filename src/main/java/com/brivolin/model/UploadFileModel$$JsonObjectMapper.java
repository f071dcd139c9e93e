/*
 * Converts UploadFileModel to and from JSON. parse steps through one object and passes each key to
 * parseField, which sets the two flags and five strings by key. serialize always writes the flags,
 * and writes each string only when it is non-null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UploadFileModel$$JsonObjectMapper extends JsonMapper<UploadFileModel> {
    @Override
    public UploadFileModel parse(JsonParser jp) throws IOException {
        UploadFileModel instance = new UploadFileModel();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // A non-object value, such as JSON null, is skipped and yields null.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips nested objects or arrays that parseField left unread, for example under an
            // unrecognised key.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(UploadFileModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("isProfile".equals(fieldName)) {
            // The keys isProfile and isSchool feed setProfile and setSchool. A missing key leaves
            // false, and an unconvertible value sets false.
            instance.setProfile(jp.getValueAsBoolean());
        } else if ("isSchool".equals(fieldName)) {
            instance.setSchool(jp.getValueAsBoolean());
        } else if ("base64".equals(fieldName)) {
            instance.setBase64(jp.getValueAsString(null));
        } else if ("filename".equals(fieldName)) {
            instance.setFileName(jp.getValueAsString(null));
        } else if ("filesize".equals(fieldName)) {
            // Numbers come back as their text, so "filesize": 1024 stores "1024", which serialize
            // writes back as a JSON string.
            instance.setFileSize(jp.getValueAsString(null));
        } else if ("filetype".equals(fieldName)) {
            instance.setFileType(jp.getValueAsString(null));
        } else if ("profileId".equals(fieldName)) {
            instance.setProfileId(jp.getValueAsString(null));
        }
    }

    @Override
    public void serialize(UploadFileModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }

        jg.writeBooleanField("isProfile", object.isProfile());
        jg.writeBooleanField("isSchool", object.isSchool());
        // Null strings are left out, so parsing this output keeps them null.
        if (object.getBase64() != null) {
            jg.writeStringField("base64", object.getBase64());
        }
        if (object.getFileName() != null) {
            jg.writeStringField("filename", object.getFileName());
        }
        if (object.getFileSize() != null) {
            jg.writeStringField("filesize", object.getFileSize());
        }
        if (object.getFileType() != null) {
            jg.writeStringField("filetype", object.getFileType());
        }
        if (object.getProfileId() != null) {
            jg.writeStringField("profileId", object.getProfileId());
        }
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
