/*
 * Maps OtpValidationResponse, which holds its model instead of extending it. Parse creates the
 * response, whose field initializer has already built an empty PhoneNumberValidateModel, and
 * parses each key into that held model. Serialize writes the model's fields inside the response's
 * own braces, so the JSON stays flat and does not nest the model under a key.
 */
package com.brivolin.data.network.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.brivolin.model.PhoneNumberValidateModel;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Streams OtpValidationResponse. Every key is handed to the PhoneNumberValidateModel mapper for
 * the model the response holds, so the keys are that model's ("Status", "TokenId").
 */
public final class OtpValidationResponse$$JsonObjectMapper extends JsonMapper<OtpValidationResponse> {
    private static final JsonMapper<PhoneNumberValidateModel> VALIDATE_MODEL_MAPPER = LoganSquare.mapperFor(PhoneNumberValidateModel.class);

    @Override
    public OtpValidationResponse parse(JsonParser jp) throws IOException {
        OtpValidationResponse instance = new OtpValidationResponse();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Input that is not an object is skipped and returns null, so the caller gets no response
        // instead of one with an empty model.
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
    public void parseField(OtpValidationResponse instance, String fieldName, JsonParser jp) throws IOException {
        // getValidateModel is package-private and reachable here because this mapper is in the
        // response's package. The model is created together with the response and no setter
        // replaces it, so it is not null here.
        VALIDATE_MODEL_MAPPER.parseField(instance.getValidateModel(), fieldName, jp);
    }

    @Override
    public void serialize(OtpValidationResponse object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }
        // With false, the model's keys such as "Status" and "TokenId" sit at the top level of the
        // response object.
        VALIDATE_MODEL_MAPPER.serialize(object.getValidateModel(), jg, false);
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
