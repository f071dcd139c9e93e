/*
 * Parses a LoginResponse by creating the subclass instance and letting the OTPPreloginModel mapper
 * fill the inherited fields. Serialize writes the same mapper's output between this method's own
 * braces.
 */
package com.brivolin.data.network.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.brivolin.model.OTPPreloginModel;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams LoginResponse. Every key is handed to the OTPPreloginModel mapper, so the keys are the
 * parent's ("Status").
 */
public final class LoginResponse$$JsonObjectMapper extends JsonMapper<LoginResponse> {
    private static final JsonMapper<OTPPreloginModel> PARENT_MAPPER = LoganSquare.mapperFor(OTPPreloginModel.class);

    @Override
    public LoginResponse parse(JsonParser jp) throws IOException {
        LoginResponse instance = new LoginResponse();
        if (jp.getCurrentToken() == null) {
            // A parser that has not been advanced has no current token yet, so it is moved once
            // before the check for an opening brace.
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
    public void parseField(LoginResponse instance, String fieldName, JsonParser jp) throws IOException {
        // This works because LoginResponse is an OTPPreloginModel. A key the parent mapper does
        // not handle is left to skipChildren in parse.
        PARENT_MAPPER.parseField(instance, fieldName, jp);
    }

    @Override
    public void serialize(LoginResponse object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        // Passing false makes the parent mapper write only its fields, because this method writes
        // the braces itself.
        PARENT_MAPPER.serialize(object, jg, false);
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
