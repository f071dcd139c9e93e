/*
 * Maps PhoneNumberValidateModel to and from JSON with the same token walk as the other mappers
 * here, handling only the Status and TokenId keys.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PhoneNumberValidateModel$$JsonObjectMapper extends JsonMapper<PhoneNumberValidateModel> {

	@Override
	public PhoneNumberValidateModel parse(JsonParser jsonParser) throws IOException {
		PhoneNumberValidateModel instance = new PhoneNumberValidateModel();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Unrecognised keys fall through parseField, and any object or array under them is
		// skipped, which keeps the parser aligned on the next key.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(PhoneNumberValidateModel instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("Status".equals(fieldName)) {
			// The field is a primitive boolean, so getValueAsBoolean's fallback applies: a JSON
			// null or an unconvertible value becomes false, while a number such as 1 gives true.
			instance.setStatus(jsonParser.getValueAsBoolean());
		} else if ("TokenId".equals(fieldName)) {
			instance.setTokenId(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(PhoneNumberValidateModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Status is written on every call because a primitive has no null, while TokenId is
		// skipped when it is null.
		jsonGenerator.writeBooleanField("Status", object.getStatus());
		if (object.getTokenId() != null) {
			jsonGenerator.writeStringField("TokenId", object.getTokenId());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
